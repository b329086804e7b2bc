package unnamed;

import android.content.Context;

/**
 * Presents a MenuStateHelper to the user. initForMenu supplies the context and the menu that all
 * later calls work on.
 */
public interface MenuPresenter {

	void updateMenuView();

	void onCloseMenu(MenuStateHelper menu, boolean allMenusAreClosing);

	boolean onSubMenuSelected(SubMenuState subMenu);

	/**
	 * Initializes this presenter with the context and menu.
	 *
	 * @param context The context.
	 * @param menu The menu to which this presenter belongs.
	 */
	void initForMenu(Context context, MenuStateHelper menu);

	/**
	 * Sets a callback which will receive events from the presenter.
	 *
	 * @param callback The callback for receiving updates.
	 */
	void setCallback(MenuPresenterCallback callback);

	boolean flagActionItems();

	/**
	 * Expands the passed in menu item.
	 *
	 * @param item The item to expand.
	 *
	 * @return Whether expanding the menu item was successful
	 */
	boolean expandItem(MenuItemState item);

	/**
	 * Collapses the menu item.
	 *
	 * @param item The item to collapse.
	 *
	 * @return Whether collapsing the menu item was successful
	 */
	boolean collapseItem(MenuItemState item);

}

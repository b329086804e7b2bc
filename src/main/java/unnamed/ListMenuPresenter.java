/*
 * Presents a MenuBuilder as a list and opens submenus as dialogs. initForMenu attaches the menu,
 * and onItemClick performs the tapped adapter item through it. onSubMenuSelected builds a nested
 * presenter, a SubMenuPopupHelper and a dialog, all wired to each other. Close and open-submenu
 * events are passed on to the callback given to setCallback, when one is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    public Context context;
    public LayoutInflater inflater;
    public MenuBuilder menu;
    public ExpandedMenuView menuView;
    public MenuAdapter adapter;
    public MenuPresenterCallback callback;

    public ListMenuPresenter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        if (this.context != null) {
            this.context = context;

            if (inflater == null) inflater = LayoutInflater.from(this.context);
        }
        this.menu = menu;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        // A submenu with no visible items opens nothing and returns false.
        if (!subMenuBuilder.hasVisibleItems()) return false;

        final SubMenuPopupHelper popupHelper = new SubMenuPopupHelper(subMenuBuilder);
        ReportResult builder = new ReportResult(subMenuBuilder.context);
        final ListMenuPresenter presenter = new ListMenuPresenter(((DialogParams) builder.params).context);
        // The helper and the nested presenter reference each other, so close events from the
        // presenter reach the helper.
        popupHelper.presenter = presenter;
        presenter.callback = popupHelper;
        MenuBuilder menu = popupHelper.menu;
        menu.addMenuPresenter(presenter, menu.context);

        ListMenuPresenter helperPresenter = popupHelper.presenter;
        // The adapter is created on first use and backs the dialog's list.
        if (helperPresenter.adapter == null) {
            helperPresenter.adapter = new MenuAdapter(helperPresenter);
        }
        MenuAdapter adapter = helperPresenter.adapter;
        DialogParams params = (DialogParams) builder.params;
        params.adapter = adapter;
        params.onClickListener = popupHelper;
        View headerView = subMenuBuilder.headerView;
        // A header view, when present, takes the place of both icon and title.
        if (headerView != null) {
            params.customTitleView = headerView;
        } else {
            params.icon = subMenuBuilder.headerIcon;
            params.title = subMenuBuilder.headerTitle;
        }
        params.onKeyListener = popupHelper;
        popupHelper.dialog = builder.create();
        popupHelper.dialog.setOnDismissListener(popupHelper);
        // The window attributes are changed in place before show(), so the dialog opens attached
        // to the app window.
        WindowManager.LayoutParams lp = popupHelper.dialog.getWindow().getAttributes();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        lp.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        popupHelper.dialog.show();

        // The callback is told only after the dialog is showing, and returning true marks the
        // submenu as handled.
        if (callback != null) {
            callback.onOpenSubMenu(subMenuBuilder);
        }
        return true;
    }

    @Override public final boolean b(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void setCallback(MenuPresenterCallback callback) {
        this.callback = callback;
    }

    @Override public final boolean f(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void g() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * No items are ever shown as action items.
     */
    @Override public final boolean flagActionItems() {
        return false;
    }

    /**
     * The position indexes the adapter's items, and the item is performed with flags 0.
     */
    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menu.performItemAction(adapter.getItem(position), this, 0);
    }
}

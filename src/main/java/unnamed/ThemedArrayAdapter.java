/*
 * Array adapter that highlights the item whose text equals the ThemeHost owner's current text. At
 * construction, updateColorStates derives a pressed ripple tint and a selected or hovered tint
 * from the owner's selectedRippleColor and selectedItemColor. getView builds the matching item's
 * background from them and gives every other TextView item a null background.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.WeakHashMap;

public final class ThemedArrayAdapter extends ArrayAdapter {

    public final ThemeHost owner;
    public ColorStateList pressedTint;
    public ColorStateList selectedTint;

    public ThemedArrayAdapter(final ThemeHost owner, final Context context, final int resId, final String[] objects) {
        super(context, resId, objects);
        this.owner = owner;
        updateColorStates();
    }

    // Builds the ripple colors for pressed items and the tint for the selected or hovered item
    public final void updateColorStates() {
        final ColorStateList rippleColor = this.owner.selectedRippleColor;
        final boolean hasRipple = rippleColor != null;
        final boolean hasItemColor = this.owner.selectedItemColor != 0;
        ColorStateList pressedTint = null;
        ColorStateList selectedTint = null;
        int pressedColor;
        int selectedColor;
        int hoveredColor;
        if (hasRipple) {
            // Only the pressed colour of the ripple is kept; every other state maps to 0, which is
            // transparent.
            pressedColor = rippleColor.getColorForState(new int[] { android.R.attr.state_pressed }, 0);
            pressedTint = new ColorStateList(new int[][] { { android.R.attr.state_pressed }, new int[0] }, new int[] { pressedColor, 0 });
        }
        this.pressedTint = pressedTint;
        // The selected tint needs both a ripple and a nonzero item colour, otherwise it stays
        // null.
        if (hasItemColor && hasRipple && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            selectedColor = rippleColor.getColorForState(new int[] { android.R.attr.state_selected, -android.R.attr.state_pressed }, 0);
            hoveredColor = rippleColor.getColorForState(new int[] { android.R.attr.state_hovered, -android.R.attr.state_pressed }, 0);
            // When not pressed, the selected and hovered states get that state's ripple colour
            // blended over the item colour; any other state uses the plain item colour. Row order
            // matters, because ColorStateList uses the first row that matches.
            selectedTint = new ColorStateList(new int[][] { { android.R.attr.state_selected, -android.R.attr.state_pressed }, { android.R.attr.state_hovered, -android.R.attr.state_pressed }, new int[0] }, new int[] { ColorHelper.compositeColors(selectedColor, this.owner.selectedItemColor), ColorHelper.compositeColors(hoveredColor, this.owner.selectedItemColor), this.owner.selectedItemColor });
        }
        this.selectedTint = selectedTint;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        if (itemView instanceof TextView) {
            TextView textView = (TextView)itemView;
            // Compared by content, so any CharSequence type matches, and items with duplicate
            // texts are all highlighted.
            boolean isCurrent = this.owner.getText().toString().contentEquals(textView.getText());
            Drawable background = null;
            if (isCurrent && this.owner.selectedItemColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ColorDrawable colorDrawable = new ColorDrawable(this.owner.selectedItemColor);
                // Inside this branch the item colour is nonzero, so a non-null pressedTint means
                // selectedTint was built as well.
                if (this.pressedTint != null) {
                    DrawableTintHelper.setTintList(colorDrawable, this.selectedTint);
                    background = new RippleDrawable(this.pressedTint, colorDrawable, null);
                } else {
                    background = colorDrawable;
                }
            }

            WeakHashMap tagMap = TagCache.cache;
            // A null background on items that don't match removes a highlight left on a recycled
            // convertView.
            ViewHelper.setBackground(textView, background);
        }

        return itemView;
    }
}

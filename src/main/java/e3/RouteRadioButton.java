package e3;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.radiobutton.MaterialRadioButton;

/** One API line of the old settings screen's radio group. */
public class RouteRadioButton extends MaterialRadioButton {

    public RouteRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

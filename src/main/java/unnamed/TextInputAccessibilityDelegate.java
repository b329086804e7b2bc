/*
 * Accessibility delegate for a TextInputLayout. It fills the node of the edit field with the
 * layout's text, hint, placeholder, counter limit and error, then hands the node and the events on
 * to layout.f.getDelegate(). The original delegate fills the node first, so each value set here
 * overrides its defaults, and layout.f's delegate runs last.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final TextInputLayout inputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout layout) {
        inputLayout = layout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(
            final View host, final AccessibilityNodeInfoCompat info) {
        final TextInputLayout layout = inputLayout;
        mOriginalDelegate.onInitializeAccessibilityNodeInfo(host, info.mInfo);
        final EditText editText = layout.getEditText();
        final CharSequence text = editText != null ? editText.getText() : null;
        final CharSequence hintText = layout.getHint();
        final CharSequence layoutError = layout.getError();
        final CharSequence placeHolderText = layout.getPlaceholderText();
        int maxCharLength = layout.getCounterMaxLength();
        final CharSequence counterOverflowText = layout.getCounterOverflowDescription();
        final boolean hasText = !TextUtils.isEmpty(text);
        final boolean hasHint = !TextUtils.isEmpty(hintText);
        // showingHint is the negation of layout.u0 and only decides whether the placeholder is
        // added to the hint text.
        final boolean showingHint = !layout.u0;
        final boolean errorEnabled = !TextUtils.isEmpty(layoutError);
        final boolean errorOrCounter = errorEnabled || !TextUtils.isEmpty(counterOverflowText);
        final String hintString = hasHint ? hintText.toString() : "";
        final EndIconHelper endIconHelper = layout.e;
        // Only one of the prefix view and the end icon view is linked to the node, chosen by
        // whether the prefix view is visible; the AccessibilityCompat calls run only on API 22 and
        // above.
        if (endIconHelper.prefixView.getVisibility() == View.VISIBLE) {
            info.mInfo.setLabelFor(endIconHelper.prefixView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                AccessibilityCompat.setLabelFor(endIconHelper.prefixView, info.mInfo);
            }
        } else {
            final CheckableImageButton endIconView = endIconHelper.endIconView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                AccessibilityCompat.setLabelFor(endIconView, info.mInfo);
            }
        }
        // The node text is the typed text if there is any, otherwise the hint, otherwise the
        // placeholder; with the hint Email and the placeholder Required, an empty field reads
        // "Email, Required" while showingHint is true.
        if (hasText) {
            info.setText(text);
        } else if (!TextUtils.isEmpty(hintString)) {
            info.setText(hintString);
            if (showingHint && placeHolderText != null) {
                info.setText(hintString + ", " + placeHolderText);
            }
        } else if (placeHolderText != null) {
            info.setText(placeHolderText);
        }
        // Below API 26 the hint is folded into the text and replaces what was set above, so typed
        // 42 with the hint Age becomes "42, Age".
        if (!TextUtils.isEmpty(hintString)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                info.setHintText(hintString);
            } else {
                final CharSequence resolvedText = hasText
                        ? text + ", " + hintString
                        : hintString;
                info.setText(resolvedText);
            }
            final boolean showingHintText = !hasText;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                info.mInfo.setShowingHintText(showingHintText);
            } else {
                info.setBooleanProperty(4, showingHintText);
            }
        }
        // The counter limit is reported only when the text length equals it exactly; otherwise -1
        // removes it, so with a limit of 10 a 9-character or null text gives -1.
        if (text == null || text.length() != maxCharLength) {
            maxCharLength = -1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            info.mInfo.setMaxTextLength(maxCharLength);
        }
        // When both are present, the layout error takes precedence over the counter overflow
        // description.
        if (errorOrCounter) {
            CharSequence error = counterOverflowText;
            if (errorEnabled) {
                error = layoutError;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                info.mInfo.setError(error);
            }
        }
        // The node is marked as the label for hintView when that view exists.
        final LabelView labelView = layout.m.hintView;
        if (labelView != null) {
            info.mInfo.setLabelFor(labelView);
        }
        layout.f.getDelegate()
                .onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public final void onPopulateAccessibilityEvent(
            final View host, final AccessibilityEvent event) {
        // The default event population runs before layout.f's delegate adds to the event.
        super.onPopulateAccessibilityEvent(host, event);
        final TextInputLayout textInputLayout = inputLayout;
        textInputLayout.f.getDelegate()
                .onPopulateAccessibilityEvent(event);
    }
}

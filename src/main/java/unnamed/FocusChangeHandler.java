package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Focus listener of the text of the copy screen. When the text loses focus, the selection made in
 * it is written into the begin and end index fields.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final EditText beginEdit;
    public final EditText contentEdit;
    public final EditText endEdit;

    public FocusChangeHandler(EditText beginEdit, EditText contentEdit, EditText endEdit) {
        this.beginEdit = beginEdit;
        this.contentEdit = contentEdit;
        this.endEdit = endEdit;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) return;
        int start = contentEdit.getSelectionStart();
        int end = contentEdit.getSelectionEnd();
        // No selection reads as -1.
        if (start < 0 || end < 0) return;
        beginEdit.setText(String.valueOf(Math.min(start, end)));
        endEdit.setText(String.valueOf(Math.max(start, end)));
    }
}

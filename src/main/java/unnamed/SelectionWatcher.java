package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches both index fields of the copy screen and selects that range in the text. A range that
 * is not numeric, reversed or out of bounds selects nothing.
 */
public final class SelectionWatcher implements TextWatcher {
    public final EditText contentEdit;
    public final EditText beginEdit;
    public final EditText endEdit;

    public SelectionWatcher(EditText contentEdit, EditText beginEdit, EditText endEdit) {
        this.contentEdit = contentEdit;
        this.beginEdit = beginEdit;
        this.endEdit = endEdit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int begin = Integer.parseInt(beginEdit.getText().toString().trim());
            int end = Integer.parseInt(endEdit.getText().toString().trim());
            if (begin >= 0 && begin <= end && end <= contentEdit.length()) {
                contentEdit.setSelection(begin, end);
            }
        } catch (NumberFormatException e) {
        }
    }
}

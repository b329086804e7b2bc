package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Right arrow of an index field of the copy screen: moves the index one character on, never past
 * the length of the text. Mode 0 is the begin field and mode 1 the end field.
 */
public final class CursorStepListener implements View.OnClickListener {
    public final EditText indexEdit;
    public final EditText contentEdit;
    public final int mode;

    public CursorStepListener(EditText indexEdit, EditText contentEdit, int mode) {
        this.indexEdit = indexEdit;
        this.contentEdit = contentEdit;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        int index = readIndex(indexEdit);
        indexEdit.setText(String.valueOf(Math.min(contentEdit.length(), index + 1)));
    }

    /** The number in an index field; empty or non-numeric text reads as 0. */
    public static int readIndex(EditText edit) {
        try {
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Left arrow of an index field of the copy screen: moves the index one character back, never
 * below 0. Mode 0 is the begin field and mode 1 the end field; both move the same way.
 */
public final class CursorMoveListener implements View.OnClickListener {
    public final EditText indexEdit;
    public final int mode;

    public CursorMoveListener(EditText indexEdit, int mode) {
        this.indexEdit = indexEdit;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        int index = CursorStepListener.readIndex(indexEdit);
        indexEdit.setText(String.valueOf(Math.max(0, index - 1)));
    }
}

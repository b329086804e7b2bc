package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Long press on the left arrow of an index field: jumps to the start of the text (index 0).
 */
public final class CursorLongClickListener implements View.OnLongClickListener {
    public final EditText indexEdit;
    public final int mode;

    public CursorLongClickListener(EditText indexEdit, int mode) {
        this.indexEdit = indexEdit;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View view) {
        indexEdit.setText("0");
        return true;
    }
}

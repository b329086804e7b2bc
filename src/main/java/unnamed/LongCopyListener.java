package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Long press on the right arrow of an index field: jumps to the end of the text (its length).
 */
public final class LongCopyListener implements View.OnLongClickListener {
    public final EditText indexEdit;
    public final EditText contentEdit;
    public final int mode;

    public LongCopyListener(EditText indexEdit, EditText contentEdit, int mode) {
        this.indexEdit = indexEdit;
        this.contentEdit = contentEdit;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View view) {
        indexEdit.setText(String.valueOf(contentEdit.length()));
        return true;
    }
}

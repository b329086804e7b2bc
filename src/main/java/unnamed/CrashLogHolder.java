package unnamed;

import android.view.View;

/** A row of the crash log list; adapter is the list's CrashLogAdapter. */
public final class CrashLogHolder extends ViewHolderBase {
    public final CrashLogAdapter adapter;

    public CrashLogHolder(View itemView, CrashLogAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }
}

package unnamed;

import android.view.View;

/** Runs a task on click (the setting screens' buttons); code tells the screens apart. */
public final class RunnableClickListener implements View.OnClickListener {

    public final int code;
    public final Runnable task;

    public RunnableClickListener(int code, Runnable task) {
        this.code = code;
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        task.run();
    }
}

package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.user.EditActivity;

/**
 * EditActivity's buttons: 0 pick a new avatar image (result 22, then uCrop), 1 save the display
 * name and description. As a Runnable, code 2 saves them off the UI thread; ProfileUpdateRunnable
 * 0 shows the outcome.
 */
public final class EditClickListener implements View.OnClickListener, Runnable {
    public final EditActivity activity;
    public final int code;
    /** Code 2: the values to save. */
    public String displayName;
    public String describe;

    public EditClickListener(EditActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 22);
            return;
        }
        EditClickListener task = new EditClickListener(activity, 2);
        task.displayName = activity.nameEdit.getText().toString();
        task.describe = activity.describeEdit.getText().toString();
        if (task.displayName.trim().isEmpty()) {
            MarketBase.showToast(0, activity, "昵称不能为空");
            return;
        }
        AsyncExecutor.execute(task);
    }

    @Override
    public void run() {
        String error = MarketApi.editProfile(displayName, describe);
        activity.runOnUiThread(new ProfileUpdateRunnable(activity, error, 0));
    }
}

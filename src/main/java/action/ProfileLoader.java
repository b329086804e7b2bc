/*
 * Loads the signed-in user into two edit fields and an avatar, and saves edits to those fields
 * back to the server. A mode 0 instance runs on a worker thread, fetches the user and posts
 * showProfile to the UI thread. showProfile fills the fields and adds the mode 1 listener to both
 * fields only after that, so a save can't start before the load. Each done or Enter action copies
 * both fields into a new mode 1 task and runs it through AsyncExecutor. That task's run sends the
 * edit and, on success, refreshes the shared SineMarket.current_user.
 */
package action;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import unnamed.AsyncExecutor;
import unnamed.GlideOptions;
import unnamed.MarketApi;
import unnamed.MarketBase;
import unnamed.UserInfo;

/**
 * The old profile editor's name and description. Mode 0 (off the UI thread) loads the current user
 * into the two fields and the avatar; from then on the keyboard's done action on either field saves
 * both (mode 1, off the UI thread, through MarketApi.editProfile).
 */
public final class ProfileLoader implements Runnable, TextView.OnEditorActionListener {
    public final Activity activity;
    public final EditText displayNameEdit;
    public final EditText describeEdit;
    public final int mode;
    /** Mode 1: the values to save. */
    public String displayName;
    public String describe;

    public ProfileLoader(Activity activity, EditText displayNameEdit, EditText describeEdit, int mode) {
        this.activity = activity;
        this.displayNameEdit = displayNameEdit;
        this.describeEdit = describeEdit;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            String error = MarketApi.editProfile(displayName, describe);
            // Only a null error means success, and only then is current_user fetched again, so a
            // failed save leaves it as it was.
            if (error == null) SineMarket.current_user = MarketApi.getCurrentUser();
            MarketBase.showToast(0, activity, error == null ? "修改成功" : error);
            return;
        }
        UserInfo user = MarketApi.getCurrentUser();
        activity.runOnUiThread(() -> showProfile(user));
    }

    private void showProfile(UserInfo user) {
        if (user == null) {
            MarketBase.showToast(0, activity, "还没有登录");
            activity.finish();
            return;
        }
        displayNameEdit.setText(user.displayName);
        describeEdit.setText(user.describe);
        // Glide can't start a load for a destroyed activity, and this runs later than the fetch
        // that came before it.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(user.avatar).apply(GlideOptions.defaultOptions()).into((ImageView) activity.findViewById(R.id.user_avatar));
        }
        // This listener's own displayName and describe stay unset, because onEditorAction builds a
        // separate task for each action.
        ProfileLoader saver = new ProfileLoader(activity, displayNameEdit, describeEdit, 1);
        displayNameEdit.setOnEditorActionListener(saver);
        describeEdit.setOnEditorActionListener(saver);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // event is null for IME actions, so Enter is detected only from a real key event. Other
        // keys and actions return false and get the default handling.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (actionId != EditorInfo.IME_ACTION_DONE && !enter) return false;
        // The Enter key comes down and up: one save, on the down.
        if (enter && event.getAction() != KeyEvent.ACTION_DOWN) return true;
        ProfileLoader task = new ProfileLoader(activity, displayNameEdit, describeEdit, 1);
        task.displayName = displayNameEdit.getText().toString();
        task.describe = describeEdit.getText().toString();
        // The display name must not be blank after trimming, but the untrimmed text is what gets
        // sent. An empty description passes.
        if (task.displayName.trim().isEmpty()) {
            MarketBase.showToast(0, activity, "昵称不能为空");
        } else {
            AsyncExecutor.execute(task);
        }
        return true;
    }
}

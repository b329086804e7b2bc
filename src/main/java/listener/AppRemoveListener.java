package listener;

import android.view.View;

/**
 * Click actions of the old screens that need two values beside the screen, one case per mode.
 */
public final class AppRemoveListener implements View.OnClickListener {

    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public AppRemoveListener(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: { // UpdateListActivity: first = the ignored update (JSONObject), second = the ignored list's LinearLayout
                moye.sine.market.activity.UpdateListActivity updates = (moye.sine.market.activity.UpdateListActivity) target;
                removeIgnoredUpdate(first.toString());
                updates.loadIgnoredApps();
                updates.refresh();
                break;
            }
            case 1: // user/LoginActivity: first, second = user name and password EditText
                logIn((android.app.Activity) target, (android.widget.EditText) first, (android.widget.EditText) second);
                break;
            case 2: // user/UserEditActivity: first, second = old and new password EditText
                changePassword((android.app.Activity) target, (android.widget.EditText) first, (android.widget.EditText) second);
                break;
        }
    }

    /** user/LoginActivity: logs in off the UI thread (MarketApi.login keeps the token), toasts the outcome, closes on success. */
    private static void logIn(android.app.Activity activity, android.widget.EditText nameEdit, android.widget.EditText passwordEdit) {
        String name = nameEdit.getText().toString(), password = passwordEdit.getText().toString();
        if (name.isEmpty() || password.isEmpty()) {
            unnamed.MarketBase.showToast(0, activity, "请输入用户名或密码");
        } else if (name.contains("&") || password.contains("&")) {
            // The request body is sent as written, so '&' would cut a value short.
            unnamed.MarketBase.showToast(0, activity, "包含非法字符");
        } else {
            unnamed.AsyncExecutor.execute(() -> {
                String error = unnamed.MarketApi.login(name, password);
                activity.runOnUiThread(() -> {
                    unnamed.MarketBase.showToast(0, activity, error == null ? "登录成功" : error);
                    if (error == null) activity.finish();
                });
            });
        }
    }

    /** user/UserEditActivity: changes the password off the UI thread, toasts the outcome and empties both fields on success. */
    private static void changePassword(android.app.Activity activity, android.widget.EditText oldEdit, android.widget.EditText newEdit) {
        String oldPassword = oldEdit.getText().toString(), newPassword = newEdit.getText().toString();
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            unnamed.MarketBase.showToast(0, activity, "请输入原密码和新密码");
        } else if (oldPassword.contains("&") || newPassword.contains("&")) {
            unnamed.MarketBase.showToast(0, activity, "包含非法字符");
        } else {
            unnamed.AsyncExecutor.execute(() -> {
                String error = unnamed.MarketApi.changePassword(oldPassword, newPassword);
                activity.runOnUiThread(() -> {
                    unnamed.MarketBase.showToast(0, activity, error == null ? "密码修改成功" : error);
                    if (error != null) return;
                    oldEdit.setText("");
                    newEdit.setText("");
                });
            });
        }
    }

    /** UpdateListActivity: the ignored update is no longer ignored (it leaves pref data_appupdate_ignore). */
    private static void removeIgnoredUpdate(String entry) {
        try {
            org.json.JSONArray ignored = new org.json.JSONArray(unnamed.PrefsHelper.getString("data_appupdate_ignore", "[]"));
            for (int i = 0; i < ignored.length(); i++) {
                if (ignored.get(i).toString().equals(entry)) {
                    ignored.remove(i);
                    break;
                }
            }
            unnamed.PrefsHelper.putString("data_appupdate_ignore", ignored.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}

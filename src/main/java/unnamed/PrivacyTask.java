package unnamed;

import org.json.JSONObject;

import moye.sine.market.newui.activity.user.PrivacySettingActivity;

/** Mode 1, off the UI thread: saves the privacy settings (no request for them exists yet). */
public final class PrivacyTask implements Runnable {
    public final PrivacySettingActivity activity;
    public final JSONObject settings;
    public final int mode;

    public PrivacyTask(PrivacySettingActivity activity, JSONObject settings, int mode) {
        this.activity = activity;
        this.settings = settings;
        this.mode = mode;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not joined yet");
    }
}

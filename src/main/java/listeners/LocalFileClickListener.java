package listeners;

import android.app.Activity;
import android.view.View;

import java.io.File;

import unnamed.AppUtils;

/**
 * LocalActivity's card of one downloaded APK (mode 0, the only one): a tap installs the file.
 */
public final class LocalFileClickListener implements View.OnClickListener {

    public final Activity activity;
    public final File file;

    public LocalFileClickListener(Activity activity, File file, View card, int mode) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        AppUtils.installApk(activity, file);
    }
}

package moye.sine.market;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import unnamed.CrashHandler;
import unnamed.PrefsHelper;
import unnamed.UserInfo;

/**
 * The application: holds the app context and the logged-in user, and sets up the preferences and
 * the crash handler before any screen starts.
 */
public class SineMarket extends Application {

    /** The logged-in user, or null when nobody is logged in. */
    public static UserInfo current_user;

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        PrefsHelper.init(this);
        CrashHandler.getInstance().init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A context whose display density is scaled by the stored "ui_scale" factor (1 = unchanged).
     */
    public static Context getFitDisplayContext(Context base) {
        float scale = PrefsHelper.getPrefs().getFloat("ui_scale", 1f);
        if (scale == 1f) return base;
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.densityDpi = (int) (config.densityDpi * scale);
        return base.createConfigurationContext(config);
    }
}

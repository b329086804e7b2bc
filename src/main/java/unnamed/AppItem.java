package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * An app in a list (app lists, leaderboards, updates, page apps) or a local file in the file
 * list. auditStatus and versionCount default to 1, as entries without those keys are approved
 * single-version apps.
 */
public class AppItem {
    public int id;
    public String packageName;
    public String appName;
    public int versionCode;
    public String versionName;
    public String appVersionType;
    public String appType;
    public String appIcon;
    public int appAbi;
    public int appSdkMin;
    public int auditStatus = 1;
    public int versionCount = 1;
    /** Card text below the name, e.g. the download count on leaderboards. */
    public String summary;
    /** Local file items only: the file, its icon, and their "source"/"description" labels. */
    public File file;
    public Bitmap iconBitmap;
    public String source;
    public String description;
    public long sizeBytes;
}

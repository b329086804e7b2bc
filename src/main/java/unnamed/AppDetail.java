package unnamed;

import java.util.ArrayList;

/** The app page (app/info), as MarketApi.parseAppDetail fills it. */
public class AppDetail {
    public int id;
    public String packageName;
    public String appName;
    public int versionCode;
    public String versionName;
    public String appIcon;
    public String appType;
    public String appVersionType;
    /** Bit mask: 1 x86, 2 armeabi-v7a, 4 arm64-v8a. */
    public int appAbi;
    public String describe;
    public String updateLog;
    public String uploadMessage;
    public String developer;
    public String source;
    /** 1 approved, 2 rejected (auditReason), else under review. */
    public int auditStatus;
    public String auditReason;
    public int sdkMin;
    public int sdkTarget;
    public int isWearos;
    /** Shown as is, e.g. "12.5 MB". */
    public String downloadSize;
    public int downloadCount;
    public long uploadTime;
    public long updateTime;
    public int isFavourite;
    public int favouriteCount;
    public double averageRating;
    public int reviewCount;
    public ArrayList<String> previews;
    public ArrayList<TagItem> tags;
    /** Uploader, auditor and verifier; null when absent. */
    public UserInfo user;
    public UserInfo auditUser;
    public UserInfo verifyUser;
}

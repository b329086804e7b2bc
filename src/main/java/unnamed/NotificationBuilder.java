package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * The fields of one notification (title, texts, progress, flags), set directly by the caller and
 * turned into a Notification by {@link NotificationBuildHelper}. The channel is the app's download
 * channel.
 */
public final class NotificationBuilder {
    /** Texts longer than this are cut, as the platform's builder does. */
    public static final int MAX_TEXT_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId = "download_channel";
    /** Holds the small icon, the time ({@code when}) and the flags. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public int priority;
    public boolean showWhen = true;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;

    public NotificationBuilder(Context context) {
        this.context = context;
        notification.when = System.currentTimeMillis();
    }

    public static CharSequence toText(CharSequence text) {
        if (text == null) return null;
        return text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    /** Sets or clears a Notification.FLAG_* bit. */
    public final void setFlag(int flag, boolean on) {
        if (on) {
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
    }

    public final void setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
    }
}

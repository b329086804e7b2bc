package unnamed;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

/** Builds the Notification that a {@link NotificationBuilder} describes. */
public final class NotificationBuildHelper {
    public final NotificationBuilder builder;

    public NotificationBuildHelper(NotificationBuilder builder) {
        this.builder = builder;
    }

    public final Notification build() {
        NotificationBuilder b = builder;
        Notification n = b.notification;
        return new NotificationCompat.Builder(b.context, b.channelId)
                .setSmallIcon(n.icon)
                .setWhen(n.when)
                .setShowWhen(b.showWhen)
                .setContentTitle(b.contentTitle)
                .setContentText(b.contentText)
                .setSubText(b.subText)
                .setContentIntent(b.contentIntent)
                .setLargeIcon(b.largeIcon)
                .setPriority(b.priority)
                .setProgress(b.progressMax, b.progress, b.progressIndeterminate)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .build();
    }
}

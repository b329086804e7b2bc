/*
 * Turns the fields a NotificationBuilder holds into a platform Notification through
 * NotificationCompat.Builder.
 */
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
        Notification notification = builder.notification;
        // A new compat builder is made on each call, so every build reflects the builder's current
        // fields. The small icon, time and flags come from the Notification the builder holds.
        // Only the ongoing, auto-cancel and only-alert-once bits are carried over, each becoming
        // true when its bit is set; any other flag bits are not passed on.
        return new NotificationCompat.Builder(builder.context, builder.channelId)
                .setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setShowWhen(builder.showWhen)
                .setContentTitle(builder.contentTitle)
                .setContentText(builder.contentText)
                .setSubText(builder.subText)
                .setContentIntent(builder.contentIntent)
                .setLargeIcon(builder.largeIcon)
                .setPriority(builder.priority)
                .setProgress(builder.progressMax, builder.progress, builder.progressIndeterminate)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .build();
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;

import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.service.DownloadService;

/**
 * Notices at the end of background work; kind picks which.
 * 8: a service download finished (target = the service, argument = the file): the "tap to
 * install" notification.
 * 9: a server "alert" action (target = a context, argument = the action with title/content):
 * shown as a dialog on the UI thread.
 */
public final class AlertRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public AlertRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                DownloadService service = (DownloadService) target;
                service.notificationManager.notify(1002, service.buildCompletionNotification(true, (File) argument));
                break;
            }
            default: {
                Context context = (Context) target;
                JSONObject action = (JSONObject) argument;
                String title = action.optString("title");
                String content = action.optString("content");
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (context instanceof HostActivity && !((HostActivity) context).isFinishing()) {
                        ConfirmDialog.newInstance(title, content, null, "确定", true)
                                .show(((HostActivity) context).getSupportFragmentManager(), "alert");
                    } else {
                        Intent intent = new Intent(context, DialogActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("content", content);
                        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                break;
            }
        }
    }
}

package unnamed;

import moye.sine.market.service.DownloadService;

/**
 * Steps of DownloadService's ending, posted on the main thread. 1: the download finished, the
 * progress ticker stops and the ongoing notification goes. Any other kind (2, after every ending):
 * a failed download gets its notification, and the service stops.
 */
public final class PostTask implements Runnable {
    public final DownloadService service;
    public final int kind;

    public PostTask(DownloadService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                service.mainHandler.removeCallbacks(service.progressRunnable);
                service.stopForeground(true);
                return;
            default:
                // downloadSucceeded is set to true by a finished download; AlertRunnable 8 posts its
                // notification.
                if (!service.downloadSucceeded) {
                    service.stopForeground(true);
                    service.notificationManager.notify(1002, service.buildCompletionNotification(false, service.downloadFile));
                }
                service.stopSelf();
        }
    }
}

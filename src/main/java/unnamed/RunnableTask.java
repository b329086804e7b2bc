package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayDeque;

import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.service.DownloadService;

/**
 * Runnable that performs one of several tasks on its target, chosen by {@code kind}.
 */
public final class RunnableTask implements Runnable {

    /**
     * Cast to a different type in each case, so a target that does not match its kind fails with
     * ClassCastException.
     */
    public final Object target;
    // selects which task run() performs on the target
    public final int kind;

    @Override
    public final void run() {
        // Any kind not listed below, including 8, falls through to the default branch and is
        // treated as a TimerQueue.
        switch (kind) {
            case 0: {
                try {
                    androidx.activity.a.i((androidx.activity.a) target);
                } catch (IllegalStateException e) {
                    // Only this exact state-loss message is swallowed; every other
                    // IllegalStateException is rethrown.
                    if (!TextUtils.equals(e.getMessage(),
                            "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                return;
            }
            case 1: {
                MenuHost menuHost = (MenuHost) target;
                Menu toolbarMenu = menuHost.getMenu();
                MenuStateHelper menuStateHelper =
                        toolbarMenu instanceof MenuStateHelper ? (MenuStateHelper) toolbarMenu :
                                null;
                // begin and end bracket the rebuild, and end sits in finally so it still runs when
                // a callback throws.
                if (menuStateHelper != null) {
                    menuStateHelper.begin();
                }
                try {
                    toolbarMenu.clear();
                    // onPreparePanel runs only if onCreatePanelMenu returned true; if either
                    // returns false the menu is cleared again so no half-built items stay visible.
                    if (!menuHost.panelCallback.onCreatePanelMenu(0, toolbarMenu)
                            || !menuHost.panelCallback.onPreparePanel(0, null, toolbarMenu)) {
                        toolbarMenu.clear();
                    }
                } finally {
                    if (menuStateHelper != null) {
                        menuStateHelper.end();
                    }
                }
                return;
            }
            case 2: {
                ((AnimatedDrawable) target).setRunning(true);
                ((AnimatedDrawable) target).invalidateSelf();
                return;
            }
            case 3: {
                ((StatefulView) target).pendingState = null;
                ((StatefulView) target).drawableStateChanged();
                return;
            }
            case 4: {
                ActionMenuView actionMenuView = ((Toolbar) target).d;
                if (actionMenuView != null) {
                    MenuPresenter refreshedMenu = actionMenuView.w;
                    if (refreshedMenu != null) {
                        refreshedMenu.l();
                    }
                }
                return;
            }
            case 5: {
                // Does nothing once inactive. The first run after needsStart resets the timing
                // fields once before any delta is computed.
                if (((ScrollerHolder) target).active) {
                    if (((ScrollerHolder) target).needsStart) {
                        ((ScrollerHolder) target).needsStart = false;
                        Scroller scroller = ((ScrollerHolder) target).scroller;
                        long startTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.endTime = -1L;
                        scroller.deltaTime = startTime;
                        scroller.stopValue = 0.5F;
                    }
                    Scroller scroller = ((ScrollerHolder) target).scroller;
                    boolean scrollerFinished;
                    // A scroller with no end time set (0 or less) never counts as finished here.
                    if (scroller.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.endTime + scroller.duration) {
                        scrollerFinished = true;
                    } else {
                        scrollerFinished = false;
                    }
                    if (scrollerFinished
                            || !((ScrollerHolder) target).canScroll()) {
                        ((ScrollerHolder) target).active = false;
                    } else {
                        // The cancel event is sent only once per needsCancel request.
                        if (((ScrollerHolder) target).needsCancel) {
                            ((ScrollerHolder) target).needsCancel = false;
                            // send a cancel event to the view
                            long now = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                            ((ScrollerHolder) target).view.onTouchEvent(cancelEvent);
                            // The event is recycled right after dispatch and must not be used
                            // afterwards.
                            cancelEvent.recycle();
                        }
                        // deltaTime is zero only when the start block never ran.
                        if (scroller.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.getValueAt(currentTime);
                        // Elapsed time is measured from the previous frame, and deltaTime moves
                        // forward so the next frame measures from now.
                        long elapsed = currentTime - scroller.deltaTime;
                        scroller.deltaTime = currentTime;
                        // 4v - 4v² peaks at v = 0.5, where elapsed 16 ms and velocity 2 give a
                        // delta of 32. It is 0 at v = 0 and v = 1, and the int cast truncates
                        // toward zero.
                        int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.velocity);
                        ScrollUtil.scrollBy(((ScrollerHolder) target).scrollTarget, delta);
                        // queue the next frame
                        ViewCompat.postOnAnimation(((ScrollerHolder) target).view, this);
                    }
                }
                return;
            }
            case 6: {
                ((SheetController) target).setState(0);
                return;
            }
            case 7: {
                ViewUtils.updateViewProxyState(target);
                SystemClock.uptimeMillis();
                throw null;
            }
            case 9: {
                LifecycleState state = (LifecycleState) target;
                // Pause is dispatched only when nothing is resumed, and stop only after a pause is
                // pending, so ON_STOP never comes before ON_PAUSE.
                if (state.resumedCount == 0) {
                    state.pausePending = true;
                    state.registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                // Read again after the pause step, because pausePending may have just been set
                // there.
                state = (LifecycleState) target;
                if (state.startedCount == 0 && state.pausePending) {
                    state.registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    state.stopPending = true;
                }
                return;
            }
            case 10: {
                ((ViewPager) target).setScrollState(0);
                ((ViewPager) target).p();
                return;
            }
            case 11: {
                ((GlideRequestManager) target).lifecycle.register((GlideRequestManager) target);
                return;
            }
            case 12: {
                final WorkerQueue queue = (WorkerQueue) target;
                // This loop never returns. An interrupt sets the thread's flag again, and the loop
                // goes on taking entries.
                for (; ; ) {
                    try {
                        queue.process((QueueEntry) queue.queue.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // scheduled is cleared first so postOffset can schedule this task again while the
            // sheet is still animating.
            case 13: {
                ((SheetOffsetTracker) target).scheduled = false;
                SheetController animator = ((BottomSheetBehavior) ((SheetOffsetTracker) target).behavior).M;
                boolean sheetAnimServiceBusy = false;
                if (animator != null && animator.isAnimating()) {
                    sheetAnimServiceBusy = true;
                }
                if (sheetAnimServiceBusy) {
                    ((SheetOffsetTracker) target).postOffset(((SheetOffsetTracker) target).offset);
                } else if (((BottomSheetBehavior) ((SheetOffsetTracker) target).behavior).L == 2) {
                    ((BottomSheetBehavior) ((SheetOffsetTracker) target).behavior).A(((SheetOffsetTracker) target).offset);
                }
                return;
            }
            case 14: {
                ((InputMethodManager) ((View) target).getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput((View) target, 1);
                return;
            }
            case 15: {
                // Reposts itself every second until completed is set. After that, paused chooses
                // which of the two final messages is shown.
                if (!((DownloadActivity) target).completed) {
                    long bytesPerSecond;
                    // getAndSet(0) reads and resets the counter in one atomic step, so each tick
                    // shows only the bytes counted since the previous tick.
                    if (((DownloadActivity) target).multiThreadEnabled) {
                        bytesPerSecond = ((DownloadActivity) target).downloadedBytes.getAndSet(0L);
                    } else {
                        // In single-thread mode totalSize holds the bytes counted since the last
                        // tick and is zeroed further down.
                        bytesPerSecond = ((DownloadActivity) target).totalSize;
                    }
                    long progress;
                    if(((DownloadActivity) target).multiThreadEnabled){
                        progress=((DownloadActivity) target).speedBytes.get();
                    }else{
                        progress=((DownloadActivity) target).previousBytes;
                    }
                    // A speed of -1, or zero speed with zero progress, shows the waiting text
                    // instead of a percentage.
                    if (bytesPerSecond == -1L || (bytesPerSecond == 0L && progress == 0L)) {
                        ((DownloadActivity) target).progressText.setText("等待中");
                    } else {
                        // The percentage is skipped while the total is 0 or less. 5 MiB of 20 MiB
                        // shows "25.0%".
                        if (((DownloadActivity) target).previousTotal > 0) {
                            ((DownloadActivity) target).progressText.setText(String.format("%.1f", progress * 1.0f / ((DownloadActivity) target).previousTotal * 100)+"%");

                        }
                    }

                    final String speedStr;
                    // Below 1024 B/s the speed is shown as a fraction of a KB: 512 gives
                    // "0.50KB/s". 3145728 gives "3.00MB/s".
                    if (bytesPerSecond < 1024) {
                        speedStr = String.format("%.2f", bytesPerSecond * 1.0f / 1024) + "KB/s";
                    } else {
                        speedStr = String.format("%.2f", bytesPerSecond * 1.0f / 1024 / 1024) + "MB/s";
                    }

                    if(!((DownloadActivity) target).multiThreadEnabled){
                        ((DownloadActivity) target).totalSize=0;
                    }

                    StringBuilder speedDetail = new StringBuilder(speedStr);

                    if (((DownloadActivity) target).multiThreadEnabled) {
                        speedDetail.append(" [");
                        // Each chunk counter is reset as it is read. Chunks are joined with "/",
                        // for example "[0.5K/1.2M]".
                        for (int i = 0; i < ((DownloadActivity) target).chunkCount; i++) {
                            final long chunkBytes = ((DownloadActivity) target).chunkBytes[i].getAndSet(0L);
                            if (chunkBytes < 1024) {
                                speedDetail.append(String.format("%.1f", chunkBytes / 1024.0))
                                        .append("K");
                            } else {
                                speedDetail.append(String.format("%.1f", chunkBytes / 1024.0 / 1024))
                                        .append("M");
                            }
                            if (i < ((DownloadActivity) target).chunkCount - 1) {
                                speedDetail.append("/");
                            }
                        }
                        speedDetail.append("]");
                    }

                    speedDetail.append(" (")
                            .append(String.format("%.2f", progress * 1.0f / 1024 / 1024)).append("MB/")
                            .append(String.format("%.2f", ((DownloadActivity) target).previousTotal * 1.0f / 1024 / 1024)).append("MB)");

                    ((DownloadActivity) target).downloadSpeedText.setText(speedDetail.toString());

                    ((DownloadActivity) target).mainHandler.postDelayed(this, 1000);
                } else {
                    if (((DownloadActivity) target).paused) {
                        ((DownloadActivity) target).progressText.setText("下载完成");
                        ((DownloadActivity) target).downloadSpeedText.setText( String.format("%.2f", ((DownloadActivity) target).previousTotal * 1.0f / 1024 / 1024) + "MB");
                    } else {
                        ((DownloadActivity) target).progressText.setText("下载失败");
                        ((DownloadActivity) target).downloadSpeedText.setText( "检查网络后重试");
                    }
                }
                return;
            }
            case 16: {
                // Rescheduling stops once downloadCompleted is set.
                if(!((DownloadService) target).downloadCompleted){
                    final long bytesPerSecond;
                    if (((DownloadService) target).multiThreadEnabled) {
                        bytesPerSecond = ((DownloadService) target).downloadedBytes.getAndSet(0L);
                    } else {
                        bytesPerSecond = ((DownloadService) target).singleSpeedBytes;
                    }
                    final long progress;
                    if (((DownloadService) target).multiThreadEnabled) {
                        progress = ((DownloadService) target).sessionBytes.get();
                    } else {
                        progress = ((DownloadService) target).singleSessionBytes;
                    }

                    if (bytesPerSecond == -1L || (bytesPerSecond == 0L && progress == 0L)) {
                        // Notification failures are ignored so the ticker keeps rescheduling
                        // itself.
                        try {
                            ((DownloadService) target).notificationManager.notify(
                                    1001,
                                    ((DownloadService) target).buildProgressNotification(0,"等待中", null));
                        } catch (Exception ignored) {
                        }
                    } else {
                        // Without a known total, a 0% "preparing" notification is shown, and the
                        // single-thread counter is not reset.
                        if(((DownloadService) target).totalBytes>0){
                            final int progressPercent;
                            // The integer percent is capped at 100, so 512 of 1024 bytes gives 50.
                            // The exact value goes into the detail text.
                            progressPercent=(int)Math.min(100,(progress * 100L / ((DownloadService) target).totalBytes));

                            final double progressPercentExact=Math.min(100.0,(progress * 100.0 / ((DownloadService) target).totalBytes));
                            final String speedStr;
                            if (bytesPerSecond < 1024) {
                                speedStr = String.format("%.2f KB/s", bytesPerSecond / 1024.0);
                            } else {
                                speedStr = String.format("%.2f MB/s", bytesPerSecond / 1024.0 / 1024.0);
                            }
                            String detail =String.format("%.1f%% · %.2f/%.2fMB",progressPercentExact,
                                    progress / 1024.0 / 1024.0,
                                    ((DownloadService) target).totalBytes / 1024.0 / 1024.0);

                            if(!((DownloadService) target).multiThreadEnabled){
                                ((DownloadService) target).singleSpeedBytes=0;
                            }

                            try {
                                ((DownloadService) target).notificationManager.notify(
                                        1001,
                                        ((DownloadService) target).buildProgressNotification(progressPercent,detail, speedStr));
                            } catch (Exception e) {
                            }
                        }else{
                            try {
                                ((DownloadService) target).notificationManager.notify(
                                        1001,
                                        ((DownloadService) target).buildProgressNotification(0,"准备下载...", null));
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // 每秒更新一次
                    ((DownloadService) target).mainHandler.postDelayed(this, 1000);
                }
                return;

            }
            default: {
                final TimerQueue bus = (TimerQueue) target;
                while (true) {
                    long delay;
                    long now = System.nanoTime();

                    TimedTask task = null;
                    boolean removed = false;

                    synchronized (bus) {
                        // find the idle task that has waited the longest
                        long smallestDelay = Long.MIN_VALUE;
                        int futureTasks = 0;
                        int pastTasks = 0;
                        // A task whose computed delay is 0 or less counts as idle. The idle task
                        // with the largest now - queuedAt is picked.
                        for (TimedTask queueTask : (ArrayDeque<TimedTask>) bus.tasks) {
                            long queueTaskDelay = bus.computeDelay(queueTask, now);
                            if (queueTaskDelay > 0) {
                                futureTasks++;
                            } else {
                                pastTasks++;
                                long taskDelay = now - queueTask.queuedAt;
                                if (taskDelay > smallestDelay) {
                                    smallestDelay = taskDelay;
                                    task = queueTask;
                                }
                            }
                        }

                        delay = bus.maxDelay;
                        // remove the task once it waited past the limit or too many tasks are idle
                        if (smallestDelay < delay && pastTasks <= bus.limit) {
                            // With no idle and no future tasks, running is cleared and -1 ends the
                            // loop. Future tasks alone keep the full maxDelay wait.
                            if (pastTasks > 0) {
                                delay -= smallestDelay;
                            } else if (futureTasks == 0) {
                                // no pending tasks, exit the thread
                                bus.running = false;
                                delay = -1;
                            }
                        } else {
                            bus.tasks.remove(task);
                            removed = true;
                        }
                    }
                    // release the removed task's payload outside the lock
                    if (removed) {
                        // The payload is released outside the lock. A delay of 0 makes the loop
                        // rescan at once.
                        FileUtil.release(task.payload);
                        delay = 0;
                    }

                    if (delay == -1) {
                        break;
                    }

                    // pause until the next check is due
                    if (delay > 0) {
                        // wait(long, int) needs nanoseconds in 0..999999. 3_500_000_123 ns splits
                        // into 3500 ms and 123 ns.
                        long ms = delay / 1000000;
                        int ns = (int) (delay - (ms * 1000000));
                        // A notify or ignored interrupt ends the wait early, and the loop then
                        // rescans.
                        synchronized (bus) {
                            try {
                                bus.wait(ms, ns);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    public RunnableTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
}

package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import moye.sine.market.newui.activity.CrashLogListActivity;
import moye.sine.market.newui.activity.DeveloperTestActivity;

/**
 * Actions of the developer test screen: 0 opens the crash log list, 1 clears the logs after confirmation, 2 to 7
 * raise test errors so that the crash handler can be tried (8 is the error that 7 posts to the UI
 * thread).
 */
public final class TestAction implements Runnable {
    public final DeveloperTestActivity activity;
    public final int action;

    public TestAction(DeveloperTestActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, CrashLogListActivity.class));
                break;
            case 1:
                MarketBase.confirmDialog("清除日志", "确定要清除所有崩溃日志吗？", "清除", new MultiCallback(3, activity))
                        .show(activity.getSupportFragmentManager(), "confirm_clear_logs");
                break;
            case 2: {
                String text = null;
                text.length();
                break;
            }
            case 3:
                new ArrayList<String>().get(1);
                break;
            case 4:
                throw new RuntimeException("测试运行时异常");
            case 5:
                throw new IllegalStateException("Fragment TestFragment not attached to a context.");
            case 6:
                throw new OutOfMemoryError("测试内存异常");
            case 7:
                // Posted, so the error is thrown by the main looper rather than inside the click.
                new Handler(Looper.getMainLooper()).post(new TestAction(activity, 8));
                break;
            default:
                throw new RuntimeException("测试UI线程异常");
        }
    }
}

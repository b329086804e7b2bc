/*
 * Replaces the process-wide uncaught exception handler and turns a crash into a report screen.
 * After init, a throwable is labelled by describeThrowable and isCritical, rendered by
 * stackTraceOf, handed to the CrashLogStore, then sent as intent extras to CrashReportActivity
 * before the process is killed. If that path throws, the handler that was installed before init
 * takes over when one existed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import moye.sine.market.newui.activity.CrashReportActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    // ============================================================================================
    // Singleton
    // ============================================================================================
    public static volatile CrashHandler instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked read skip the lock once an
     * instance exists, and the second check stops two threads from both creating one.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    // ============================================================================================
    // 字段
    // ============================================================================================
    public Thread.UncaughtExceptionHandler defaultHandler; // 初始化时获取一次，后续固定使用
    public Context context;
    public CrashLogStore reporter;

    // ============================================================================================
    // 初始化
    // ============================================================================================
    public final void init(Context ctx) {
        // The application context is kept rather than the caller's, so this singleton holds no
        // Activity.
        this.context = ctx.getApplicationContext();
        // This must be read before the replacement below; in the other order it would capture this
        // handler and delegation would call back into itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.reporter = new CrashLogStore(this.context, 3);
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    // ============================================================================================
    // 核心异常处理
    // ============================================================================================
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String errorType = describeThrowable(throwable);
            // With an empty or null message the simple class name is used, e.g.
            // "NullPointerException".
            String errorMessage;
            if (throwable == null) {
                errorMessage = "应用发生了未知错误";
            } else {
                errorMessage = throwable.getMessage();
                if (errorMessage == null || errorMessage.isEmpty())
                    errorMessage = throwable.getClass().getSimpleName();
            }
            String stackTrace = stackTraceOf(throwable);
            boolean isCritical = isCritical(throwable);
            try {
                if (reporter != null) {
                    reporter.reportCrash(errorType, errorMessage, stackTrace, isCritical);
                }
            } catch (Exception e) {
                // 上报失败时忽略，继续启动报告页面
            }
            // Both branches call launchReport; only the is_critical extra differs.
            if (isCritical) {
                launchReport(errorType, errorMessage, stackTrace, true);
            } else {
                launchReport(errorType, errorMessage, stackTrace, false);
            }
            // An InterruptedException from this pause lands in the catch below like any other
            // failure.
            Thread.sleep(300);
        } catch (Throwable t) {
            // The original throwable, not t, goes to the previous handler; with none saved the
            // code falls through to the kill.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
                return;
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    // ============================================================================================
    // 启动崩溃报告页面
    // ============================================================================================
    public final void launchReport(String errorType, String errorMessage, String stackTrace, boolean isCritical) {
        // Any launch failure is swallowed so uncaughtException still reaches its pause and kill.
        try {
            Intent intent = new Intent(context, CrashReportActivity.class);
            intent.putExtra("error_type", errorType);
            intent.putExtra("error_message", errorMessage);
            intent.putExtra("stack_trace", stackTrace);
            intent.putExtra("is_critical", isCritical);
            // NEW_TASK is required to start an activity from a non-Activity context; CLEAR_TASK
            // drops the task's existing activities first.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    // ============================================================================================
    // 辅助方法
    // ============================================================================================
    public static String describeThrowable(Throwable t) {
        // The first matching test wins, e.g. a NullPointerException whose message mentions
        // Fragment keeps the null-pointer label, and a message with only one of Fragment or not
        // attached is enough for the Fragment label.
        if (t == null) return "未知异常";
        String className = t.getClass().getSimpleName();
        String message = t.getMessage();
        if (t instanceof NullPointerException) return "空指针异常";
        if (t instanceof IndexOutOfBoundsException) return "数组越界异常";
        if ((t instanceof UnknownHostException)
                || (t instanceof SocketException)
                || (t instanceof SocketTimeoutException)
                || (t instanceof IOException)) {
            return "网络异常";
        }

        // Matches by simple name, e.g. JSONException gives the parse-error label.
        if (className.contains("JSON")) return "数据解析异常";
        if (message != null
                && (message.contains("Fragment") || message.contains("not attached"))) {
            return "Fragment异常";
        }
        if (t instanceof OutOfMemoryError) return "内存异常";

        return "未知异常 (" + className + ")";
    }

    /**
     * Non-critical only for IO and network exceptions, JSON-named classes and messages containing
     * both Fragment and not attached; a null throwable and everything else is critical.
     */
    public static boolean isCritical(Throwable t) {
        if (t == null) return true;
        if ((t instanceof UnknownHostException)
                || (t instanceof SocketException)
                || (t instanceof SocketTimeoutException)
                || (t instanceof IOException)) {
            return false;
        }
        String className = t.getClass().getSimpleName();
        if (className.contains("JSON")) return false;
        String message = t.getMessage();
        if (message != null) {
            // Both phrases are needed here, so a message naming only Fragment gets the Fragment
            // label yet still counts as critical.
            if (message.contains("Fragment") && message.contains("not attached"))
                return false;
        }
        if (t instanceof NullPointerException
                || t instanceof IndexOutOfBoundsException
                || t instanceof OutOfMemoryError
                || t instanceof ClassCastException) {
            return true;
        }
        return true;
    }

    /**
     * Closing the PrintWriter flushes it before the buffer is read; a failure while printing
     * yields a message instead of a trace.
     */
    public static String stackTraceOf(Throwable t) {
        if (t == null) return "No stack trace available";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.close();
            return sw.toString();
        } catch (Exception e) {
            return "Failed to generate stack trace: " + e.getMessage();
        }
    }
}

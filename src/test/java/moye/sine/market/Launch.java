/*
 * Drives the app screen by screen under Robolectric. It starts the backend, opens SplashActivity
 * with an optional deep link, then waits for each screen to start another activity, prints that
 * screen's visible texts and builds the next one. It stops after five steps, when nothing starts
 * in time, or when the started intent names no component. Agreement screens can be accepted, with
 * their result handed back to the screen that asked.
 */
package moye.sine.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.newui.activity.ConfirmActivity;
import moye.sine.market.newui.activity.SplashActivity;

/**
 * Starts the backend stand-in, then the program from its launcher under Robolectric (README, "Run"): SplashActivity, with the
 * link given as -Dlink, follows the screens it starts and prints each one with the texts it shows.
 * With -Dagree=true the agreement screens are agreed to. Not a test: surefire leaves it out unless
 * named with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        backend.Backend.ensureStarted();
        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty() ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // At most five hops are followed; an agreed confirm screen uses up a step but returns to
        // the previous screen.
        for (int step = 0; step < 5; step++) {
            Intent next = null;
            // Polls up to 500 times with a 10 ms sleep, about five seconds, idling the main looper
            // each time so that work posted back to the UI thread gets to run.
            for (int i = 0; i < 500 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
                if (next == null) Thread.sleep(10);
            }
            show(screen);
            // An intent with no component is meant for the system, such as a plain view request,
            // so only its action is printed and the run ends.
            if (next == null || next.getComponent() == null) {
                if (next != null) System.out.println("== asks the system: " + next.getAction());
                return;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity previous = screen;
            screen = Robolectric.buildActivity(type, next).setup().get();
            if (screen instanceof ConfirmActivity && Boolean.getBoolean("agree")) {
                show(screen);
                screen.findViewById(R.id.agree_btn).performClick();
                // The confirm screen's result is delivered to the screen that started it, and that
                // screen becomes current again, so the next step waits for whatever it starts
                // after the agreement.
                shadowOf(previous).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                screen = previous;
            }
        }
    }

    private static void show(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : "") + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden subtrees are skipped, so only visible texts are printed, each flattened onto one
        // line.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            texts.append("\n   | ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

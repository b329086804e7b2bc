package moye.sine.market.newui.activity.user;

import static org.junit.Assert.assertNotNull;
import static moye.sine.market.newui.activity.reply.ReplyTests.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.SineMarket;
import unnamed.MarketApi;
import unnamed.PrefsHelper;

/** The account screens' tests: the backend in its seed state, a session, and reads of what a screen shows. */
final class AccountTests {
    /** The seed user tester (id 2) and the token of its seed session. */
    static final int TESTER = 2;

    private AccountTests() {
    }

    /** Seed state, logged in as tester the way the splash restores a stored session. */
    static void loggedIn() {
        Backend.ensureStarted();
        Backend.reset();
        PrefsHelper.putString("token", "seed-token-tester");
        SineMarket.current_user = MarketApi.getCurrentUser();
        assertNotNull(SineMarket.current_user);
    }

    /** Seed state, nobody logged in. */
    static void loggedOut() {
        Backend.ensureStarted();
        Backend.reset();
        PrefsHelper.putString("token", "");
        SineMarket.current_user = null;
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The class name of the screen the activity started last (consumed). */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Answers the confirmation dialog the screen has just shown (tag "dialog") with its confirm button. */
    static void confirm(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.requireView().findViewById(R.id.dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a watch-sized screen and returns its rows' texts, top to bottom. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)));
        return rows;
    }
}

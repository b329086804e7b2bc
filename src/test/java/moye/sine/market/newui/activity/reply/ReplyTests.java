package moye.sine.market.newui.activity.reply;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.SineMarket;
import unnamed.MarketApi;
import unnamed.PrefsHelper;

/** Shared by the comment, review and report screens' tests: sessions, screens, and reads of lists and dialogs. */
public final class ReplyTests {
    private ReplyTests() {
    }

    /** Seed state, logged in as tester (id 2) the way the splash restores a stored session. */
    public static void loggedIn() {
        Backend.ensureStarted();
        Backend.reset();
        PrefsHelper.putString("token", "seed-token-tester");
        SineMarket.current_user = MarketApi.getCurrentUser();
        assertNotNull(SineMarket.current_user);
    }

    /** Seed state, nobody logged in. */
    public static void loggedOut() {
        Backend.ensureStarted();
        Backend.reset();
        PrefsHelper.putString("token", "");
        SineMarket.current_user = null;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The class name of the screen the activity started last (consumed), or null. */
    public static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The dialog fragment the screen shows under the tag "dialog". */
    public static Fragment dialog(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Lays the list out on a watch-sized screen and returns its rows' visible texts, top to bottom. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)));
        return rows;
    }

    /** The row view at adapter position (after {@link #rows}). */
    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list down: runs the refresh listener the screen gave its SwipeRefreshLayout. */
    public static void pull(SwipeRefreshLayout swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** Answers the confirm dialog the screen has just shown with its button. */
    public static void confirm(FragmentActivity activity) {
        dialog(activity).requireView().findViewById(R.id.dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts inside a view, joined by '|'. */
    public static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }
}

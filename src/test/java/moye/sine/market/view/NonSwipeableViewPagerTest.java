/*
 * Checks that NonSwipeableViewPager refuses touch input until setSwipeable(true) is called. The
 * pager is built in the app's theme so that its resources resolve under Robolectric.
 */
package moye.sine.market.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import moye.sine.market.R;

/** The build's pipeline: aapt's R and resource apk under Robolectric, with one of the app's views in its theme. */
@RunWith(RobolectricTestRunner.class)
public class NonSwipeableViewPagerTest {

    @Test
    public void ignoresSwipesUntilMadeSwipeable() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SineMarket);
        NonSwipeableViewPager pager = new NonSwipeableViewPager(context, null);
        // A two-page adapter matters, because a ViewPager with no adapter, or with zero pages,
        // returns false from onTouchEvent whatever its swipe setting.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);

        // While not swipeable, a down event is refused both as a touch and as an intercept.
        assertFalse(pager.onTouchEvent(down));
        assertFalse(pager.onInterceptTouchEvent(down));

        pager.setSwipeable(true);
        // Once the pager is swipeable, the same down event is consumed.
        assertTrue(pager.onTouchEvent(down));
    }
}

/*
 * Builds a three-page tutorial in a ViewPager from three TutorialFragment layouts, sharing one
 * fragment list among the pager adapter, the page-change listener and the next-button listener. It
 * differs from the app-info tutorial only in its layouts, its page count, and the kind
 * INITIAL_INDEX + 1, which is 1, passed to both listeners.
 */
package moye.sine.market.newui.activity.tutorial;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import moye.sine.market.R;

import unnamed.ViewUtils;
import unnamed.NextButtonClickListener;
import unnamed.PageChangeListener;
import unnamed.TopBarActivity;
import unnamed.TextBuilder;
import unnamed.TutorialFragment;
import unnamed.TutorialPagerAdapter;

public class MainTutorialActivity extends TopBarActivity {
    public static final int INITIAL_INDEX = 0;
    public int startPage = 2;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_tutorial);

        ViewPager viewPager = findViewById(R.id.viewPager);


        ArrayList<TutorialFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new TutorialFragment(R.layout.newui_fragment_tutorial_main_1));
        fragmentList.add(new TutorialFragment(R.layout.newui_fragment_tutorial_main_2));
        fragmentList.add(new TutorialFragment(R.layout.newui_fragment_tutorial_main_3));
        // A limit equal to the page count, 3 here, keeps every page alive once it is created, so
        // swiping never rebuilds a page's view.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // Kind 1 (any kind but 0, as in TutorialTimerTask) marks this screen for the page
        // listener and the next button.
        viewPager.setOnPageChangeListener(new PageChangeListener(this, fragmentList, INITIAL_INDEX + 1));

        TextView tipText = findViewById(R.id.tip_text);
        // The label takes its total from fragmentList.size(), so adding a page to the list also
        // updates the count shown next to the starting page 1.
        tipText.setText(TextBuilder.newBuilder("1 / ").append(fragmentList.size()).toString());

        TextView nextText = findViewById(R.id.next_text);
        findViewById(R.id.next_btn).setOnClickListener(new NextButtonClickListener(this,
            viewPager,
            fragmentList,
            nextText,
            INITIAL_INDEX + 1));
        ViewUtils.setNoOpTouchListener(findViewById(R.id.next_btn));
    }
}

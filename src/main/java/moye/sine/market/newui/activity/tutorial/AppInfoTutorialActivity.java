/*
 * Builds a four-page tutorial in a ViewPager, each page a TutorialFragment made from its own
 * layout. The same fragment list goes to the pager adapter, the page-change listener and the
 * next-button listener, so all three see the same pages in the same order. The tip label starts at
 * the first page over the page count. The page-change listener and the next button both receive
 * this activity and kind INITIAL_INDEX, which is 0.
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

public class AppInfoTutorialActivity extends TopBarActivity {
    public static final int INITIAL_INDEX = 0;
    public int startPage = 2;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_tutorial);

        ViewPager viewPager = findViewById(R.id.viewPager);

        ArrayList<TutorialFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new TutorialFragment(R.layout.newui_fragment_tutorial_appinfo_1));
        fragmentList.add(new TutorialFragment(R.layout.newui_fragment_tutorial_appinfo_2));
        fragmentList.add(new TutorialFragment(R.layout.newui_fragment_tutorial_appinfo_3));
        fragmentList.add(new TutorialFragment(R.layout.newui_fragment_tutorial_appinfo_4));
        // The limit equals the page count, so with four pages none is destroyed or rebuilt while
        // swiping back and forth.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // Kind 0 (as in TutorialTimerTask) marks this screen for the listener and the next
        // button.
        viewPager.setOnPageChangeListener(new PageChangeListener(this, fragmentList, INITIAL_INDEX));

        TextView tipText = findViewById(R.id.tip_text);
        tipText.setText(TextBuilder.newBuilder("1 / ").append(fragmentList.size()).toString());

        TextView nextText = findViewById(R.id.next_text);
        findViewById(R.id.next_btn).setOnClickListener(new NextButtonClickListener(this,
            viewPager,
            fragmentList,
            nextText,
            INITIAL_INDEX));
        ViewUtils.setNoOpTouchListener(findViewById(R.id.next_btn));
    }
}

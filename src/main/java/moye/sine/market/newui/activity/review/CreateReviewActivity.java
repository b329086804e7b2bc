/*
 * Lets a logged-in user write a review for one app, with a five-star rating and text. A missing
 * "token" preference shows "please log in" and closes the page before any view is wired. Otherwise
 * the back and submit buttons, the five stars and the text watcher are all given this activity.
 * The app id is read last, and a missing id closes the page with "parameter error".
 */
package moye.sine.market.newui.activity.review;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import moye.sine.market.R;

import unnamed.MineTouchListener;
import unnamed.PrefsHelper;
import unnamed.ContentTextWatcher;
import unnamed.TopBarActivity;
import unnamed.ReviewButtonClickListener;
import unnamed.StarClickListener;
import unnamed.MarketBase;

public class CreateReviewActivity extends TopBarActivity {

    public static final int NONE = 0x0;

    public EditText contentEdit;
    public TextView charCount;
    /**
     * Filled in order star1 to star5; star i gets a StarClickListener with index i, so indexes run
     * 0 to 4.
     */
    public ImageView[] stars;

    /**
     * Long here, read with getLongExtra, while the other screens read "appid" as an int.
     */
    public long appId = -1;
    /**
     * Starts at 0.
     */
    public int rating = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_create_review);

        // An empty token counts as logged out; the check comes after setContentView, so the layout
        // is inflated even on this path.
        if (PrefsHelper.getString("token", "").isEmpty()) {
            MarketBase.showToast(0, this, "请先登录");
            finish();
            return;
        }

        contentEdit = findViewById(R.id.content_edit);
        charCount = findViewById(R.id.char_count);

        stars = new ImageView[5];
        stars[0] = findViewById(R.id.star1);
        stars[1] = findViewById(R.id.star2);
        stars[2] = findViewById(R.id.star3);
        stars[3] = findViewById(R.id.star4);
        stars[4] = findViewById(R.id.star5);

        MineTouchListener mineTouchListener = new MineTouchListener();
        findViewById(R.id.back_btn).setOnClickListener(new ReviewButtonClickListener(this, 0));
        findViewById(R.id.back_btn).setOnTouchListener(mineTouchListener);
        findViewById(R.id.submit_btn).setOnClickListener(new ReviewButtonClickListener(this, 1));
        findViewById(R.id.submit_btn).setOnTouchListener(mineTouchListener);

        for (int i = 0; i < stars.length; i++) {
            stars[i].setOnClickListener(new StarClickListener(i, 0, this));
            stars[i].setOnTouchListener(mineTouchListener);
        }
        contentEdit.addTextChangedListener(new ContentTextWatcher(2, this));

        appId = getIntent().getLongExtra("appid", -1L);

        // The buttons and stars are already wired when this check fails; no return follows because
        // nothing comes after it.
        if (appId == -1L) {
            MarketBase.showToast(0, this, "参数错误");
            finish();
        }
    }

}

/*
 * Sets up the about page: it hides the alpha tip, gives the about card an ActionClickListener with
 * code 2 and b_card a long-click listener, then queues an OldScreenTask with code 6 on
 * AsyncExecutor. A timer keeps posting OldScreenTask code 7 until onDestroy cancels it.
 */
package moye.sine.market.activity;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OldScreenTask;

import java.util.Timer;
import java.util.TimerTask;

import moye.sine.market.R;

import actions.ActionClickListener;

import listeners.AboutLongClickListener;

import unnamed.AsyncExecutor;

import unnamed.TopBarActivity;

public class AboutActivity extends TopBarActivity {

    public Timer timer = new Timer();
    public boolean stopped = false;

    @Override
    public final void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_about);

        setPageName("关于");
        initViews();

        View alpha = findViewById(R.id.alpha_tip);
        alpha.setVisibility(View.GONE);

        View aboutCard = findViewById(R.id.about_card);
        aboutCard.setOnClickListener(new ActionClickListener(2, this));

        View b_card = findViewById(R.id.b_card);
        b_card.setOnLongClickListener(new AboutLongClickListener(this));

        // Delay 0 and period 700 ms; each tick runs on the Timer's own thread, so the task is
        // handed to runOnUiThread, and nothing is posted once stopped is true.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(!stopped) runOnUiThread(new OldScreenTask(7, AboutActivity.this));
            }
        }, 0, 700);

        AsyncExecutor.execute(new OldScreenTask(6, this));
    }

    @Override
    public final void onDestroy() {
        if(timer != null) timer.cancel();
        super.onDestroy();
    }

}

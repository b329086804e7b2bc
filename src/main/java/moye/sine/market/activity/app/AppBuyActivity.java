/*
 * Shows the purchase screen for the app id passed in. It queues a background task, wires exit and
 * confirm buttons, and on destruction always opens AppInfoActivity for the same id.
 */
package moye.sine.market.activity.app;

import android.content.Intent;
import android.os.Bundle;

import unnamed.AsyncExecutor;

import click.FinishClickListener;

import moye.sine.market.R;

import actions.ActionClickListener;

import unnamed.TopBarActivity;

public class AppBuyActivity extends TopBarActivity {
    public int appId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_buy);
        setPageName("购买应用");
        initViews();

        Intent intent = getIntent();
        // -1 marks a missing id and closes the screen.
        appId = intent.getIntExtra("appid", -1);
        if (appId == -1) {
            finish();
            return;
        }


        AsyncExecutor.execute(new androidx.activity.OldScreenTask(12, this));

        findViewById(R.id.exit_btn).setOnClickListener(new FinishClickListener(4, this));
        findViewById(R.id.confirm_btn).setOnClickListener(new ActionClickListener(8, this));
    }


    /**
     * This runs on every destruction, including the early finish when the id was -1.
     * AppInfoActivity then receives -1 and closes itself at once.
     */
    @Override
    public final void onDestroy() {
        Intent intent = new Intent(AppBuyActivity.this, AppInfoActivity.class);
        intent.putExtra("appid", appId);
        startActivity(intent);

        super.onDestroy();
    }

}

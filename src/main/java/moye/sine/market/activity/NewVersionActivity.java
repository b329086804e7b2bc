/*
 * Shows the new version layout, passes the starting intent to an IntentTask with code 2 run on
 * AsyncExecutor, and gives the close button an ActionClickListener with code 5.
 */
package moye.sine.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import moye.sine.market.R;

import actions.ActionClickListener;

import tasks.IntentTask;

import unnamed.AsyncExecutor;

import unnamed.TopBarActivity;

public class NewVersionActivity extends TopBarActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_version);

        Intent intent = getIntent();

        AsyncExecutor.execute(new IntentTask(2, this, intent));

        View close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new ActionClickListener(5, this));
    }
}

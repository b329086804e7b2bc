/*
 * Opens a page chosen by the integer pageid extra; when it is absent the default -1 makes the
 * activity finish, and otherwise a DelayedCallRunnable with that id and code 2 is queued on
 * AsyncExecutor.
 */
package moye.sine.market.activity;

import android.content.Intent;
import android.os.Bundle;

import moye.sine.market.R;

import unnamed.DelayedCallRunnable;

import unnamed.TopBarActivity;

import unnamed.AsyncExecutor;

public class PageActivity extends TopBarActivity{

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);

        setPageName("页面");
        initViews();

        Intent intent = getIntent();
        int pageid = intent.getIntExtra("pageid",-1);

        if(pageid == -1){
            finish();
            return;
        }

        AsyncExecutor.execute(new DelayedCallRunnable(pageid,2,this));
    }

}

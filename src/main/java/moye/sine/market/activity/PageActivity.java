package moye.sine.market.activity;

import android.content.Intent;
import android.os.Bundle;

import moye.sine.market.R;

import listeners.PageLoadTask;

import base.BaseActivity;

import util.BackgroundTasks;

public class PageActivity extends BaseActivity{

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);

        setPageTitle("页面");
        setBackVisible(true);

        Intent intent = getIntent();
        int pageid = intent.getIntExtra("pageid",-1);

        // pageid is required. -1 is the default for a missing extra, so a page with id -1 cannot
        // be opened.
        if(pageid == -1){
            finish();
            return;
        }

        BackgroundTasks.execute(new PageLoadTask(pageid,0,this));
    }

}

package moye.sine.market.activity.app;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import unnamed.AsyncExecutor;

import unnamed.TabbedActivity;

public class AppInfoActivity extends TabbedActivity
{
    public int appId;
    public ArrayList tabs;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // titles is set right after super.onCreate and before the appid check, so it is
        // assigned even when the screen closes at once.
        titles = new String[]{"应用详情", "评论区", "版本列表"};
        setPageName("应用详情");

        Intent intent = getIntent();
        appId = intent.getIntExtra("appid", -1);
        // A missing appid closes the screen, and nothing is loaded.
        if (appId == -1)
        {
            finish();
            return;
        }

        AsyncExecutor.execute(new androidx.activity.OldScreenTask(14, this));
    }
}

package moye.sine.market.activity.app;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import c5.BackgroundTasks;

import p4.BaseTabActivity;

public class AppInfoActivity extends BaseTabActivity
{
    public int appId;
    public ArrayList tabs;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // tabTitles is set right after super.onCreate and before the appid check, so it is
        // assigned even when the screen closes at once.
        tabTitles = new String[]{"应用详情", "评论区", "版本列表"};
        setTitleText("应用详情");
        showBackButton(true);

        Intent intent = getIntent();
        appId = intent.getIntExtra("appid", -1);
        // A missing appid closes the screen, and nothing is loaded.
        if (appId == -1)
        {
            finish();
            return;
        }

        BackgroundTasks.execute(new androidx.activity.b_2(14, this));
    }
}

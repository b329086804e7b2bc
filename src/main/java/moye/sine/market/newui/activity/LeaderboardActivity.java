/*
 * Leaderboard screen with three tabs. onCreate sets up the pager, shows the progress and loading
 * views, attaches LeaderboardPageListener and starts LeaderboardLoader on AsyncExecutor.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import moye.sine.market.R;

import unnamed.AsyncExecutor;
import unnamed.LeaderboardLoader;
import unnamed.LeaderboardPageListener;
import unnamed.TabbedActivity;

public class LeaderboardActivity extends TabbedActivity {
	public static final int NONE;

	public LinearLayout progressLayout;
	/**
	 * Titles in this order: newest uploads, most downloaded, most uploaded.
	 */
	public String[] tabTitles = {"最新上传", "最多下载", "最多上传"};

	static {
		NONE = 0;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newui_activity_app_list);
		// The pager must be assigned before initViews runs, since the later calls use it.
		viewPager = findViewById(R.id.viewPager);
		initViews();
		// 直接获取views
		progressLayout = findViewById(R.id.progress);
		// 显示进度
		progressLayout.setVisibility(View.VISIBLE);
		LinearLayout loadingLayout = findViewById(R.id.loading_indicator);
		loadingLayout.setVisibility(View.VISIBLE);
		viewPager.setOnPageChangeListener(new LeaderboardPageListener(this, 0));
		AsyncExecutor.execute(new LeaderboardLoader(this, 0));
	}
}

/*
 * Opens the page whose id comes in the "pageid" extra and closes at once when it is missing.
 * Otherwise it shows the loading indicator and runs DelayedCallRunnable with that id on
 * AsyncExecutor.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import moye.sine.market.R;

import unnamed.AsyncExecutor;
import unnamed.DelayedCallRunnable;
import unnamed.TopBarActivity;

// 专题页面类
public class PageActivity extends TopBarActivity {
	public static final int NONE;

	static {
		NONE = 0;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newui_activity_page);
		setPageName("专题");
		initViews();
		Intent intent = this.getIntent();
		int pageid = intent.getIntExtra("pageid", -1);
		if (pageid == -1) {
			finish();
			return;
		}
		findViewById(R.id.loading_indicator).setVisibility(View.VISIBLE);
		// 获取数据
		AsyncExecutor.execute(new DelayedCallRunnable(pageid, 2, this));
	}
}

/*
 * Shows an available update from intent extras: version name, update time, log, and a download
 * button. The button is hidden when the URL is blank and otherwise starts ClickDispatcher with the
 * url and filename.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

import moye.sine.market.R;

import unnamed.ClickDispatcher;
import unnamed.RootClickListener;
import unnamed.TopBarActivity;
import unnamed.ViewUtils;

public class NewVersionActivity extends TopBarActivity {
	public static final int NONE;

	static {
		NONE = 0;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newui_activity_new_version);
		Intent intent = this.getIntent();
		((TextView)findViewById(R.id.version_name)).setText(intent.getStringExtra("version_name"));
		// Locale.CHINA sets only the locale for formatting; the clock time uses the device's
		// default time zone.
		Format df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		// A missing extra gives 0, which formats as the epoch instant. The long is boxed to a
		// Long, which SimpleDateFormat treats as milliseconds.
		long mtime = intent.getLongExtra("update_time", 0);
		((TextView)findViewById(R.id.update_time)).setText(df.format(mtime));
		((TextView)findViewById(R.id.update_log)).setText(intent.getStringExtra("update_log"));
		String url = intent.getStringExtra("url");
		String filename = intent.getStringExtra("filename");
		// 取消更新按钮
		findViewById(R.id.cancel_btn).setOnClickListener(new RootClickListener(10, this));
		// Null, empty and whitespace-only URLs all hide the download button.
		if (url == null || url.trim().isEmpty())
			findViewById(R.id.download_btn).setVisibility(View.GONE);
		else {
			findViewById(R.id.download_btn).setOnClickListener(new ClickDispatcher(this, url, filename, 1));
			ViewUtils.setNoOpTouchListener(findViewById(R.id.download_btn));
		}
		ViewUtils.setNoOpTouchListener(findViewById(R.id.cancel_btn));
	}
}

/*
 * One click handler for the about screen, with type choosing the action. It can close the screen,
 * check for updates, or open the privacy or user agreement as markdown in DialogActivity. It can
 * also count fast taps to open the developer test screen, or count taps of any other type to show
 * a toast. Tap counters and the last tap time live on the AboutActivity, so they are shared by
 * every listener on that activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.AboutActivity;
import moye.sine.market.newui.activity.DeveloperTestActivity;
import moye.sine.market.newui.activity.DialogActivity;

public final class AboutClickListener implements View.OnClickListener {

	public final int type;
	public final AboutActivity activity;

	public AboutClickListener(AboutActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (type) {
			case 0:
				activity.finish();
				break;
			case 1:
				activity.checkForUpdate();
				break;
			// A tap within 500 ms of the last one extends the streak, and a slower tap restarts it
			// at 1. E.g. seven taps 300 ms apart open the developer test screen and reset the
			// count to 0.
			case 2: {
				long currentTime = System.currentTimeMillis();
				if (currentTime - activity.lastClickTime < 500) {
					activity.longClickCount++;
					if (activity.longClickCount >= 7) { 
						activity.longClickCount = 0;
						activity.startActivity(new Intent(activity, DeveloperTestActivity.class));
					}
				} else {
					activity.longClickCount = 1;
				}
				activity.lastClickTime = currentTime;
				break;
			} 
			case 3: {
				Intent intent = new Intent(activity, DialogActivity.class);
				intent.putExtra("title", "隐私协议"); 
				intent.putExtra("subtitle", activity.getResources().getString(R.string.privacy_time));
				intent.putExtra("content", activity.getResources().getString(R.string.privacy));
				intent.putExtra("markdown", true);
				activity.startActivity(intent); 
				break;
			}
			case 4: {
				Intent intent = new Intent(activity, DialogActivity.class);
				intent.putExtra("title", "用户协议");
				intent.putExtra("subtitle", activity.getResources().getString(R.string.agreement_time));
				intent.putExtra("content", activity.getResources().getString(R.string.agreement));
				intent.putExtra("markdown", true);
				activity.startActivity(intent);
				break;
			}
			// Unlike the streak above, this count has no time limit: every fifth tap shows the
			// toast and resets to 0.
			default: {
				activity.clickCount++;
				if (activity.clickCount >= 5) {
					activity.clickCount = 0;
					MarketBase.showToast(0, activity, "Ciallo～(∠・ω< )⌒★");
				}
				break;
			} 
		}
	}
}

/*
 * Runnable whose taskType picks one of four jobs, each casting target and the three generic
 * arguments to the types it expects. Type 0 builds the leaderboard pages, types 1 and 2 advance a
 * tutorial countdown, and any other value registers an account. A taskType whose arguments are of
 * the wrong types fails with ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import moye.sine.market.newui.activity.LeaderboardActivity;
import moye.sine.market.newui.activity.tutorial.AppInfoTutorialActivity;
import moye.sine.market.newui.activity.tutorial.MainTutorialActivity;
import moye.sine.market.newui.activity.user.RegisterActivity;

public final class UiTask implements Runnable {
	public final int taskType;
	public final Object target;
	public final Object first;
	public final Object second;
	public final Object third;

	public UiTask(Object target, Object first, Object second, Object third, int taskType) {
		this.taskType = taskType;
		this.target = target;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public void run() {
		String result;
		switch (this.taskType) {
			case 0:
				LeaderboardActivity activity = (LeaderboardActivity) this.target;
				ArrayList newestApps = (ArrayList) this.first;
				ArrayList mostDownloaded = (ArrayList) this.second;
				ArrayList topUploaders = (ArrayList) this.third;
				activity.progressLayout.setVisibility(View.GONE);
				// Page order is newest, most downloaded, then top uploaders. Setting the offscreen limit
				// to the page count keeps all three fragments alive.
				activity.pages = new ArrayList(3);
				activity.pages.add(new AppLeaderboardFragment(newestApps));
				activity.pages.add(new AppLeaderboardFragment(mostDownloaded));
				activity.pages.add(new UserLeaderboardFragment(topUploaders));
				activity.viewPager.setOffscreenPageLimit(activity.pages.size());
				activity.viewPager.setAdapter(new LeaderboardPagerAdapter(activity.getSupportFragmentManager(), activity.pages));
				return;
			case 1:
				// Each tick: while startPage is positive, it shows "(Ns)", keeps the next button
				// disabled and decrements. At zero it shows the next-step label, enables the
				// button and cancels the timer. For example, startPage 2 shows (2s), then (1s),
				// then the label on the third tick.
				TutorialTimerTask self = (TutorialTimerTask) this.target;
				TextView textView = (TextView) this.first;
				View nextButton = (View) this.second;
				Timer timer = (Timer) this.third;
				AppInfoTutorialActivity appInfoTutorial = (AppInfoTutorialActivity) self.host;
				if (appInfoTutorial.startPage > 0) {
					textView.setText(String.format(Locale.getDefault(), "(%ds)", appInfoTutorial.startPage));
					nextButton.setEnabled(false);
					--appInfoTutorial.startPage;
				} else {
					textView.setText("下一步");
					nextButton.setEnabled(true);
					timer.cancel();
				}
				return;
			case 2:
				// Same countdown, driven by the main tutorial's counter.
				TutorialTimerTask self2 = (TutorialTimerTask) this.target;
				TextView textView2 = (TextView) this.first;
				View nextButton2 = (View) this.second;
				Timer timer2 = (Timer) this.third;
				MainTutorialActivity mainTutorial = (MainTutorialActivity) self2.host;
				if (mainTutorial.startPage > 0) {
					textView2.setText(String.format(Locale.getDefault(), "(%ds)", mainTutorial.startPage));
					nextButton2.setEnabled(false);
					--mainTutorial.startPage;
				} else {
					textView2.setText("下一步");
					nextButton2.setEnabled(true);
					timer2.cancel();
				}
				return;
			default:
				RegisterActivity registerActivity = (RegisterActivity) this.target;
				// accountId must parse as a long. A NumberFormatException or any error from the
				// API shows the generic registration-error toast.
				String accountId = (String) this.first;
				String username = (String) this.second;
				String password = (String) this.third;
				try {
					result = MarketApi.register(Long.parseLong(accountId), username, password);
					// On success the server's result string is handed to TaskRunnable variant 20
					// on the UI thread.
					registerActivity.runOnUiThread(new TaskRunnable(20, registerActivity, result));
				} catch (Exception e) {
					e.printStackTrace();
					result = "注册时发生错误";
					MarketBase.showToast(0, registerActivity, result);
				} finally {
					// busy is cleared on both the success path and the failure path.
					registerActivity.busy = false;
				}
				return;
		}
	}
}

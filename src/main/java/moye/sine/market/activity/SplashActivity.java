/*
 * Acts as a launch router. It queues a background task, then after 300 ms reads the launching
 * intent's URI and opens the screen named by its host, passing an id or keyword taken from the
 * path. A missing URI, an unknown host or any exception while building the intent opens
 * MainActivity instead. The splash then finishes itself and stops its timer.
 */
package moye.sine.market.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AsyncExecutor;

import java.util.Timer;
import java.util.TimerTask;

import moye.sine.market.R;
import moye.sine.market.activity.app.AppInfoActivity;
import moye.sine.market.activity.app.ReplyInfoActivity;
import moye.sine.market.activity.user.LoginActivity;
import moye.sine.market.activity.user.LoginHistoryActivity;
import moye.sine.market.activity.user.UserCoinActivity;

import unnamed.TopBarActivity;

public class SplashActivity extends TopBarActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The task is queued before the timer starts, but nothing orders it against the redirect
        // that follows.
        AsyncExecutor.execute(new androidx.activity.OldScreenTask(10, this));

        // The redirect runs 300 ms later on the timer thread, which ends after it. The splash
        // then finishes.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();

                    // This is the URI of the intent that started the splash; with none, the main
                    // screen is chosen.
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        // A null host makes the switch throw; the catch below opens MainActivity.
                        switch (uri.getHost()) {
                            case "app" -> {
                                intent.setClass(SplashActivity.this, AppInfoActivity.class);
                                // Every slash is stripped, so both "/12/" and "/1/2" become 12. A
                                // non-numeric path throws, and MainActivity opens instead.
                                intent.putExtra("appid", Integer.parseInt(uri.getPath().replaceAll("/", "")));
                            }
                            // Replies are routed with their numeric path as "fatherid", which
                            // ReplyInfoActivity reads.
                            case "reply" -> {
                                intent.setClass(SplashActivity.this, ReplyInfoActivity.class);
                                intent.putExtra("fatherid", Integer.parseInt(uri.getPath().replaceAll("/", "")));
                            }
                            // The tag keyword is kept as text with its slashes removed, so "/a/b"
                            // becomes "ab" and never throws.
                            case "tag" -> {
                                intent.setClass(SplashActivity.this, AppListActivity.class);
                                intent.putExtra("type", 0);
                                intent.putExtra("keyword", uri.getPath().replaceAll("/", ""));
                            }
                            case "page" -> {
                                intent.setClass(SplashActivity.this, PageActivity.class);
                                intent.putExtra("pageid", Integer.parseInt(uri.getPath().replaceAll("/", "")));
                            }
                            // These three hosts ignore the path entirely.
                            case "login" -> intent.setClass(SplashActivity.this, LoginActivity.class);
                            case "coin_history" -> intent.setClass(SplashActivity.this, UserCoinActivity.class);
                            case "login_history" -> intent.setClass(SplashActivity.this, LoginHistoryActivity.class);
                            default -> intent.setClass(SplashActivity.this, MainActivity.class);
                        }
                    } else
                        intent.setClass(SplashActivity.this, MainActivity.class);

                    // Any exception before this line opens MainActivity instead, as an unknown host does.
                    startActivity(intent);
                } catch (Exception ignored) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }

                // finish runs after either startActivity call, so the splash closes whichever
                // screen was opened.
                finish();
                timer.cancel();
            }
        }, 300);
    }
}

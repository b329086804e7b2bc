/*
 * Downloads the file named by the intent extras into a SineMarket folder under the public
 * Downloads directory. onCreate finishes early when title, url or filename is missing or when
 * filename resolves outside that folder. Otherwise it starts a 100 ms timer that posts
 * OldScreenWork code 8 to the UI thread and queues an ApkDownloadTask on AsyncExecutor.
 * InstallReceiver posts OldScreenWork code 7 when a package added or replaced broadcast names
 * packageName. onDestroy stops the timer, unregisters any receiver and deletes the file unless
 * finished is set.
 */
package moye.sine.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.OldScreenWork;
import androidx.emoji2.text.ApkDownloadTask;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import moye.sine.market.R;

import actions.ActionClickListener;

import unnamed.AsyncExecutor;

import unnamed.TopBarActivity;

public class DownloadActivity extends TopBarActivity{

    public String title,subtitle, url, filename, packageName;
    public String progressText = "进度：0%";

    public boolean finished = false;

    public InstallReceiver receiver = null;
    public final Timer timer = new Timer();
    public final TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new OldScreenWork(8, DownloadActivity.this));
        }
    };

    public ProgressBar progressBar;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        setPageName("下载中");

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        subtitle = intent.getStringExtra("subtitle");
        url = intent.getStringExtra("url");
        filename = intent.getStringExtra("filename");
        packageName = intent.getStringExtra("packagename");

        if(title == null || url == null || filename == null){
            finish();
            return;
        }
        if(subtitle == null) subtitle = "";

        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);

        TextView subtitleView = findViewById(R.id.subtitle);
        subtitleView.setText(subtitle);

        findViewById(R.id.exit_btn).setOnClickListener(new ActionClickListener(4, this));

        progressBar = findViewById(R.id.progressbar);

        // The first tick comes after 100 ms and the rest every 100 ms until timer.cancel in
        // onDestroy. The TimerTask runs off the UI thread, hence runOnUiThread.
        timer.schedule(timerTask,100,100);

        File downloadDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"SineMarket");
        if(!downloadDirectory.exists()) downloadDirectory.mkdirs();
        Log.e("下载目录",downloadDirectory.getPath());

        // filename comes from the intent, so a value such as "../x.apk" would resolve outside the
        // folder; the check rejects it and the activity finishes before any download is queued.
        File downloadFile = new File(downloadDirectory, filename);
        if(!isInsideDirectory(downloadDirectory, downloadFile)){
            finish();
            return;
        }
        AsyncExecutor.execute(new ApkDownloadTask(this, url, downloadFile, 1));
    }

    @Override
    public final void onDestroy() {
        timer.cancel();
        if(receiver != null) unregisterReceiver(receiver);
        // An unfinished download is removed
        if(!finished && filename != null){
            File apkDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"SineMarket");
            File apk = new File(apkDirectory, filename);
            // The same containment check guards the delete, so a filename that escapes the folder
            // never removes a file.
            if(isInsideDirectory(apkDirectory, apk) && apk.exists()) apk.delete();
        }
        super.onDestroy();
    }

    /**
     * Canonical paths resolve "..", and the appended separator stops a sibling such as
     * /x/SineMarket2/a from matching the base /x/SineMarket/. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file){
        try{
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }catch(IOException e){
            return false;
        }
    }

    public static class InstallReceiver extends BroadcastReceiver{
        public String packageName;
        public DownloadActivity activity;

        public InstallReceiver(){}

        public InstallReceiver(String packageName,DownloadActivity activity){
            this.packageName = packageName;
            this.activity = activity;
        }

        @Override
        public final void onReceive(Context context, Intent intent){
            String action = intent.getAction();
            Log.e("接收到广播",action);
            if(action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REPLACED)){
                String dataString = intent.getDataString();
                // contains(null) throws, so packageName must be set as the two-argument
                // constructor does; the data string has the form package:<name>.
                if(dataString.contains(packageName)){
                    activity.runOnUiThread(new OldScreenWork(7, activity));
                }
            }
        }
    }
}

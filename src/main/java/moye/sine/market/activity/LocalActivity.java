/*
 * Lists the package archives found under the SineMarket folder in the public Downloads directory.
 * scanDirectory walks the tree depth first and, for each file PackageManager can parse as an
 * archive, inflates an app card with the archive's icon, label and path, attaches a
 * LocalFileClickListener and appends it to the container. Files that do not parse, or that throw
 * while being read, get no card.
 */
package moye.sine.market.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import moye.sine.market.R;

import listeners.LocalFileClickListener;

import unnamed.TopBarActivity;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class LocalActivity extends TopBarActivity{

    public LinearLayout container;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_linear);

        setPageName("已下载安装包");
        initViews();

        container = findViewById(R.id.linearLayout);

        File downloadDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"SineMarket");
        scanDirectory(downloadDirectory);
    }

    /**
     * Recursion follows every subdirectory; listFiles gives null when a directory cannot be
     * listed, which is treated as empty. Everything runs on the calling thread, here the UI thread
     * from onCreate.
     */
    public final void scanDirectory(File file){
        if(file.isDirectory()){
            File[] childs = file.listFiles();
            if(childs != null) for(File f : childs) scanDirectory(f);
        }else{
            try{
                PackageManager packageManager = getPackageManager();
                PackageInfo info = packageManager.getPackageArchiveInfo(file.getPath(),0);
                // getPackageArchiveInfo returns null for files that are not valid packages, so
                // such files are skipped without a card.
                if(info != null){

                    View view = LayoutInflater.from(this).inflate(R.layout.cell_app_card, container,false);

                    ImageView icon = view.findViewById(R.id.appIcon);
                    com.bumptech.glide.Glide.with(this)
                            .asDrawable()
                            .load(packageManager.getApplicationIcon(info.applicationInfo))
                            .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .apply(new RequestOptions().transform(
                                    new CircleCrop()))
                            .into(icon);

                    TextView nameView = view.findViewById(R.id.appName);
                    nameView.setText(packageManager.getApplicationLabel(info.applicationInfo));

                    TextView pathView = view.findViewById(R.id.appDescribe);
                    pathView.setText(file.getPath());

                    view.setOnClickListener(new LocalFileClickListener(this, file, view, 0));

                    container.addView(view);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

}

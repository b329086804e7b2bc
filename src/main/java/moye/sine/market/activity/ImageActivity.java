/*
 * Shows the image at the img_url extra in a zoomable PhotoView, finishing at once when the extra
 * is missing.
 */
package moye.sine.market.activity;

import android.content.Intent;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;

import moye.sine.market.R;

import unnamed.TopBarActivity;

public class ImageActivity extends TopBarActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        setPageName("图片查看");
        initViews();

        Intent intent = getIntent();
        String img_url = intent.getStringExtra("img_url");

        if(img_url == null){
            finish();
            return;
        }

        PhotoView photoView = findViewById(R.id.photoView);

        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image loads at full size;
        // DiskCacheStrategy.ALL keeps both source and transformed data on disk.
        com.bumptech.glide.Glide.with(this)
                .asDrawable()
                .load(img_url)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(photoView);

        // Lets the user zoom to 6.25 times the fitted size.
        photoView.setMaximumScale(6.25f);

    }

}

/*
 * Shows one image, taken from a URL in the intent, in a TouchImageView and closes when the image
 * is tapped. URLs containing ".gif" load as GIFs capped at 800 pixels a side, and all others load
 * capped at 3120.
 */
package com.dortevo.sdk.compts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortevo.sdk.R;
import com.dortevo.sdk.views.TouchImageView;

/**
 * 图片查看界面
 */
public class PhotoViewActivity extends Activity {

    private TouchImageView imageView;
    private String imageUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_sdk_photo_view);
        imageView = (TouchImageView) findViewById(R.id.iv);
        // Tapping the image closes the viewer.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the extra is missing, nothing is loaded and the view stays empty.
        imageUrl = getIntent().getStringExtra("KEY_IMAGE_URL");
        if (imageUrl != null) {
            //设置图片
            if (imageUrl.contains(".gif")) {
                // The ".gif" check matches anywhere in the URL, query string included. The source
                // data is kept in the disk cache.
                Glide.with(this).load(imageUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(800, 800).fitCenter().into(imageView);
            } else {
                // fitCenter scales the image to fit the view while keeping its aspect ratio.
                Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .override(3120, 3120).fitCenter().into(imageView);
            }
        }
    }
}

/*
 * Shows one zoomable image in a PhotoView, loaded through the shared ImageLoader from a URI passed
 * as a Parcelable extra under ARGS_URI.
 */
package com.sollefen.ui.im;

import android.net.Uri;
import android.os.Bundle;

import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollefen.core.BaseActivity;
import com.sollefen.ui.R;

/**
 * 图片浏览
 */
public class ImageDetailActivity extends BaseActivity {
    public static final String ARGS_URI = "URI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.activity_image_detail);
        mTtile.setText("图片");

        PhotoView pv = (PhotoView) findViewById(R.id.pvDetail);
        pv.enable();

        // The extra is required, since a launch without it fails on uri.toString().
        Uri uri = getIntent().getParcelableExtra(ARGS_URI);

        ImageLoader.getInstance().displayImage(uri.toString(), pv);
    }
}

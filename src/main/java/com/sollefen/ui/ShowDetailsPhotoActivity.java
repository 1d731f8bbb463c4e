/*
 * Shows a swipeable gallery of the image paths passed in the "photolist" extra, opening at the
 * "position" extra, default 0. Each page builds an ImageView loading MyURL.UPLOAD_URL_ROOT plus
 * the path, and mImageViews keeps it by index so destroyItem removes that same view. If reading
 * the extras throws, an empty list gives zero pages.
 */
package com.sollefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollefen.core.BaseActivity;
import com.sollefen.http.MyURL;
import com.sollefen.utils.MyUtil;

import java.util.ArrayList;

/**
 *大图显示页面
 *
 */

public class ShowDetailsPhotoActivity extends BaseActivity
{

    

	private ArrayList<String> photoList = new ArrayList<String>();
	private int position;
	private ViewPager mViewPager;
	/**
	 * One slot per photo, filled as pages are created; sized to photoList.
	 */
	private ImageView[] mImageViews = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.vp);
        mTtile.setText("图片详情");
        Intent intent=getIntent();
        try {
			photoList=intent.getStringArrayListExtra("photolist");
			position=intent.getIntExtra("position",0);
			// When the extra is absent getStringArrayListExtra returns null, size() throws, and
			// the catch swaps in an empty list.
			mImageViews = new ImageView[photoList.size()];
		} catch (Exception e1) {
			photoList= new ArrayList<String>();
			mImageViews = new ImageView[photoList.size()];
		}
 
        
        mViewPager = (ViewPager) findViewById(R.id.vp_id_viewpager);
		mViewPager.setAdapter(new PagerAdapter() {
			
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = null;
				try {
					
					imageView = new ImageView(getApplicationContext());
					MyUtil.loadImageDymic(MyURL.UPLOAD_URL_ROOT+photoList.get(position), imageView);
					container.addView(imageView);
					mImageViews[position] = imageView;
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The returned view is the key isViewFromObject compares against; it is null if
				// building the page failed.
				return imageView;
			}
			

			@Override
			public void destroyItem(ViewGroup container, int position,Object object) {
				container.removeView(mImageViews[position]);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return photoList.size();
			}
		});
		
		// Called after setAdapter so the pager has pages to jump to.
		mViewPager.setCurrentItem(position);
        
    }
    
    

}

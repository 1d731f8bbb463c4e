/*
 * Offers two static helpers: one reports whether external storage is mounted, the other sets an
 * ImageView's drawable by matching substrings of a weather description. The weather checks run in
 * a fixed order with no else, so the last matching check decides the icon.
 */
package com.sollefen.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.sollefen.ui.R;

public class Tools {

	/**
	 * 判断是否有存储卡
	 */
	public static boolean hasSdcard() {
		// Only the exact MEDIA_MOUNTED state counts; a read-only mount and every other state
		// return false.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}


	
	/**
	 * Each check is a separate if, so one description can set the image several times and the last
	 * match wins. For "雷阵雨" the image is set four times (雨, 雷, 阵雨, then 雷阵雨), ending on
	 * tq_leizhengyu. Text matching nothing leaves the ImageView unchanged, and a null description
	 * throws a NullPointerException at the first contains.
	 */
	public static void setTextViewWeatherIcon(String weather1,
			ImageView tianqi_tubiao, Context context) {
		if(weather1.contains("晴")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_qing));
		}
		if(weather1.contains("多云")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_duoyun));
		}
		if(weather1.contains("阴")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_yin));
		}
		if(weather1.contains("雨")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_zhongyu));
		}
        if(weather1.contains("雪")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_xiaoxue));
		}
        if(weather1.contains("雷")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_leiyu));
		}
        if(weather1.contains("雾")){

			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_wu));
		}
        // Comes after the bare "雪" test, so text containing "大雪" ends on tq_daxue rather than
        // tq_xiaoxue.
        if(weather1.contains("大雪")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_daxue));
		}
        if(weather1.contains("大雨")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_dayu));
		}
        if(weather1.contains("中雪")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_zhongxue));
		}
        if(weather1.contains("中雨")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_zhongyu));
		}
        if(weather1.contains("小雪")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_xiaoxue));
		}
        if(weather1.contains("小雨")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_zhongyu));
		}
        if(weather1.contains("雨加雪")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_yujiaxue));
		}
        if(weather1.contains("阵雨")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_zhongyu));
		}
        if(weather1.contains("雷阵雨")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_leizhengyu));
		}
        // Placed near the end so it overrides the "晴", "雨" and "大雨" matches that the same text
        // also hits.
        if(weather1.contains("大雨转晴")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_dayuzhuanqing));
		}
         if(weather1.contains("阴转晴")){
			tianqi_tubiao.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tq_yinzhuanqing));
		}
	}

	
}

/*
 * Splash screen that decides where the app starts. init reads isFirstIn from wc_preferences and,
 * after a three-second delay, posts GO_HOME or GO_GUIDE to a handler holding only a weak reference
 * to the activity. goHome restores a saved user from the application preferences; when it has an
 * id it fills LoginInformation, restores xiaoquRel, starts a RongIM connection and opens
 * MainActivity, otherwise LoginActivity. goGuide opens GuideActivity, and both close the splash.
 * setJump posts the same messages with no delay and is reached from onActivityResult for request
 * code 0.
 */
package com.sollefen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.sollefen.core.LoginInformation;
import com.sollefen.core.MyApplication;
import com.sollefen.entity.UserInfo;
import com.sollefen.entity.XiaoquRel;
import com.sollefen.utils.Sys;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends Activity {
	boolean isFirstIn = false;
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	// 延迟3秒
	private static final long SPLASH_DELAY_MILLIS = 3000;

	public boolean isJump() {
		return jump;
	}

	public void setJump(boolean jump) {
		this.jump = jump;

		if (!isFirstIn) {
			// Zero delay, unlike the splash delay in init, because this path runs after a returned
			// result.
			mHandler.sendEmptyMessageDelayed(GO_HOME, 0);
			SharedPreferences preferences = getSharedPreferences(
					"wc_preferences", Context.MODE_PRIVATE);
			long time = System.currentTimeMillis();
			// Falls back to the current time, so the difference is 0 when no check time was ever
			// saved.
			long checkTime = preferences.getLong("checkTime", time);// 如果取不到，把时间修改成手机当前时间,获取上次检测更新的时间
			if (time - checkTime > 24 * 60 * 60 * 1000 && MyApplication.isUpdateAvaliable) {
			}
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, 0);
			if (MyApplication.isUpdateAvaliable) {
			}
		}
	}

	boolean jump = false;

	private Handler mHandler = new MyHandler(this);

	/**
	 * The weak reference lets a pending delayed message not keep a closed activity alive; if it
	 * was collected, the message is dropped.
	 */
	static class MyHandler extends Handler {
		WeakReference<WelcomeActivity> mActivity;

		MyHandler(WelcomeActivity activity) {
			mActivity = new WeakReference<WelcomeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			WelcomeActivity theActivity = mActivity.get();
			if (theActivity == null) {
				return;
			}

			switch (msg.what) {
			case GO_HOME:
				theActivity.goHome();
				break;
			case GO_GUIDE:
				theActivity.goGuide();
				break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

		// 初始化友盟统计模块配置信息
		MobclickAgent.setDebugMode(MyApplication.isDemo);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}

	private void init() {
		// 读取SharedPreferences中需要的数据
		SharedPreferences preferences = getSharedPreferences(
				"wc_preferences", Context.MODE_PRIVATE);
		// Defaults to true when the key was never stored, so a first start shows the guide.
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		long time = System.currentTimeMillis();
		long checkTime = preferences.getLong("checkTime", time);// 如果取不到，把时间修改成手机当前时间,获取上次检测更新的时间
		// Set true just above, so the delayed navigation in this block always runs.
		jump = true;

		if (jump) {
			if (!isFirstIn) {
				mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
				if (time - checkTime > 24 * 60 * 60 * 1000 && MyApplication.isUpdateAvaliable) {
				}
			} else {
				mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);

				if (MyApplication.isUpdateAvaliable) {
				}

			}
		}
	}

	private void goHome() {
		SharedPreferences sp = MyApplication.getInstance().getSP();
		// If parsing fails the fresh UserInfo is kept; if it returns null, the null check below
		// sends the user to login.
		String userString = sp.getString("user", "[]");
		String xiaoquRel = sp.getString("xiaoquRel", "[]");
		String rongCloudToken = sp.getString("rongCloudToken", null);

		// 判断当前是否登录,已经登录跳转到首页
		UserInfo user = new UserInfo();
		Intent intent;
		try {
			user = JSON.parseObject(userString, UserInfo.class);
		} catch (Exception e) {
		}

		// A non-empty id is the only test for being logged in.
		if (user != null && Sys.isNotNull(user.getId())) {
			LoginInformation.getInstance().setUserInfo(user);
			try {
				// A failed parse is ignored and LoginInformation keeps its previous relation.
				XiaoquRel rel = JSON.parseObject(xiaoquRel, XiaoquRel.class);
				LoginInformation.getInstance().setXiaoquRel(rel);
			} catch (Exception e) {

			}
			intent = new Intent(WelcomeActivity.this, MainActivity.class);

			// The connection runs in the background and its callbacks only log, so navigation does
			// not wait for it.
			initRongCloud(rongCloudToken);

		} else {
			// 跳转到登录界面
			intent = new Intent(WelcomeActivity.this, LoginActivity.class);
		}

		startActivity(intent);
		overridePendingTransition(R.anim.new_dync_in_from_right,
				R.anim.new_dync_out_to_left);
		finish();
	}

	private void goGuide() {
		Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.new_dync_in_from_right,
				R.anim.new_dync_out_to_left);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Ends the whole process, so any GO_HOME or GO_GUIDE message still queued never runs.
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			setJump(true);
		}
	}

	/**
	 * 连接融云
	 */
	private void initRongCloud(String token) {

		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				Log.d("RongIM connect", "--onTokenIncorrect");
			}

			@Override
			public void onSuccess(String userid) {
				Log.d("RongIM connect", "--onSuccess" + userid);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				Log.d("RongIM connect", "--onError" + errorCode);
			}
		});
	}

}

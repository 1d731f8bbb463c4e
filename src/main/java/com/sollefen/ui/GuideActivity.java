/*
 * A full-screen onboarding pager. It reads the imageName of each GuideItem in R.xml.guide,
 * inflates one image page per name and keeps a dot indicator in step with the current page. A
 * leftward drag of more than 100 px on the last page leaves the guide. If a saved user with an id
 * is found, that user and its xiaoqu relation are restored and MainActivity opens; otherwise
 * LoginActivity opens. The isFirst extra decides whether that activity is started or the guide
 * simply finishes.
 */
package com.sollefen.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.alibaba.fastjson.JSON;
import com.sollefen.core.LoginInformation;
import com.sollefen.core.MyApplication;
import com.sollefen.entity.UserInfo;
import com.sollefen.entity.XiaoquRel;
import com.sollefen.utils.MyUtil;
import com.sollefen.utils.Sys;
import com.sollefen.view.PageControlView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements OnPageChangeListener,
		OnTouchListener {
	private ViewPager viewPager;
	private PageControlView pageControlView;

	/** Guide items store in a list */
	private List<View> views;
	private int currentIndex;
	private ArrayList<String> imageName = new ArrayList<String>();
	private int lastX;
	private boolean isJump = false;
	private boolean isFirst = true;
	private ViewPagerAdapter vpAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ufu_guide_activity_layout);

		// Defaults to true when the extra is absent. False means the swipe only finishes this
		// activity, returning to whatever launched it.
		isFirst = getIntent().getBooleanExtra("isFirst", true);

		// Runs on every create, before any page is built.
		setGuided();

		initViews();
	}

	private void loadGuideItem() {
		XmlResourceParser xrp = this.getResources().getXml(R.xml.guide);
		try {
			// Walks parser events until the end of the document. On an exception, loading stops
			// with the names collected so far, and the parser is closed in finally either way.
			while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlResourceParser.START_TAG) {
					if (xrp.getName().equals("GuideItem")) {
						// A GuideItem without this attribute adds null.
						String iname = xrp.getAttributeValue(null, "imageName");
						imageName.add(iname);
					}
				}
				xrp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			xrp.close();
		}
	}

	private void addShortcut() {
		ComponentName comp = new ComponentName(this.getPackageName(),
				this.getPackageName() + "." + "ui." + "UFuWelcomeActivity");
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launcherIntent.setComponent(comp);
		launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
				R.drawable.ic_launcher);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
		sendBroadcast(shortcutIntent);
	}

	/**
	 * Initial all the Views
	 */
	private void initViews() {
		loadGuideItem();
		LayoutInflater inflater = LayoutInflater.from(this);

		views = new ArrayList<View>();

		/** Initial the guide item from guide.xml */
		for (int i = 0; i < imageName.size(); i++) {
			View one = inflater.inflate(R.layout.umo_guideitem_layout, null);
			ImageView imageView = (ImageView) one
					.findViewById(R.id.guide_item);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setImageResource(MyUtil.getResID(this, "drawable",
					imageName.get(i), "com.sollefen.ui"));
			views.add(one);
		}
		vpAdapter = new ViewPagerAdapter(views);

		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(vpAdapter);

		// 触屏即进监听，See OnTouchListener
		viewPager.setOnTouchListener(this);

		// 页面监听，See onPageChangeListener
		viewPager.setOnPageChangeListener(this);

		pageControlView = (PageControlView) findViewById(R.id.guide_control);
		// One dot per page; position 0 is marked first to match the pager's starting page.
		pageControlView.setCount(views.size());
		pageControlView.generatePageControl(0, 1);
	}

	/**
	 * While you change the screen,the pagecontrol ImageView will change
	 */
	@Override
	public void onPageSelected(int position) {
		pageControlView.generatePageControl(position, 1);
		// onTouch compares currentIndex with the last index to decide whether a swipe may leave
		// the guide.
		currentIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * While you swipe on past the last page, it will go into the next activity
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded on touch-down; each move is measured against it, not against the previous
			// move.
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:

			// Fires when the finger is more than 100 px left of where it went down: down at 600,
			// move at 480 gives 120. isJump blocks the later move events of the same gesture. With
			// no pages, size minus 1 is -1 and never matches.
			if (!isJump && lastX - event.getX() > 100
					&& currentIndex == (views.size() - 1)) {
				String userString = MyApplication.getInstance().getSP()
						.getString("user", "[]");
				String xiaoquRel = MyApplication.getInstance().getSP()
						.getString("xiaoquRel","[]");
				UserInfo user = new UserInfo();
				// If parsing throws, user keeps the fresh UserInfo created above.
				try {
					user = JSON.parseObject(userString,
							UserInfo.class);
				} catch (Exception e) {
				}

				Intent intent = null;
				// A stored user with a non-empty id counts as logged in. A relation that fails to
				// parse leaves the relation unset but still goes to MainActivity.
				if (user != null && Sys.isNotNull(user.getId())) {
					LoginInformation.getInstance().setUserInfo(user);
					try {
						XiaoquRel rel = JSON.parseObject(xiaoquRel, XiaoquRel.class);
						LoginInformation.getInstance().setXiaoquRel(rel);
					} catch (Exception e) {
					}
					intent = new Intent(this, MainActivity.class);
				} else {
					intent = new Intent(this, LoginActivity.class);
				}
				if (isFirst) {
					startActivity(intent);
					overridePendingTransition(R.anim.new_dync_in_from_right,
							R.anim.new_dync_out_to_left);
					GuideActivity.this.finish();
					isJump = true;
				} else {
					GuideActivity.this.finish();
				}
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event to the ViewPager, so paging still works during the
		// swipe check.
		return false;
	}

	/**
	 * Set program ensure that it won't initialize when open it next time
	 * 
	 */
	private void setGuided() {
		SharedPreferences preferences = getSharedPreferences("wc_preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// 存入数据
		if (MyApplication.isDemo) {
			editor.putBoolean("isFirstIn", true);
		}else {
			editor.putBoolean("isFirstIn", false);
		}
		// commit writes synchronously before the guide is shown.
		editor.commit();
	}

	/**
	 * Pages are the inflated views themselves. instantiateItem returns the view as its key, so
	 * isViewFromObject can compare by identity and destroyItem removes the same view.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * Remove the item
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * get the size of List item
		 */
		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		/**
		 * add the item and show with position
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}

/*
 * Shows one resident's room details and a tabbed pager of five detail fragments, for the id passed
 * in the launching intent. onCreate sets the layout, binds the header views and builds the
 * response handler before getDatas posts the zhuhuDetail request, since the post takes the handler
 * field as it stands. On a "000" result the handler parses the zhuhu object into entity, and
 * setViews fills the text and image views and then builds the pager. The pager is built only after
 * a successful response, so no tabs appear while loading or after an error.
 */
package com.sollefen.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sollefen.adapter.MyPagerAdapter;
import com.sollefen.core.BaseActivity;
import com.sollefen.entity.ZhuhuEntity;
import com.sollefen.fragment.ChanquanFragment;
import com.sollefen.fragment.FushuwuFragment;
import com.sollefen.fragment.RuzhuFragment;
import com.sollefen.fragment.ZhuangxiuFragment;
import com.sollefen.fragment.ZhulinFragment;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.utils.MyUtil;
import com.sollefen.utils.Sys;
import com.sollefen.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZhuhuInfoActivity extends BaseActivity {

	private MyPagerAdapter adapter;

	private ZhuhuEntity entity;
	private PagerSlidingTabStrip tabs;

	private ViewPager pager;
	private TextView fangjianTv, biechenTv, fangjianshuxingTv, yucemianjiTv,
			shijimianjiTv;
	private ImageView huxingtuTv;
	private MyJsonHttpResponseHandler zhuhuResponseHandler;
	/**
	 * Filled by initListView; the order of the fragments here sets the page order that is paired
	 * with the news_titles string array.
	 */
	List<Fragment> fragmentlist = new ArrayList<Fragment>();
	private String[] TITLES;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTtile.setText("客户资料");
		baseSetContentView(R.layout.zhuhuinfo_layout);
		initView();
		initHandler();
		getDatas();
	}

	private void getDatas() {
		super.showProgress("正在获取房屋资料");
		MyHttpService.stop(this, true);
		RequestParams params = new RequestParams();
		// The id is read from the launching intent's zhuhu_id string extra.
		params.put("zhuhu_id", getIntent().getStringExtra("zhuhu_id"));
		MyHttpService.post("zhuhuDetail", params, zhuhuResponseHandler);
	}

	private void setViews() {
		if (entity != null) {
			// The room view and the alias view get the same text: building name, then nickname,
			// then the room suffix.
			fangjianTv.setText(Sys.isCheckNull(entity.getLouName())
					+ Sys.isCheckNull(entity.getNickName()) + "室");
			biechenTv.setText(Sys.isCheckNull(entity.getLouName())
					+ Sys.isCheckNull(entity.getNickName()) + "室");
			yucemianjiTv.setText(Sys.isCheckNull(entity.getMianji()) + "m²");
			shijimianjiTv.setText(Sys.isCheckNull(entity.getShiyongMianji())
					+ "m²");
			MyUtil.loadImageDymic(entity.getHouseType(), huxingtuTv);
			// LouType values 0, 1 and 2 map to residential, commercial and mixed-use labels; any
			// other value leaves this text view as the layout set it.
			switch (entity.getLouType()) {
			case 0:
				fangjianshuxingTv.setText("住宅");
				break;
			case 1:
				fangjianshuxingTv.setText("商用");
				break;
			case 2:
				fangjianshuxingTv.setText("商住两用");
				break;
			}

			// Called only when entity is non-null, so the pager appears only once data has loaded.
			this.initListView();
		}
	}

	private void initView() {
		fangjianTv = (TextView) findViewById(R.id.fangjianTv);
		biechenTv = (TextView) findViewById(R.id.biechenTv);
		fangjianshuxingTv = (TextView) findViewById(R.id.fangjianshuxingTv);
		yucemianjiTv = (TextView) findViewById(R.id.yucemianjiTv);
		shijimianjiTv = (TextView) findViewById(R.id.shijimianjiTv);
		huxingtuTv = (ImageView) findViewById(R.id.huxingtuTv);
	}

	private void initListView() {
		fragmentlist.add(new ChanquanFragment());
		fragmentlist.add(new ZhulinFragment());
		fragmentlist.add(new FushuwuFragment());
		fragmentlist.add(new ZhuangxiuFragment());
		fragmentlist.add(new RuzhuFragment());
		// TITLES gives the tab labels; the adapter receives them together with the five fragments.
		TITLES = getResources().getStringArray(R.array.news_titles);
		pager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentlist,
				TITLES);
		pager.setAdapter(adapter);

		// Converts 4 dp to pixels for the screen density; at density 2.0 this gives 8 px, and the
		// int cast drops any fraction, so 1.5 density gives 6 px.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// A limit of 5 keeps up to five pages on each side of the current one, so all five pages
		// stay alive while swiping.
		pager.setOffscreenPageLimit(5);
		tabs.setViewPager(pager);
	}

	private void initHandler() {
		// Bound to this activity; both callbacks hide the progress dialog opened in getDatas.
		zhuhuResponseHandler = new MyJsonHttpResponseHandler(this) {

			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				hideProgress();
				// Only "000" counts as success. A missing result becomes "" and falls to the error
				// toast, which uses the default text when resultinfo is absent.
				if (response.optString("result", "").equals("000")) {
					// If the zhuhu field does not yield an object, entity stays unusable for
					// display, and setViews checks entity for null before touching any view.
					entity = JSON.parseObject(
							response.optString("zhuhu", ""),
							ZhuhuEntity.class);
					setViews();
				} else {
					MyUtil.showToast(response.optString("resultinfo",
							"当前网络不佳~请稍后再试！"));
				}
			};

			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				// Failure only hides the progress, so the views keep their layout text and no tabs
				// are built.
				hideProgress();
			};
		};

	}
}

/*
 * Loads the "weixiuList" entries for the logged-in user's xiaoqu id into a pull-to-refresh list.
 * onCreate builds the views and one shared response handler, then starts the first load and
 * registers for the "com.weixiu.activity" broadcast. A swipe, that broadcast and startup all
 * reload through getDatas. The handler clears the spinner and, when result is "000", replaces the
 * adapter's rows.
 */
package com.sollefen.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sollefen.adapter.WxAdapter;
import com.sollefen.core.BaseActivity;
import com.sollefen.core.LoginInformation;
import com.sollefen.entity.WxEntity;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeiXiuActivity extends BaseActivity {
	private SwipeRefreshLayout swipeRefreshLayout;

	private WxAdapter mAdapter;

	private List<WxEntity> mList;

	private ListView wxListView;

	private MyJsonHttpResponseHandler responseHandler;

	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTtile.setText("维修");
		baseSetContentView(R.layout.zhuhuinfo_ruzhu_fragmentlayout);
		// Must run before getDatas at startup, since every request passes the responseHandler
		// field built here.
		initHanlder();
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getDatas();
			}
		});

		wxListView = (ListView) findViewById(R.id.ruzhulistView);
		emptyView = (TextView) findViewById(R.id.emptyView);

		mList = new ArrayList<WxEntity>();
		mAdapter = new WxAdapter(mList, this);
		// The empty view is shown whenever the adapter has no rows, including before the first
		// response arrives.
		wxListView.setEmptyView(emptyView);
		wxListView.setAdapter(mAdapter);
		// setRefreshing does not fire onRefresh, so the spinner is shown here by hand and the load
		// is started on the next line.
		swipeRefreshLayout.setRefreshing(true);
		getDatas();

		registerReceiver(new String[] {"com.weixiu.activity" });
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if(intent.getAction().equals("com.weixiu.activity")){
			getDatas();
		}
	}

	private void getDatas() {
		MyHttpService.stop(this, true);
		RequestParams params = new RequestParams();
		params.put("xiaoqu_id", LoginInformation.getInstance().getXiaoquId());
		MyHttpService.post("weixiuList", params, responseHandler);
	}

	private void initHanlder() {
		responseHandler = new MyJsonHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				// Cleared on both success and failure, so the spinner stops after any response.
				swipeRefreshLayout.setRefreshing(false);
				if (response.optString("result","").equals("000")) {
					// The field is reassigned to the parsed list, and refreshList hands that new
					// list to the adapter.
					mList=JSON.parseArray(response.optString("weixiuList",""), WxEntity.class);
					mAdapter.refreshList(mList);
				} else {
					MyUtil.showToast(
							response.optString("resultinfo","请求失败！"));
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				swipeRefreshLayout.setRefreshing(false);
			}

		};

	}
}

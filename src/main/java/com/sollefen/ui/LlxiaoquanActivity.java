/*
 * Shows the xiaoqu's shuoshuo posts in a pull-to-refresh list. The first load is started from
 * onCreate, and later loads come from the swipe gesture. Both go through getDatas, and one handler
 * fills the adapter and stops the spinner.
 */
package com.sollefen.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sollefen.adapter.AlbumAdpter;
import com.sollefen.core.BaseActivity;
import com.sollefen.core.LoginInformation;
import com.sollefen.entity.ShuoshuoEntity;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.http.MyURL;
import com.sollefen.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LlxiaoquanActivity extends BaseActivity{
	private ListView ssListView;
	private List<ShuoshuoEntity> mList;
	private MyJsonHttpResponseHandler responseHandler;
	public AlbumAdpter albumAdpter;
	private TextView emptyView;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTtile.setText("邻里小圈");
		baseSetContentView(R.layout.zhuhuinfo_ruzhu_fragmentlayout);
		// Must run before getDatas, which posts with this handler.
		initHanlder();
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
	    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
	    swipeRefreshLayout.setOnRefreshListener(new  SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				getDatas();
			}
		});
		ssListView = (ListView) findViewById(R.id.ruzhulistView);
		emptyView = (TextView) findViewById(R.id.emptyView);
		mList = new ArrayList<ShuoshuoEntity>();
		albumAdpter = new AlbumAdpter(this,mList);
		// The empty view appears whenever the adapter has no rows.
		ssListView.setEmptyView(emptyView);
		ssListView.setAdapter(albumAdpter);
		// A first load started in code shows no spinner by itself, so it is switched on here; both
		// callbacks turn it off.
		swipeRefreshLayout.setRefreshing(true);
		getDatas();
	}
	
	public void getDatas(){
		// Called before each post, so it cannot affect the new request.
		MyHttpService.stop(this, true);
		RequestParams params = new RequestParams();
		params.put("xiaoqu_id", LoginInformation.getInstance().getXiaoquId());
		MyHttpService.post(MyURL.kGetShoushuo, params, responseHandler);
	}
	
	private void initHanlder(){
		responseHandler = new MyJsonHttpResponseHandler(this){

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				// Stopped before the result check, so the spinner ends on any reply.
				swipeRefreshLayout.setRefreshing(false);
				if (response.optString("result", "").equals("000")) {
					mList = JSON.parseArray(response.optString("shuoshuoList",""),ShuoshuoEntity.class);
					// paths[i] holds the pics of post i and is handed over before refreshList. An
					// empty result leaves the previously set paths untouched.
					if (mList != null && mList.size()>0) {
						List<String> paths = new ArrayList<String>();
						for (ShuoshuoEntity entity : mList) {
							paths.add(entity.getPics());
						}
						albumAdpter.setPaths(paths);
					}
					albumAdpter.refreshList(mList);
				}else {
					// Shows the server's resultinfo, or a fixed text when that field is missing.
					MyUtil.showToast(response.optString("resultinfo", "请求失败！"));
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

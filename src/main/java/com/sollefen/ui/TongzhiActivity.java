/*
 * Lists Tongzhi notices for the current xiaoqu and user, loaded from "tongzhi" on every onResume
 * and pull-to-refresh, and from "searchTongzhi" while the search box has text. Every request is
 * preceded by MyHttpService.stop(this, true) and shares one responseHandler, which parses
 * "tongzhiList" into mList and replaces the adapter's data. Tapping a row opens
 * TongzhiDetailActivity with that notice's id.
 */
package com.sollefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sollefen.adapter.TongzhiAdapter;
import com.sollefen.core.BaseActivity;
import com.sollefen.core.LoginInformation;
import com.sollefen.entity.Tongzhi;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.utils.MyUtil;
import com.sollefen.utils.Sys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 小区通知 
 *
 */

public class TongzhiActivity extends BaseActivity{
	private ListView tzListView;
	private List<Tongzhi> mList;
	private TongzhiAdapter<Tongzhi> mAdapter;

	private TextView emptyView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private MyJsonHttpResponseHandler responseHandler;
	private EditText searchEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTtile.setText("通知");
		baseSetContentView(R.layout.tongzhi_layout);
		
		// Built before the listeners below, since the refresh listener and the text watcher both
		// pass responseHandler.
		initHanlder();
		swipeRefreshLayout =(SwipeRefreshLayout) findViewById(R.id.swipe_container);
		
		
		 swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                 android.R.color.holo_red_light, android.R.color.holo_orange_light,
                 android.R.color.holo_green_light);
		 
		
		 swipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener(){

	            @Override
	            public void onRefresh() {
	            	getDatas();
	            	
	            }
		});
		
		
		tzListView = (ListView) findViewById(R.id.ruzhulistView);
		emptyView = (TextView) findViewById(R.id.emptyView);
		searchEdit = (EditText) findViewById(R.id.sh);
		
		
		mList=new ArrayList<Tongzhi>();
		mAdapter=new TongzhiAdapter<Tongzhi>(this);
		tzListView.setEmptyView(emptyView);
		tzListView.setAdapter(mAdapter);
		// Spinner starts on; the first load comes from onResume and the handler turns it off.
		swipeRefreshLayout.setRefreshing(true);
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit sends a request; clearing the box falls back to the plain "tongzhi"
				// list.
				MyHttpService.stop(TongzhiActivity.this,true);
				 RequestParams params = new RequestParams();
				 params.put("xiaoqu_id",LoginInformation.getInstance().getXiaoquId());
				 params.put("user_id", LoginInformation.getInstance().getUserInfo().getId());
				if(Sys.isNotNull(s.toString())){
					params.put("search_content", s.toString());
					params.put("user_id", LoginInformation.getInstance().getUserInfo().getId());
					MyHttpService.post("searchTongzhi",params, responseHandler);
				}else{
					MyHttpService.post("tongzhi",params, responseHandler);
				}
				
			}
		});
		
		tzListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			


			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Looks the row up in mList, the list last handed to mAdapter.setData.
				Tongzhi tongzhi=mList.get(position);
				Intent intent = new Intent(TongzhiActivity.this, TongzhiDetailActivity.class);
				intent.putExtra("tongzhi_id", tongzhi.getId());
				// No result is read here; onResume reloads the list on return.
				startActivityForResult(intent, 1);
				
			}
			});
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each resume, including the first start and returns from the detail page.
		getDatas();
	}
	private void getDatas() {
		MyHttpService.stop(this,true);
		RequestParams params = new RequestParams();
		params.put("xiaoqu_id",LoginInformation.getInstance().getXiaoquId());
		params.put("user_id", LoginInformation.getInstance().getUserInfo().getId());
		MyHttpService.post("tongzhi",params, responseHandler);
	}
	
	private void initHanlder(){
		responseHandler=new MyJsonHttpResponseHandler(this){
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				swipeRefreshLayout.setRefreshing(false);
				// "000" marks success; otherwise resultinfo is shown, or "请求失败！" if it is missing.
				if(response.optString("result","").equals("000")){
					// The parsed list replaces mList and the adapter data whole rather than being
					// appended.
					mList=JSON.parseArray(response.optString("tongzhiList", ""), Tongzhi.class);
					
					 mAdapter.clearData();
					 mAdapter.setData(mList);
				}else{
					MyUtil.showToast(response.optString("resultinfo","请求失败！"));
				}
			}
			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				// On failure only the spinner stops; the previous list stays on screen.
				swipeRefreshLayout.setRefreshing(false);
			}
		};
	}
	

}

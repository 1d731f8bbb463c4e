package com.sollefen.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sollefen.core.BaseActivity;
import com.sollefen.core.LoginInformation;
import com.sollefen.entity.Tongzhi;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.utils.MyUtil;

import org.json.JSONObject;

public class TongzhiDetailActivity extends BaseActivity {

	private RelativeLayout back_layout;
	
	private TextView tzDateView,titleView;
	
	private WebView tzContentView;
	
	private Integer tongzhiId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.tz_detail);
		initView();

	}
	
	private void initView(){
		mTtile.setText("详情");
		titleView=(TextView) findViewById(R.id.tztitle);
		tzDateView=(TextView) findViewById(R.id.tzDate);
		tzContentView=(WebView) findViewById(R.id.webViewTZ);
		// A missing "tongzhi_id" extra falls back to 0, and the request is still sent with "0".
		tongzhiId=getIntent().getIntExtra("tongzhi_id", 0);
		
		getData();
	}
	
	
	private void getData(){
		showProgress("获取通知详情");
		MyHttpService.stop(this, true);
		RequestParams params=new RequestParams();
		params.put("tongzhi_id", tongzhiId+"");
		params.put("user_id", LoginInformation.getInstance().getUserInfo().getId());
		
		MyHttpService.post("tongzhiDetail", params,new MyJsonHttpResponseHandler(this){

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				hideProgress();
				// Only a "result" of "000" counts as success; any other code shows the server's
				// "resultinfo" instead.
				if("000".equals(response.optString("result",""))){
					Tongzhi tongzhi=JSON.parseObject(response.optString("tongzhi",""),Tongzhi.class);
					titleView.setText(tongzhi.getTitle());
					tzDateView.setText(tongzhi.getSendDate());
					
					// The encoding is set before the page is loaded so it is decoded as UTF-8.
					tzContentView.getSettings().setDefaultTextEncodingName("utf-8");
					
					// This prefixes every img tag with a width so images fit the view, e.g. "<img
					// src=a>" becomes "<img width='96%' src=a>". The content is passed as it is, not
					// as URL data, so "%" and "#" in it stay text.
					tzContentView.loadDataWithBaseURL(null, tongzhi.getContent().replaceAll("<img", "<img width='96%'"), "text/html;charset=UTF-8", "utf-8", null);
					WebSettings webSetting = tzContentView.getSettings();
					webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				}else{
					MyUtil.showToast(TongzhiDetailActivity.this, response.optString("resultinfo",""));
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				hideProgress();
			}
			
		});
	}

}

/*
 * Shows the buildings of the logged-in user's xiaoqu and, for the selected building, its
 * households laid out floor by floor. onCreate posts for the building list; once that list is
 * drawn, its first row is clicked in code. The click stores currentLou and requests that
 * building's households. The household handler reads currentLou to split the flat household list
 * into blocks of four floors, one ListView per floor. Tapping a household opens ZhuhuInfoActivity
 * with its id.
 */
package com.sollefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sollefen.adapter.LouAdapter;
import com.sollefen.adapter.ZhuhuAdapter;
import com.sollefen.core.BaseActivity;
import com.sollefen.core.LoginInformation;
import com.sollefen.entity.LouEntity;
import com.sollefen.entity.ZhuhuEntity;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.http.MyURL;
import com.sollefen.utils.ABViewUtil;
import com.sollefen.utils.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CustomerInfoActivity extends BaseActivity {

	private ListView louListView;
	private List<LouEntity> mlouList;
	private List<ZhuhuEntity> mzhuhuList;
	private LouAdapter louAdapter;
	private ZhuhuAdapter zhuAdapter;
	private TextView lastCheckPosition;
	private TextView firstCeng;
	private TextView secondCeng;
	
	private LouEntity currentLou;
	private MyJsonHttpResponseHandler responseHandler;
	private MyJsonHttpResponseHandler zhuhuResponseHandler;
	private LinearLayout louGridView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.customer_info_layout);
		mTtile.setText("客户资料");
		// Must run before the post at the end of onCreate and before any row click, since both
		// hand these handlers to MyHttpService.
		initResponseHandler();
		louListView = (ListView) findViewById(R.id.louListView);
		firstCeng = (TextView) findViewById(R.id.firstCeng);
		secondCeng = (TextView) findViewById(R.id.secondCeng);
		mlouList = new ArrayList<LouEntity>();
		mzhuhuList = new ArrayList<ZhuhuEntity>();
		louAdapter = new LouAdapter(mlouList, this);
		zhuAdapter = new ZhuhuAdapter(mzhuhuList, this);
		louListView.setAdapter(louAdapter);
		louListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Clears the highlight from the previously chosen row before highlighting the new one,
			// so only one row is marked at a time.
			if (lastCheckPosition != null) {
				ABViewUtil.setBackgroundDrawable(lastCheckPosition, null);
			}
			lastCheckPosition = (TextView) view.findViewById(R.id.textview);
			ABViewUtil.setBackgroundDrawable(lastCheckPosition,getResources().getDrawable(android.R.color.holo_blue_light));
			// currentLou must be set before initZhuhuInfo, because both the request and the
			// household handler read it.
			currentLou = mlouList.get(position);
			showProgress("正在获取" + (position+1) + "号楼住户信息");
			initZhuhuInfo();
		}
		});
		louGridView = (LinearLayout) findViewById(R.id.louGridView);
		RequestParams params = new RequestParams();
		params.put("xiaoqu_id", LoginInformation.getInstance().getXiaoquId());
		MyHttpService.post(MyURL.kLouList, params, responseHandler);
	}
	
	private void initResponseHandler(){
		responseHandler = new MyJsonHttpResponseHandler(this){

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				// Only the result "000" updates the list; any other result leaves the old
				// buildings in place without a message.
				if (response.optString("result", "").equals("000")) {
					// mlouList is replaced rather than filled, and the row click reads
					// mlouList.get(position), so the field must stay the same list the adapter
					// shows.
					mlouList = JSON.parseArray(response.optString("loulist"),LouEntity.class);
					louAdapter.refreshList(mlouList);
					// Deferred until after layout, so child 0 exists; an empty list selects
					// nothing.
					louListView.post(new Runnable() {
					
					@Override
					public void run() {
						// select the first building once the list is shown
						if (louListView.getChildAt(0) != null) {
							// Runs the row listener above as if the user had tapped the first
							// building.
							louListView.performItemClick(louListView.getChildAt(0), 0,louListView.getChildAt(0).getId());
						}
					}
					});
				
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				
			}
			
		};
		
		
		zhuhuResponseHandler = new MyJsonHttpResponseHandler(this){
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				// Hidden before the result check, so the progress shown by the row click closes
				// whatever the server answers.
				hideProgress();
				if (response.optString("result", "").equals("000")) {
					mzhuhuList = JSON.parseArray(response.optString("zhuhulist"),ZhuhuEntity.class);
					louGridView.removeAllViews();
					// Rounds up to whole blocks of four floors: 10 floors give (10+3)/4 = 3
					// blocks.
					for (int z = 0; z < (currentLou.getCengshu()+3)/4; z++) {
						LayoutInflater inflater = LayoutInflater.from(CustomerInfoActivity.this);
						View tempView = inflater.inflate(R.layout.zhuhulist_grid_item, null);
						TextView louTv = (TextView) tempView.findViewById(R.id.louTv);
						ListView list1 = (ListView) tempView.findViewById(R.id.list1);
						ListView list2 = (ListView) tempView.findViewById(R.id.list2);
						ListView list3 = (ListView) tempView.findViewById(R.id.list3);
						ListView list4 = (ListView) tempView.findViewById(R.id.list4);						
						// End floor is exclusive. With start_louceng 1 and 10 floors, block 0
						// covers 1 to 4 (end 5), and block 2 starts at 9 with end 13, clamped to
						// 11, so it covers 9 to 10.
						int startLouceng = currentLou.getStart_louceng()+z*4;
						int endLouceng = currentLou.getStart_louceng()+(z+1)*4;
						if (endLouceng>currentLou.getCengshu()) {
							endLouceng = currentLou.getCengshu()+1;
						}
						// i - startLouceng runs from 0 to 3, picking one of the four ListViews in
						// the block.
						List<ListView> listViewList = Arrays.asList(new ListView[]{list1,list2,list3,list4});
						louTv.setText(currentLou.getName() + "  " + startLouceng  +"层~"+(endLouceng-1) +"层");
						for (int i = startLouceng; i < endLouceng; i++) {
							// Households are assumed to arrive ordered by floor with hushu per
							// floor. With start 1 and hushu 2, floor 3 takes indices 4 and 5. Both
							// ends are clamped to the list size, because subList throws when from
							// exceeds to.
							int endindex = (i-currentLou.getStart_louceng()+1)*currentLou.getHushu();
							if (endindex>mzhuhuList.size()) {
								endindex = mzhuhuList.size();
							}
							// A floor past the households the server sent gets an empty list.
							final List<ZhuhuEntity> tempZhuhuList = mzhuhuList.subList(Math.min((i-currentLou.getStart_louceng())*currentLou.getHushu(),endindex),endindex) ;
							ListView listView = listViewList.get(i-startLouceng);
							// The adapter wraps a view over mzhuhuList. tempadapter is final so
							// the click listener can read the tapped household's id from it.
							final ZhuhuAdapter tempadapter = new ZhuhuAdapter(tempZhuhuList, CustomerInfoActivity.this);
							listView.setAdapter(tempadapter);
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent =new Intent(CustomerInfoActivity.this, ZhuhuInfoActivity.class);
									intent.putExtra("zhuhu_id", tempadapter.getItem(position).getId());
									startActivity(intent);
								}
							});
							MyUtil.reSetListViewHeight(listView);
						}
						louGridView.addView(tempView);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				hideProgress();
			}
			
		};
	}
	
	private void initZhuhuInfo(){
		// The two labels are set only for buildings taller than four floors; otherwise they keep
		// their previous text.
		if (currentLou.getCengshu() > 4) {
			firstCeng.setText("1");
			secondCeng.setText("4");
		}
		// Called before the new post, so it cannot affect the request made just below.
		MyHttpService.stop(this, true);
		RequestParams params = new RequestParams();
		params.put("xiaoqu_id", LoginInformation.getInstance().getXiaoquId());
		params.put("lou_id", currentLou.getId());
		MyHttpService.post(MyURL.kZhuhuList, params, zhuhuResponseHandler);
	}


}

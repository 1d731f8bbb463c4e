/*
 * Shows one repair request and lets the logged-in user move it to its next step. initView binds
 * the views, reads the weixiu_id extra and calls getData. getData posts that id to weixiuDetail
 * and, on result 000, parses the returned weixiu object into entity and fills the screen through
 * setViews. The numeric state of entity decides which timeline rows appear, whether the remind
 * icon is offered, and which label the single action button gets. onClick then picks a note dialog
 * by that label, and the dialog calls shouliMethod or wcMethod, which on success broadcast
 * com.weixiu.activity and close the screen.
 */
package com.sollefen.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sollefen.core.BaseActivity;
import com.sollefen.core.LoginInformation;
import com.sollefen.entity.WeixiuEntity;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.http.MyURL;
import com.sollefen.utils.MyUtil;
import com.sollefen.utils.Sys;
import com.zf.iosdialog.widget.AlertDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 维修详情
 */
public class WeixiuDetailActivity extends BaseActivity {

	private TextView textDesc;//详细描述
	private TextView textWeiz;//位置
	private TextView textTitle;//标题
	private TextView bxrDh;//报修人电话
	private TextView bxrXM;//报修人姓名
	private ImageView textCuixiu;//催一催
	private LinearLayout wxImgLayout;
	private Button tijiao;//提交
	/**
	 * Null until the detail request succeeds; setViews and the click listeners it installs read
	 * it, so they only run after parsing.
	 */
	private WeixiuEntity entity;
	private TextView dateSQ;//申请日期
	private View lineSL;
	private ImageView imageViewSL;
	private TextView commentSL;//受理备注
	private TextView dateSL;//受理日期
	private View lineSH;
	private ImageView imageViewSH;
	private TextView commentSH;//审核通过备注
	private TextView dateSH;//审核通过日期
	private View lineWC;
	private ImageView imageViewWC;
	private TextView commentWC;//完成备注
	private TextView dateWC;//完成日期
	/**
	 * Taken from the launching intent and sent as weixiu_id in the detail, accept and
	 * complete/review requests.
	 */
	private String weixiu_id;
	public static WeixiuDetailActivity instance=null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.weixiuxq);
		mTtile.setText("详情");
		initView();
	}
	
	private void initView()
	{
		textWeiz=(TextView)findViewById(R.id.textWeiz);
		textDesc=(TextView)findViewById(R.id.textDesc);
		textTitle=(TextView)findViewById(R.id.textTitle);
		bxrDh=(TextView)findViewById(R.id.bxrDh);
		bxrXM=(TextView)findViewById(R.id.bxrXm);
		textCuixiu=(ImageView)findViewById(R.id.textCuixiu);
		wxImgLayout=(LinearLayout)findViewById(R.id.wxImgLayout);
		dateSQ=(TextView)findViewById(R.id.dateSQ);
		lineSL=findViewById(R.id.lineSL);
		imageViewSL=(ImageView)findViewById(R.id.imageViewSL);
		commentSL=(TextView)findViewById(R.id.commentSL);
		dateSL=(TextView)findViewById(R.id.dateSL);
		lineSH=findViewById(R.id.lineSH);
		imageViewSH=(ImageView)findViewById(R.id.imageViewSH);
		commentSH=(TextView)findViewById(R.id.commentSH);
		dateSH=(TextView)findViewById(R.id.dateSH);
		lineWC=findViewById(R.id.lineWC);
		imageViewWC=(ImageView)findViewById(R.id.imageViewWC);
		commentWC=(TextView)findViewById(R.id.commentWC);
		dateWC=(TextView)findViewById(R.id.dateWC);
		tijiao=(Button)findViewById(R.id.tijiao);
		// If the extra is absent this is null, and every later request posts that value.
		weixiu_id=getIntent().getStringExtra("weixiu_id");
		// The activity itself is the listener, so button taps arrive in onClick(View) below.
		tijiao.setOnClickListener(this);
		// Static handle to the latest created detail screen, cleared when that screen is destroyed.
		instance=this;
		// Called last so every view field is bound before the response handler can touch them.
		getData();
	}
	
	private void getData() {

		showProgress("正在获取维修详情");
		MyHttpService.stop(WeixiuDetailActivity.this, true);
		RequestParams params = new RequestParams();
		params.put("weixiu_id",weixiu_id);
		MyHttpService.post("weixiuDetail", params, new MyJsonHttpResponseHandler(
				WeixiuDetailActivity.this) {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				hideProgress();
				// Only the exact code 000 counts as success; any other result shows resultinfo, or
				// the default text when that key is missing.
				if (response.optString("result", "").equals("000")) {
					// The weixiu value is read as a string and parsed by fastjson; when the key is
					// absent the empty string is passed.
					entity=JSON.parseObject(response.optString("weixiu", ""), WeixiuEntity.class);
					setViews();
				} else {
					MyUtil.showToast(response.optString("resultinfo", "请求失败！"));
				}
			}
			
			private void setViews()
			{
				textTitle.setText(entity.getTitle());
				textWeiz.setText("位置 : "+entity.getWeiz());
				textDesc.setText(entity.getBaoxNote());
				bxrDh.setText(entity.getBaoxRenPhone());
				bxrXM.setText(entity.getBaoxRen());
				textDesc.setText(entity.getBaoxNote());
				dateSQ.setText(entity.getBaoxDate());
				textCuixiu.setVisibility(View.INVISIBLE);
				// Each later state re-shows the accept row and adds one more: state 2 shows only
				// accept, 3 adds the completion row filled from the shenh fields, 4 adds the
				// review row with its date. Other states leave all three rows as the layout sets
				// them.
				if(entity.getState()==2){//受理
					lineSL.setVisibility(View.VISIBLE);
					imageViewSL.setVisibility(View.VISIBLE);
					commentSL.setVisibility(View.VISIBLE);
					dateSL.setVisibility(View.VISIBLE);
					dateSL.setText(entity.getWeixDate());
				}else if(entity.getState()==3){//完成
					lineSL.setVisibility(View.VISIBLE);
					imageViewSL.setVisibility(View.VISIBLE);
					commentSL.setVisibility(View.VISIBLE);
					dateSL.setVisibility(View.VISIBLE);
					dateSL.setText(entity.getWeixDate());
					lineWC.setVisibility(View.VISIBLE);
					imageViewWC.setVisibility(View.VISIBLE);
					commentWC.setVisibility(View.VISIBLE);
					dateWC.setVisibility(View.VISIBLE);
					commentWC.setText(entity.getShenhNote());
					dateWC.setText(entity.getShenhDate());
				}else if(entity.getState()==4){//审核（未审核）
					lineSL.setVisibility(View.VISIBLE);
					imageViewSL.setVisibility(View.VISIBLE);
					commentSL.setVisibility(View.VISIBLE);
					dateSL.setVisibility(View.VISIBLE);
					dateSL.setText(entity.getWeixDate());
					lineSH.setVisibility(View.VISIBLE);
					imageViewSH.setVisibility(View.VISIBLE);
					commentSH.setVisibility(View.VISIBLE);
					dateSH.setVisibility(View.VISIBLE);
					dateSH.setText(entity.getShenhDate());
				}
				
				// The remind icon, hidden at the start of setViews, is offered only for states
				// below 3 and only when cuixState is null or 0.
				if (entity.getState()<3) 
				{
						if (entity.getCuixState()==null||entity.getCuixState()==0) {
						textCuixiu.setVisibility(View.VISIBLE);
						textCuixiu.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								// Tapping the icon offers to dial the reporter's phone; with no
								// number a toast is shown instead of the dialog.
								if (Sys.isNotNull(entity.getBaoxRenPhone())) {
									
									final AlertDialog alertDialog = new AlertDialog(WeixiuDetailActivity.this);
									alertDialog.builder();
									alertDialog.setMsg(entity.getBaoxRenPhone());
									alertDialog.setPositiveButton("呼叫", new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+entity.getBaoxRenPhone()));
											startActivity(intent);
										}
									});
									alertDialog.setNegativeButton("取消", new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
										}
									});
									alertDialog.show();
								} else {
									
									MyUtil.showToast("没有联系电话");
								}
							}
						});
					}
				}
				
				// The button is hidden first, then the label is set for states 1, 2 and 4 whatever
				// the role, and made visible only for the matching role. onClick dispatches on
				// this label, so it must match the strings compared there.
				tijiao.setVisibility(View.INVISIBLE);
				if (entity.getState()==1) {//受理
					if (LoginInformation.getInstance().getUserInfo().getRoleName().
							equals("维修人员")) {
						tijiao.setVisibility(View.VISIBLE);
					}
					tijiao.setText("受理");
				}
				if (entity.getState()==2) {//完成
					if (LoginInformation.getInstance().getUserInfo().getRoleName().
							equals("维修人员")) {
						tijiao.setVisibility(View.VISIBLE);
					}
					tijiao.setText("完成");
				}
				if (entity.getState()==4) {//审核
					if (LoginInformation.getInstance().getUserInfo().getRoleName().
							equals("维修管理员")) {
						tijiao.setVisibility(View.VISIBLE);
					}
					tijiao.setText("审核");
				}
				
				// One list shared by every thumbnail listener; it is filled completely in the loop
				// before any tap can read it.
				final ArrayList<String> pathList=new ArrayList<String>();
				// No pictures means no thumbnails; the return is safe here because the image loop
				// is the last step of setViews.
				if (entity.getPics()==null||"".equals(entity.getPics())) {
					return;
				}
				// Example: pics "a.jpg,b.jpg" gives two 250 by 250 views; tapping the second opens
				// the viewer with the list [a.jpg, b.jpg] and position 1.
				String[] paths=entity.getPics().split(",");
				for (int i = 0; i < paths.length; i++) {
					
					// Copied into a final local so each listener keeps its own index.
					final int position = i;
					ImageView imageView=new ImageView(WeixiuDetailActivity.this);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(250,250));
					imageView.setPadding(0, 0, 5, 0);
					wxImgLayout.addView(imageView);
					pathList.add(paths[i]);
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							Intent intent = new Intent(WeixiuDetailActivity.this, ShowDetailsPhotoActivity.class);
							intent.putStringArrayListExtra("photolist", pathList);
							intent.putExtra("position", position);
							startActivity(intent);
						}
					});
					// Stored paths are relative and are joined to the upload root before loading.
					MyUtil.loadImageDymic(MyURL.UPLOAD_URL_ROOT+paths[i], imageView);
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

	@Override
	protected void onDestroy() {
		// Clears the static handle only when it still points here, so destroying an older screen
		// does not wipe a newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public void onClick(View v) {
		
		// The base class handles its own views first; only the action button is handled here.
		super.onClick(v);
		if (v==tijiao) {//提交，受理、完成或审核
			// The label text chosen in setViews selects the dialog; a label other than these three
			// does nothing.
			if (tijiao.getText().equals("受理")) {
				final AlertDialog alerdialog = new AlertDialog(WeixiuDetailActivity.this);
				alerdialog.builder();
				alerdialog.setTitle("受理备注");
				alerdialog.setEditMsg();
				alerdialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// An empty note shows a toast and sends no request.
						if (Sys.isNull(MyUtil.checkEditText(alerdialog.getTxt_editmsg()))) {
							MyUtil.showToast("请输入受理备注！");
						} else {
							
							shouliMethod(MyUtil.checkEditText(alerdialog.getTxt_editmsg()));
						}
					}
				});

				alerdialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				alerdialog.show();
			} else if(tijiao.getText().equals("完成")){
				final AlertDialog alerdialog = new AlertDialog(WeixiuDetailActivity.this);
				alerdialog.builder();
				alerdialog.setTitle("备注");
				alerdialog.setEditMsg();
				alerdialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (Sys.isNull(MyUtil.checkEditText(alerdialog.getTxt_editmsg()))) {
							MyUtil.showToast("请输入备注！");
						} else {
							
							wcMethod(MyUtil.checkEditText(alerdialog.getTxt_editmsg()),false,0);
						}
					}
				});

				alerdialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				alerdialog.show();
			} else if(tijiao.getText().equals("审核")){
				final AlertDialog alerdialog = new AlertDialog(WeixiuDetailActivity.this);
				alerdialog.builder();
				alerdialog.setTitle("备注");
				// The review dialog adds a radio group; whether its first button is checked
				// becomes the agree flag passed to wcMethod.
				alerdialog.setRadioGroup();
				alerdialog.setEditMsg();
				alerdialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (Sys.isNull(MyUtil.checkEditText(alerdialog.getTxt_editmsg()))) {
							MyUtil.showToast("请输入备注！");
						} else {
							wcMethod(MyUtil.checkEditText(alerdialog.getTxt_editmsg()),
									alerdialog.getRadioBtn1().isChecked(), 1);
						}
					}
				});

				alerdialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				alerdialog.show();
			}
		}
	}
	
	/**
	 * Records the current user as the repairer along with the note and posts to weixiuChuli.
	 */
	private void shouliMethod(String note){
		showProgress("正在受理中...");
		MyHttpService.stop(WeixiuDetailActivity.this, true);
		RequestParams params = new RequestParams();
		params.put("weixiu_id",weixiu_id);
		params.put("weix_ren_id",LoginInformation.getInstance().getUserInfo().getId());
		params.put("weix_ren",LoginInformation.getInstance().getUserInfo().getUsername());
		params.put("weix_note",note);
		MyHttpService.post("weixiuChuli", params, new MyJsonHttpResponseHandler(
				WeixiuDetailActivity.this) {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				hideProgress();
				if (response.optString("result", "").equals("000")) {
					// On success the broadcast is sent before finish; the toast below has no else,
					// so resultinfo is shown on success as well as on error.
					sendBroadcast(new Intent("com.weixiu.activity"));
					finish();
				}
				MyUtil.showToast(response.optString("resultinfo", "请求失败！"));
			}

			@Override
			public void onFailure(int statusCode, Throwable e,
					JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				// Only the progress view is dismissed here; the screen stays open.
				hideProgress();
			}
		});
	}
	
	/**完成，或审核
	 * @param note 备注
	 * @param agree 是否同意
	 * @param action 0完成 1审核*/
	private void wcMethod(String note,boolean agree,int action){
		showProgress("正在操作...");
		MyHttpService.stop(WeixiuDetailActivity.this, true);
		RequestParams params = new RequestParams();
		// Completion (action 0) sends the id, the note and shenh_state 0; agree is not used. Review
		// (action 1) sends the reviewer, the note and shenh_state 1 to agree or 2 to reject.
		if (action==0) {//完成
			params.put("weixiu_id",weixiu_id);
			params.put("shenh_note",note);
			params.put("shenh_state","0");
		} else {//审核
			params.put("weixiu_id",weixiu_id);
			params.put("shenh_ren_id",LoginInformation.getInstance().getUserInfo().getId());
			params.put("shenh_ren",LoginInformation.getInstance().getUserInfo().getUsername());
			params.put("shenh_note",note);
			if (agree)
				params.put("shenh_state","1");
			else
				params.put("shenh_state","2");
		}
		
		// Both actions post to the same endpoint; only the parameters differ.
		MyHttpService.post("wancWeixiu", params, new MyJsonHttpResponseHandler(
				WeixiuDetailActivity.this) {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				hideProgress();
				if (response.optString("result", "").equals("000")) {
					sendBroadcast(new Intent("com.weixiu.activity"));
					// Same ending as shouliMethod: broadcast, close, and a toast in both cases.
					finish();
				}
				MyUtil.showToast(response.optString("resultinfo", "请求失败！"));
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

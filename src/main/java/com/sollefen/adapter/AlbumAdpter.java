/*
 * Binds a list of posts to the rows of a list screen owned by an LlxiaoquanActivity. Each row
 * shows an avatar, a name, text, up to three photos, the names of users who liked the post, and a
 * nested list of comments. Clicks on a row send requests through MyHttpService. Deleting a post
 * removes it from the local list, while deleting a comment, adding a comment or toggling a like
 * asks the activity to reload through getDatas. The adapter also receives TitlePopup item clicks:
 * getView writes the post id and author id into the row's ListItemView before showing the popup,
 * and onItemClick reads them back to send a like toggle or open a comment dialog.
 */
package com.sollefen.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sollefen.core.LoginInformation;
import com.sollefen.entity.ActionItem;
import com.sollefen.entity.PinglunBean;
import com.sollefen.entity.ShuoshuoEntity;
import com.sollefen.entity.UserInfo;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.http.MyURL;
import com.sollefen.ui.LlxiaoquanActivity;
import com.sollefen.ui.R;
import com.sollefen.ui.ShowDetailsPhotoActivity;
import com.sollefen.ui.TitlePopup;
import com.sollefen.utils.MyCustomDialog;
import com.sollefen.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * com.sollefen.adapter
 * 说说列表适配器
 * 
 */
@SuppressLint("ResourceAsColor")
public class AlbumAdpter extends BaseAdapter implements TitlePopup.OnItemOnClickListener {
	/**
	 * The activity serves as the Context, runs showProgress, hideProgress and getDatas, and
	 * exposes its albumAdpter field, which is used for refreshes.
	 */
	private LlxiaoquanActivity mContext;
	LayoutInflater mInflater;
	/**
	 * The constructor replaces this with the caller's own list object, so a removal made here also
	 * changes the caller's list.
	 */
	private List<ShuoshuoEntity> shuoshuoList = new ArrayList<ShuoshuoEntity>();
	
	public static String shuoshuo;

	
	LayoutInflater nInflater;
	View.OnClickListener cliker;
	
	private List<String> paths;//图片路径
	String replyid;
	String replyname;
	private String temp_path;
	private String temp_path2;
	private String temp_path3;
	String obSid="";
	private String praiseflag="";
	private boolean praise = false;
	/**
	 * onItemClick sets this to YES when liking and NO when cancelling, and sends it as the
	 * isFavour request parameter.
	 */
	String isFavour="YES";
	
	/**
	 * Each getView call overwrites this with the row being bound, so click listeners must capture
	 * a local final copy instead of reading this field when they fire.
	 */
	public ShuoshuoEntity ssEntity = new ShuoshuoEntity();
	public static int panelState=0;
	public static final int PANEL_STATE_GONE = 0;//gone为“0”,visable为"1"
	public static final int PANEL_STATE_VISIABLE = 1;  

	/**
	 * Collects the formatted text of every comment bound so far. It is only appended to and
	 * printed.
	 */
	List<String> plStringList = new ArrayList<String>();
	

	/**
	 * 
	 * Title:AlbumAdpter
	 * Description:说说列表适配器
	 * @param context
	 * @param ssList
	 */
	public AlbumAdpter(LlxiaoquanActivity context, List<ShuoshuoEntity> ssList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.shuoshuoList = ssList;
	}
	
	/**
	 * 
	 * Title: notifyDataSetChangedEx
	 * Description:说说列表数据源更新 
	 * 
	 */
	public void notifyDataSetChangedEx(List<ShuoshuoEntity> ssList) {	
		// clear() runs on the old list before the swap. Any other holder of that old list, such as
		// the caller that passed it to the constructor, sees it emptied. If ssList is that same
		// object, it stays empty.
		shuoshuoList.clear();
		shuoshuoList = ssList;
		// Notifies through the activity's albumAdpter field instead of through this object, so the
		// refresh reaches this adapter only while that field refers to it.
		mContext.albumAdpter.notifyDataSetChanged();  
	}
	
	/**
	 * 
	 * Title: getPaths
	 * Description: 获取图片路径
	 * 
	 */
	public List<String> getPaths() {
		return paths;
	}

	/**
	 * 
	 * Title: setPaths
	 * Description: 设置图片路径
	 */
	public void setPaths(List<String> paths) {
		this.paths = paths;
	} 
	
	/**
	 * 
	 * Title: getCount
	 * Description:获取列表项个数
	 * 
	 */
	@Override
	public int getCount() {
	    // A null list yields zero rows instead of an exception.
	    return shuoshuoList == null ?0:shuoshuoList.size();
	}

	/**
	 * 
	 * Title: getItem
	 * Description:获取列表某项的实体对象 
	 * 
	 */
	@Override
	public ShuoshuoEntity getItem(int position) {
		return shuoshuoList.get(position);
	}

	/**
	 * 
	 * Title: getItemId
	 * Description: 获取列表某项的id
	 */
	@Override
	public long getItemId(int position) {
		// The row id is the post's server id, not its position.
		return getItem(position).getId();
	}
	
	/** 
	 * 核心代码，用于加载指定每项的View 设置每项的数据 
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println("@@@@position===" + position);
		final ListItemView listItemView;
		System.out.println("@@@@getId====" + shuoshuoList.get(position).getId());
		// Captured as final so the delete and popup listeners created below can read it.
		final int ssId = getItem(position).getId();
		
		// A new view is inflated only when no recycled one is given. A recycled view still carries
		// the previous post's visibility and listeners, so every branch below must set both to
		// overwrite them.
		if(convertView == null){
			listItemView = new ListItemView();
			//根据album.xml的内容生成View
			convertView = LayoutInflater.from(mContext).inflate(R.layout.album, null);  
			
			listItemView.comment_good_iv = (Button) convertView.findViewById(R.id.comment_good_iv);									
			listItemView.image = (ImageView) convertView.findViewById(R.id.iv);   //头像
			listItemView.title =  (TextView) convertView.findViewById(R.id.username);//用户名称
			listItemView.info = (TextView) convertView.findViewById(R.id.content);   //内容
			listItemView.img_photo1 = (ImageView) convertView.findViewById(R.id.img_photo1);  //相册
			listItemView.img_photo2 = (ImageView) convertView.findViewById(R.id.img_photo2);  //相册
			listItemView.img_photo3 = (ImageView) convertView.findViewById(R.id.img_photo3);  //相册
			listItemView.contenttime = (TextView) convertView.findViewById(R.id.contenttime);//时间
			listItemView.share_heart = (ImageView) convertView.findViewById(R.id.share_heart);  //赞
			listItemView.share_names = (TextView) convertView.findViewById(R.id.share_names);	 //赞
			listItemView.line = (ImageView) convertView.findViewById(R.id.line);   //分割线
			listItemView.zanRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.zanRelativeLayout);
			listItemView.layout_photo = (LinearLayout) convertView.findViewById(R.id.layout_photo);
			listItemView.deleleSs=(TextView) convertView.findViewById(R.id.deleleSs);
			listItemView. comment_container=(LinearLayout) convertView.findViewById(R.id.comment_container);
			
			convertView.setTag(listItemView);//绑定ViewHolder对象
		}
		else{
			listItemView = (ListItemView) convertView.getTag();//取出ViewHolder对象
		}
		
		// The full name is preferred, and the username is used when the full name is null. A guest
		// keeps the empty name.
		final UserInfo user=LoginInformation.getInstance().getUserInfo();
		String name="";//当前用户名称
		if (user == null) {
			// A guest keeps the empty name, so no post counts as liked.
		} else if (LoginInformation.getInstance().getUserInfo()
				.getFullName() == null) {
			name = LoginInformation.getInstance().getUserInfo()
					.getUsername();

		} else {
			name = LoginInformation.getInstance().getUserInfo()
					.getFullName();
		}
		
		ssEntity = getItem(position);
		
		String zans=ssEntity.getZans();//点赞者
		
		// getZans must not be null here. For example, "Ann,Bob" splits into two names, and ""
		// splits into one empty string, which the empty-name check below keeps from matching a
		// guest.
		String[] zansList = zans.split(",");
		boolean isZan=false;
		
		if(zansList!=null && zansList.length>0){
			
			for(String zan:zansList){
				if (!"".equals(name) && zan.equals(name)) {
					isZan=true;
					break;
				}
			}
		}
		
		// The delete button appears only when the item's nickname equals the current user's full
		// name; a post without a nickname shows none.
		if(user!=null && ssEntity.getNickname() != null && ssEntity.getNickname().equals(user.getFullName())){
				// Copied because the ssEntity field will point at whichever row was bound last by
				// the time the dialog is confirmed.
				final ShuoshuoEntity shown = ssEntity;

				listItemView.deleleSs.setVisibility(View.VISIBLE);
				listItemView.deleleSs.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listItemView.ssId=ssId;
						new AlertDialog.Builder(mContext)
						.setTitle("删除此说说吗？")
						.setIcon(R.drawable.icon152)
						.setNeutralButton("确定", new  DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mContext.showProgress("正在删除说说...");
						    	RequestParams params=new RequestParams();
						    	params.put("ss_id",ssId+"");
						    	MyHttpService.stop(mContext, true);
						    	MyHttpService.post("deleteShuoshuo", params, new MyJsonHttpResponseHandler(mContext){
						    		@Override
						    		public void onSuccess(int statusCode,
						    				JSONObject response) {
						    			super.onSuccess(statusCode, response);
						    			mContext.hideProgress();
						    			// Only a result of "000" is treated as success, as in
						    			// every handler in this class. Any other result hides the
						    			// progress and leaves the list unchanged.
						    			if(response.optString("result","").equals("000")){
						    				
						    				// Removes the post this row showed when it was bound
						    				// and updates the list locally instead of reloading
						    				// from the server.
						    				shuoshuoList.remove(shown);
						    				mContext.albumAdpter.notifyDataSetChanged(); 
						    				MyUtil.showToast(mContext, "删除说说成功");

						    			}
						    		}
						    		
						    		@Override
						    		public void onFailure(int statusCode,
						    				Throwable e, JSONObject errorResponse) {
						    			super.onFailure(statusCode, e, errorResponse);
						    			mContext.hideProgress();
						    		}
							    });
												
							}
						})
						.setNegativeButton("取消", new  DialogInterface.OnClickListener() {									
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
									
					}
				});
		}else{
			
			// Required for recycled rows that last showed a post owned by the current user.
			listItemView.deleleSs.setVisibility(View.GONE);
		}
	//弹出框
		listItemView.titlePopup = new TitlePopup(mContext, MyUtil.dip2px(mContext, 165), MyUtil.dip2px(mContext, 40));
		
		// The label chosen here is what onItemClick reads to decide whether to like or unlike.
		if(isZan){
			listItemView.titlePopup.addAction(new ActionItem(mContext, "取消赞",R.drawable.circle_praise));
		}else{
			listItemView.titlePopup.addAction(new ActionItem(mContext, "赞",R.drawable.circle_praise));
		}
		listItemView.titlePopup.addAction(new ActionItem(mContext, "评论", R.drawable.circle_comment));
		
		// A guest sees this toast each time a row binds, and no popup click listener is attached
		// for them.
		if(LoginInformation.getInstance().getUserInfo()==null){
			MyUtil.showToast(mContext, "游客不可以评论或者点赞，请先登录");
		}else{
			// Passing the holder lets onItemClick act on this row's views and stored ids.
			listItemView.titlePopup.setItemOnClickListener(listItemView,this);
			final ShuoshuoEntity entity = ssEntity;
			listItemView.comment_good_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) { //弹出框
									
					listItemView.titlePopup.setAnimationStyle(R.style.cricleBottomAnimation);
					// The post id and author id are stored on the holder at click time.
					// onItemClick reads them back because its own position argument is the action
					// index.
					listItemView.ssId=ssId;
					listItemView.plrId=entity.getUserId();
					listItemView.titlePopup.show(listItemView.ssId,v);
					
				}
			});
		}
		
		
		// Falls back to the username when the post has no nickname.
		listItemView.title.setText(ssEntity.getNickname()!=null?ssEntity.getNickname() :ssEntity.getUsername());
		listItemView.info.setText(ssEntity.getContent());
		
		// Avatar and photo values are relative paths, and each is appended to this root to form
		// the URL.
		String pathStr = MyURL.UPLOAD_URL_ROOT;
		if(ssEntity.getTouxiang()!=null){
			MyUtil.loadImageDymic((pathStr + ssEntity.getTouxiang()), listItemView.image);
		}else{
			listItemView.image.setImageResource(R.drawable.login_logo);
		}
		
		//照片
		
		String pics=ssEntity.getPics();
		System.out.println("@@@@@position===" + position);
		System.out.println("@@@@@pics===" + pics);
		if(pics!=null && !"".equals(pics)){
			String[] picsList=pics.split(",");
			System.out.println("@@@@@picsList.length===" + picsList.length);
			// Reached for input such as ",", because split drops trailing empty strings and
			// returns an empty array. Example: "a.jpg,b.jpg" has length 2, so the third image is
			// hidden. Five paths show only the first three.
			if(picsList.length==0){
				listItemView.layout_photo.setVisibility(View.GONE);
			}else if(picsList.length==1){
				listItemView.layout_photo.setVisibility(View.VISIBLE);
				listItemView. img_photo2.setVisibility(View.GONE);
				listItemView. img_photo3.setVisibility(View.GONE);
				listItemView. img_photo1.setVisibility(View.VISIBLE);
			}else if(picsList.length==2){
				listItemView.layout_photo.setVisibility(View.VISIBLE);
				listItemView. img_photo3.setVisibility(View.GONE);
				listItemView. img_photo2.setVisibility(View.VISIBLE);
				listItemView. img_photo1.setVisibility(View.VISIBLE);
			}else{
				listItemView.layout_photo.setVisibility(View.VISIBLE);
				listItemView. img_photo3.setVisibility(View.VISIBLE);
				listItemView. img_photo2.setVisibility(View.VISIBLE);
				listItemView. img_photo1.setVisibility(View.VISIBLE);
			}
				
			//显示照片
			if(picsList!=null && picsList.length>0)
			{
				// All three click listeners share this list. By the time of a click it holds at
				// most the first three paths, and index1 tells the viewer which of them to open
				// first.
				final ArrayList<String> pathlist = new ArrayList<String>();
				//获取到图片路径
				for(int i=0;i<picsList.length;i++){
					
					if(i==0){
						final int index1 = i;
						pathlist.add(picsList[i]);
						MyUtil.loadImageDymic((pathStr + picsList[i]), listItemView. img_photo1);
						listItemView.img_photo1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(mContext,ShowDetailsPhotoActivity.class);
								intent.putStringArrayListExtra("photolist", pathlist);
								intent.putExtra("position", index1);
								mContext.startActivity(intent);
							}
						});
						
						}
					if(i==1){
						final int index1 =i;
						pathlist.add(picsList[i]);
						MyUtil.loadImageDymic((pathStr + picsList[i]), listItemView. img_photo2);
						
						listItemView.img_photo2.setOnClickListener(new View.OnClickListener() {														
							@Override
							public void onClick(View v) { //图片显示
								Intent intent=new Intent(mContext,ShowDetailsPhotoActivity.class);	
								intent.putStringArrayListExtra("photolist", pathlist);
								intent.putExtra("position", index1);
								mContext.startActivity(intent);
							}
						});	
						
						
					}
					if(i==2){
						final int index1 = i;
						pathlist.add(picsList[i]);
						MyUtil.loadImageDymic((pathStr + picsList[i]), listItemView. img_photo3);
						
						listItemView.img_photo3.setOnClickListener(new View.OnClickListener() {
										
							@Override
							public void onClick(View v) { //图片显示
								Intent intent=new Intent(mContext,ShowDetailsPhotoActivity.class);
								intent.putStringArrayListExtra("photolist", pathlist);
								intent.putExtra("position", index1);
								mContext.startActivity(intent);
							}
						});	
							
						
					}
					
					
					
				}
			}
			
		}else{
			listItemView.layout_photo.setVisibility(View.GONE);
			
		}
		// Concatenation turns any value type into text. A null object prints as "null".
		listItemView.contenttime.setText(""+ssEntity.getFabuDate());
		
		// Likers are shown as the raw comma-separated string, and an empty string hides the whole
		// like area.
		if(!"".equals(zans)){
			listItemView.zanRelativeLayout.setVisibility(View.VISIBLE);
			listItemView.share_heart.setVisibility(View.VISIBLE);
			listItemView.share_names.setVisibility(View.VISIBLE);
			listItemView.share_names.setText(zans);
		}else{						
			listItemView.zanRelativeLayout.setVisibility(View.GONE);
			listItemView.share_heart.setVisibility(View.GONE);
			listItemView.share_names.setVisibility(View.GONE);
		}
		
		List<PinglunBean> plList= ssEntity.getPinglunList();
		// Clears the comments a recycled row showed for an earlier post before this post's
		// comments are added.
		listItemView. comment_container.removeAllViews();		
		
		if(plList!=null && plList.size()>0){
			
			
			for(int i=0; i<plList.size();i++){
				PinglunBean pl = plList.get(i);
				String text_ss; //评论文字
				
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_pinglun, null);									
				TextView plrview=(TextView)view.findViewById(R.id.pl_user);
				TextView plnrview=(TextView)view.findViewById(R.id.pl_content);
				TextView plr2view=(TextView)view.findViewById(R.id.pl_user2);
				TextView hufuview=(TextView)view.findViewById(R.id.hufu);
				
				plnrview.setText(pl.getContent());
				plrview.setText(pl.getFromName());
				
				// getToName must not be null. An empty value gives "A: text". Otherwise the result
				// is "A回复B: text", and the reply-to name and the 回复 label are shown.
				if(pl.getToName().equals("")){
					
					text_ss = pl.getFromName()+": "+pl.getContent();
				}else{

					text_ss = pl.getFromName()+"回复"+pl.getToName()+": "+pl.getContent();
					plr2view.setText(pl.getToName());
					plr2view.setVisibility(View.VISIBLE);
					hufuview.setVisibility(View.VISIBLE);
				}
				
				// Kept as strings because they are compared with user.getId() and sent as request
				// parameters.
				final String plr=String.valueOf(pl.getFromId());
				final String pl_id=String.valueOf(pl.getId());
				
				//点击评论，回复，删除评论
				view.setOnClickListener(new View.OnClickListener() {									
					@Override
					public void onClick(View v) {
						
						// user was captured when the row was bound, so a row bound while logged
						// out keeps showing this toast until it is bound again.
						if(user==null){
							
							MyUtil.showToast(mContext, "游客不可以评论或者点赞，请先登录");	
							
						} else if(user.getId().equals(plr)){//删除评论
							
							new AlertDialog.Builder(mContext).setTitle("删除此评论吗？").setIcon(R.drawable.icon152)
							.setNeutralButton("确定", new DialogInterface.OnClickListener() {
										
								@Override
								public void onClick(DialogInterface dialog,int which) {
								
									mContext.showProgress("正在删除评论...");
									RequestParams params = new RequestParams();
									params.put("replyId", pl_id);
									params.put("user_id", user.getId());
									MyHttpService.stop(mContext, true);
									MyHttpService.post("deletePinglun", params,
											new MyJsonHttpResponseHandler(mContext) {
												@Override
												public void onSuccess(int statusCode,
														JSONObject response) {
													super.onSuccess(statusCode, response);
													mContext.hideProgress();
													if (response.optString("result", "").equals("000")) {															
														// The whole list is reloaded from the activity
														// instead of removing the comment locally.
														mContext.getDatas();													
														
													}
												}

												@Override
												public void onFailure(int statusCode,
														Throwable e,
														JSONObject errorResponse) {
													super.onFailure(statusCode, e,
															errorResponse);
													mContext.hideProgress();
												}
											});
									}
							})
							.setNegativeButton("取消", new  DialogInterface.OnClickListener() {
										
								@Override
								public void onClick(DialogInterface dialog,int which) {
								}
							}).create().show();

							
						}else{//回复评论
							
							// The title names the post's author even when replying to a commenter.
							// The reply itself is addressed through to_user, which is the
							// commenter's id.
							final MyCustomDialog dialog = new MyCustomDialog(mContext, R.style.add_dialog, "评论" + listItemView.title.getText().toString() + "的说说",
									new MyCustomDialog.OnCustomDialogListener() {
										
										@Override
										public void back(String content) {
											
											mContext.showProgress("请稍等...");
											RequestParams params = new RequestParams();
											params.put("user_id", user.getId());
											params.put("ss_id", ssId+"");
											params.put("reply_text", content);
											params.put("to_user", plr);
											MyHttpService.stop(mContext, true);
											MyHttpService.post("addPinglun", params,
													new MyJsonHttpResponseHandler(mContext) {
														@Override
														public void onSuccess(
																int statusCode,
																JSONObject response) {
															super.onSuccess(statusCode, response);
															mContext.hideProgress();
															if (response.optString("result", "").equals("000")) {
																mContext.getDatas();									

															}
														}

														@Override
														public void onFailure(
																int statusCode,
																Throwable e,
																JSONObject errorResponse) {
															super.onFailure(statusCode, e, errorResponse);
															mContext.hideProgress();
														}
													});
										}
									});
							// The dialog sits at the bottom of the screen and closes on a touch
							// outside it.
							dialog.getWindow().setGravity(Gravity.BOTTOM);
							dialog.setCanceledOnTouchOutside(true);
							dialog.show();
						}
							
					}
				});
				
				plStringList.add(text_ss);
				
				System.out.println("@@@@@@pinlun==="+pl.getContent());
								
				listItemView.comment_container.addView(view);
				
			}
			
			// The divider shows only when at least one comment exists.
			listItemView.line.setVisibility(View.VISIBLE);
			System.out.println("@@@@@@plStringList==="+plStringList);
			
			listItemView.comment_container.setVisibility(View.VISIBLE);
			
		}else{
			
			listItemView.comment_container.setVisibility(View.GONE);
			listItemView.line.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Action 0 toggles the like and any other action opens a comment dialog. getUserInfo() is
	 * assumed non-null because getView attaches this listener only for logged-in users.
	 */
	@Override
	public void onItemClick(final ListItemView listItemView, ActionItem item, int position,int ssId) {
		
		final String userId=LoginInformation.getInstance().getUserInfo().getId();
		// Both ids come from holder fields written in the comment_good_iv click handler, not from
		// the ssId argument.
		final String shuoshuoId=listItemView.ssId+"";
		final String plrId=listItemView.plrId+"";
		switch (position) {
		case 0:
			// The like area is revealed at once, before the server replies.
			listItemView.zanRelativeLayout.setVisibility(View.VISIBLE);
			listItemView.share_heart.setVisibility(View.VISIBLE);
			listItemView.share_names.setVisibility(View.VISIBLE);

			System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@listItemView.titlePopup.getAction(0).mTitle====@@@"+listItemView.titlePopup.getAction(0).mTitle);
			
			// The label flips before the request is sent. "赞" sends YES and becomes "取消赞", and the
			// reverse sends NO. The label stays flipped even if the request fails, until getDatas
			// rebuilds the rows.
			if("赞".equals(listItemView.titlePopup.getAction(0).mTitle))
			{
				listItemView.titlePopup.getAction(0).mTitle = "取消赞";
				isFavour="YES";
			}
			else{
				listItemView.titlePopup.getAction(0).mTitle = "赞";
				isFavour="NO";
			}
			RequestParams params = new RequestParams();
			params.put("user_id", userId);
			params.put("ss_id", shuoshuoId);
			params.put("isFavour", isFavour);
			
			//调用说说赞接口
			MyHttpService.post("zanDo", params,
					new MyJsonHttpResponseHandler(mContext) {

						@Override
						public void onSuccess(int statusCode,
								JSONObject response) {
							super.onSuccess(statusCode, response);
							
							mContext.hideProgress();
							if (response.optString("result", "").equals("000")) {
								// A successful toggle reloads all posts so the liker names come
								// from the server.
								mContext.getDatas();	
																
							}
						}

						@Override
						public void onFailure(int statusCode, Throwable e,
								JSONObject errorResponse) {
							super.onFailure(statusCode, e, errorResponse);
							mContext.hideProgress();
						}
			    });
			
			break;
		default:
			// Reached by the "评论" action at index 1.
			listItemView.comment_container.setVisibility(View.VISIBLE);
			final MyCustomDialog dialog2 = new MyCustomDialog(mContext, R.style.add_dialog,
					"评论" + listItemView.title.getText().toString() + "的说说",
					new MyCustomDialog.OnCustomDialogListener() {
						@Override
						public void back(String content) {
							
								mContext.showProgress("请稍等...");
								RequestParams params = new RequestParams();
								params.put("user_id", userId);
								params.put("ss_id", shuoshuoId);
								params.put("reply_text", content);
								// A top-level comment is addressed to the post's author, whose id
								// was stored in plrId.
								params.put("to_user", plrId);
								MyHttpService.stop(mContext, true);
								MyHttpService.post("addPinglun", params,
										new MyJsonHttpResponseHandler(mContext) {
											@Override
											public void onSuccess(
													int statusCode,
													JSONObject response) {
												super.onSuccess(statusCode,
														response);
												mContext.hideProgress();
												if (response.optString(
														"result", "").equals(
														"000")) {
												
													mContext.getDatas();
												}
											}

											@Override
											public void onFailure(
													int statusCode,
													Throwable e,
													JSONObject errorResponse) {
												super.onFailure(statusCode, e,
														errorResponse);
												mContext.hideProgress();
											}
										});
							
						}
					});
			dialog2.getWindow().setGravity(Gravity.BOTTOM);
			dialog2.setCanceledOnTouchOutside(true);
			dialog2.show();
		}
		
		
	}
	
    //说说列表刷新
	public void refreshList(List<ShuoshuoEntity> mList) {
	                 // Unlike notifyDataSetChangedEx, this swaps the reference without clearing
	                 // the old list and notifies this adapter directly.
	                 shuoshuoList = mList;
	                 this.notifyDataSetChanged();
	         }
	
	/**
	 * 
	 * ClassName: ListItemView
	 * Description:列表项控件引用的缓存，减少findViewById的次数
	 */
	public static    class ListItemView{
		public Button comment_good_iv ; //底部按钮
		public  ImageView image;	//头像
		public  TextView title,info,contenttime,share_names,deleleSs;   //标题， 信息，时间，
		public RelativeLayout zanRelativeLayout;//赞界面
		public  ImageView  share_heart;//赞标志
		public ImageView  img_photo1, img_photo2, img_photo3; //图片1，图片2，图片3
		public LinearLayout layout_photo;
		public ListView text_shuoshuo;
		public ImageView line;
		
		public int ssId;// 说说的ID
		/**
		 * The author's user id, sent as to_user when commenting through the popup.
		 */
		public int plrId;//说说发布者的ID
		public TitlePopup titlePopup;
		

		public static Button btnPraise, btnComment;
		
		public LinearLayout comment_container;
		
	}
     

}

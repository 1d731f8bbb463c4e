/*
 * Shows the logged-in user's name, mobile number and zhiwei value from LoginInformation, and lets
 * the user replace the head image or log out. Tapping the head image offers the camera or the
 * gallery; either way filenewpath is set and onActivityResult hands it to SaveFileToWeb.
 * SaveFileToWeb shrinks the image, writes it to kBaseDir/new/1.png and posts it to
 * "updateUserinfo" under a timestamp folder kept in wtpc. The handler built by initHandler reads
 * wtpc back on success to update the cached user and the image. Logging out clears the login
 * singleton and the stored "user" and "xiaoquRel" preferences before opening LoginActivity.
 */
package com.sollefen.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sollefen.common.AppManager;
import com.sollefen.core.BaseActivity;
import com.sollefen.core.LoginInformation;
import com.sollefen.core.MessageCode;
import com.sollefen.core.MyApplication;
import com.sollefen.entity.UserInfo;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.http.MyURL;
import com.sollefen.utils.MyUtil;
import com.sollefen.utils.Sys;
import com.zf.iosdialog.widget.ActionSheetDialog;
import com.zf.iosdialog.widget.AlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 
 * 我的资料页
 *
 */
public class MyUserInfoActivity extends BaseActivity {

	
	
	private TextView username;
	private TextView tel;
	private TextView zhiye;
	private Button exitBtn;
	
	private ImageView headIcon;
	

	private MyJsonHttpResponseHandler responseHandler;
	/**
	 * Absolute path of the image to upload, set by takePhoto or by the gallery branch of
	 * onActivityResult and read by SaveFileToWeb.
	 */
	private String filenewpath;
	private File imageFile;
	/**
	 * Millisecond timestamp string naming the server folder of the last upload; the success
	 * handler rebuilds the touxiang value from it, so it must stay unchanged between the post and
	 * its response.
	 */
	private String wtpc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTtile.setText("用户资料");
		
		baseSetContentView(R.layout.userinfo_layout);
		
		username = (TextView)findViewById(R.id.username);
		tel = (TextView)findViewById(R.id.tel);
		zhiye = (TextView)findViewById(R.id.zhiye);
		headIcon = (ImageView) findViewById(R.id.headIcon);
		
		
		UserInfo user = LoginInformation.getInstance().getUserInfo();
		username.setText(Sys.isCheckNull(user.getFullName()));
		tel.setText(Sys.isCheckNull(user.getMobile_no()));
		zhiye.setText(Sys.isCheckNull(user.getZhiwei()));
		MyUtil.loadImageDymic(user.getTouxiang(), headIcon);
		

		
		exitBtn = (Button)findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(this);
		headIcon.setOnClickListener(this);
		
		// Must run in onCreate, before any upload, because SaveFileToWeb passes responseHandler to
		// the post.
		initHandler();
	}
	
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The views are told apart by identity; both were given this listener in onCreate.
		if(v==headIcon){
			new ActionSheetDialog(this).builder()
			.setTitle("请选择操作")
			.setCancelable(false)
			.setCanceledOnTouchOutside(false)
			.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// The request code must match the camera branch in onActivityResult.
							takePhoto(MessageCode.TAKE_PHOTOS);
						}
					})
			.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							
							Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							// The request code must match the gallery branch in onActivityResult.
							startActivityForResult(choosePictureIntent, MessageCode.CHOOSE_PICTURE);
						}
					})
			.show();
		}
		if(v==exitBtn){
			AlertDialog alertDialog = new AlertDialog(this);
			alertDialog.builder();
			alertDialog.setTitle("请注意");
			alertDialog.setMsg("退出后不会删除任何历史数据，下次登录依然可以使用本账号,你确定要退出吗？");
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyUserInfoActivity.this, LoginActivity.class);
					// In-memory login state is cleared first, then the persisted copy, so no
					// cached user survives into the new LoginActivity.
					LoginInformation.getInstance().setmUserName(null);
					LoginInformation.getInstance().setUserInfo(null);
					LoginInformation.getInstance().setXiaoquRel(null);
					// commit writes synchronously, so the removals are on disk before the
					// activities are finished.
					MyApplication.getInstance().getSP().edit().remove("user").remove("xiaoquRel").commit();
					AppManager.getAppManager().finishAllActivity();
					startActivity(intent);
					finish();
				}
			});
			alertDialog.show();
		}
	}
	
	/**
	 * Checks storage first; if the card is missing or low on space it only shows a toast and the
	 * camera is never launched.
	 */
	public void takePhoto(int requestCode) {
		if (!MyUtil.existSDCard()) {
			Toast.makeText(this, getString(R.string.warn_sd_disable),
					Toast.LENGTH_SHORT).show();
		} else if (!MyUtil.getSDFreeSize()) {
			Toast.makeText(this, getString(R.string.warn_sd_size_low),
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


			// The folder must exist before the target file can be created in it.
			File image_dirs = new File(MyURL.kBaseDir);
			if (!image_dirs.exists()) {
				image_dirs.mkdirs();
			}

			filenewpath =MyURL.kBaseDir+ "/"+MyUtil.getPhotoFileName();// 照相保存的绝对路径
			imageFile = new File(filenewpath);

			// Pre-creates an empty file; an IOException is only logged and the camera is still
			// started.
			if (!imageFile.exists()) {
				try {

					imageFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// With EXTRA_OUTPUT the camera writes into this file, so the camera branch of
			// onActivityResult reads the file rather than the returned Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(imageFile));
			Log.i("xgx", filenewpath+"开始地址");
			startActivityForResult(intent, requestCode);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == MessageCode.TAKE_PHOTOS && filenewpath!=null ) {
			
			File file = new File(filenewpath);

			// The file takePhoto pre-created is still empty, so nothing was captured; it is
			// removed and no upload starts.
			if (file.length() == 0) {
				file.delete();
				return;
			}
			Log.i("xgx", file.length()+"");
			Log.i("xgx", filenewpath+"---图片地址");
			SaveFileToWeb();
		}
		if (requestCode == MessageCode.CHOOSE_PICTURE && data!= null) {
			Uri selectedImage = data.getData();
			// Resolves the picked content Uri to a file path through the DATA column; only the
			// first row is read.
			String[] filePathColumns = { MediaStore.Images.Media.DATA };
			Cursor c = this.getContentResolver().query(selectedImage,
					filePathColumns, null, null, null);
			c.moveToFirst();
			int columnIndex = c.getColumnIndex(filePathColumns[0]);

			filenewpath = c.getString(columnIndex);
			c.close();

			SaveFileToWeb();
		}
	}
	
	
	/**
	 * Returns quietly when there is no path or the file does not exist; the shrunk copy always
	 * goes to the same new/1.png, overwriting the previous one.
	 */
	private void  SaveFileToWeb(){

		if(filenewpath==null){
			return;
		}
		RequestParams params = new RequestParams();
		File file = new File(filenewpath);
		if (file.exists()) {

			
			try {
				String newfilepath = MyURL.kBaseDir+"/new/1.png";
				Bitmap bitmap = MyUtil.getSmallBitmap(filenewpath);
				
				File newfile = new File(MyURL.kBaseDir+"/new/");
				if(!newfile.exists()){
					newfile.mkdirs();
				}

				MyUtil.writeToFile(bitmap, newfilepath);
				// Example: wtpc "1700000000000" gives md_input_path "1700000000000/" and touxiang
				// "1700000000000/1.png".
				wtpc = String.valueOf(System.currentTimeMillis());
				params.put("md_input_path", wtpc+"/");
				params.put("touxiang", wtpc+"/1.png");
				params.put("user_id", LoginInformation.getInstance().getUserInfo().getId());
				params.put("path", new File(newfilepath));
	
				showProgress("上传头像中...");
				MyHttpService.post("updateUserinfo", params, responseHandler);
				// The upload sends the file written at newfilepath, not this bitmap, so it can be
				// recycled once the post is queued.
				bitmap.recycle();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				MyUtil.showToast(this, "头像保存失败");
			}  
		}
	}
	
	private void initHandler(){
		responseHandler = new MyJsonHttpResponseHandler(this){
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				hideProgress();
				// Only result "000" updates the cached touxiang, reloads the image and broadcasts
				// the change; resultinfo is shown either way.
				if(response.optString("result").equals("000")){
					LoginInformation.getInstance().getUserInfo().setTouxiang(wtpc+"/1.png");
					MyUtil.loadImageDymic(LoginInformation.getInstance().getUserInfo().getTouxiang(), headIcon);
					sendBroadcast(new Intent("com.sollefen.upUserInfoAction"));
				}
				MyUtil.showToast(response.optString("resultinfo", ""));
			}
			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				// On failure the progress is hidden and the cached user stays unchanged.
				hideProgress();
			}
		};
	}

}

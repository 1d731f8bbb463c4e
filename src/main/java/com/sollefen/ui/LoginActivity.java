/*
 * Signs a user in by phone and password and then opens the main screen. initView fills the form
 * from saved "remember me" values. onClick checks the input and calls login, which shows the
 * loading dialog and posts to "login". The shared JSON handler checks that this dialog is still
 * showing, stores the returned user data, cookie and token, connects RongIM, fills
 * LoginInformation and starts MainActivity. Cancelling the dialog or destroying the activity stops
 * pending requests through MyHttpService.stop.
 */
package com.sollefen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.sollefen.core.BaseActivity;
import com.sollefen.core.LoginInformation;
import com.sollefen.core.MyApplication;
import com.sollefen.entity.UserInfo;
import com.sollefen.entity.XiaoquRel;
import com.sollefen.http.MyHttpService;
import com.sollefen.http.MyJsonHttpResponseHandler;
import com.sollefen.utils.MyUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "DefaultLocale" })
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView main_header_lefticon;
	private TextView textHeadTitle;
	
	// Static reference to the most recently created instance, assigned in initView.
	public static LoginActivity instance = null;

	// Set by the password TextWatcher on any edit; onClick uses it to decide whether to re-read
	// mPassword from the field.
	private boolean passwordChange = false;
	private boolean isLogout = false;
	private boolean isLogin = false;
	int reLogin = 0;

	private Button mUserNameClearButton;
	private Button mPasswordClearButton;
	private Button mLoginButton;
	private EditText mUserNameEditText;
	private EditText mPasswordEditText;
	private CheckBox remenber;
	private SharedPreferences sf;
	private String mUserName;
	// Preloaded from the stored history password, and sent by login() as it is unless the password
	// field has been edited.
	private String mPassword;
	private ImageView login_username_pic;
	private ImageView login_password_pic;
	private MyJsonHttpResponseHandler jsonHttpResponseHandler;
	private DialogInterface.OnCancelListener cancelListener;

	private String msg;
	private String token;
	// Reset to true in every onResume, so the first password focus after each resume clears the
	// field.
	private boolean firstInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.login_activity_layout);
		mTitleLayout.setVisibility(View.INVISIBLE);
		
		main_header_lefticon = (ImageView) findViewById(R.id.main_header_lefticon);
		main_header_lefticon.setVisibility(View.GONE);
		
		textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
		textHeadTitle.setText("登录");
		
		Intent intent = getIntent();
		isLogout = intent.getBooleanExtra("isLogout", false);
		isLogin = intent.getBooleanExtra("isLogin", false);
		// The handler is built once here and reused by every login() call.
		initHttpHandler();
		initView();
	}

	private void initHttpHandler() {
		jsonHttpResponseHandler = new MyJsonHttpResponseHandler(this) {
			@SuppressLint("DefaultLocale")
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// A late response is ignored if the activity is gone or the user already cancelled
				// the loading dialog.
				if (!isExist()||!getmLoadingDialog().isShowing()) {
					return;
				}
				try {
					msg = response.getString("result");
					// Only "000" counts as success; any other code shows the server's resultinfo
					// text.
					if (msg != null && msg.equals("000")) {
						SharedPreferences.Editor e = MyApplication.getInstance().getSP().edit();
						e.putString("user", response.optString("userinfo", ""));
						e.putString("xiaoquRel", response.optString("xiaoquRel", ""));
						String rongCloudToken = response.optString("rongCloudToken");
						e.putString("rongCloudToken", rongCloudToken);
						// With "remember" checked, the credentials are kept for initView to
						// restore next time; otherwise the stored values are blanked.
						if (remenber.isChecked()) {
							e.putString("historyusername", mUserName);
							e.putString("historypassword", mPasswordEditText.getText().toString().trim());
							e.putString("password", mPasswordEditText.getText().toString().trim());
							e.putBoolean("isRemember", true);
						} else {
							e.putString("password", "");
							e.putString("historyusername", "");
							e.putString("historypassword", "");
							e.putBoolean("isRemember", false);
						}
						
						e.putString("cookie", MyHttpService.getCookieText(LoginActivity.this));
						// commit writes synchronously, so the stored values are saved before
						// MainActivity starts.
						e.commit();

						//初始化融云
						initRongCloud(rongCloudToken);
						
						// Missing parts default to an empty string before parsing into entity
						// objects.
						UserInfo user = JSON.parseObject(response.optString("userinfo", ""), UserInfo.class);
						XiaoquRel xiaoqu = JSON.parseObject(response.optString("xiaoquRel", ""), XiaoquRel.class);
						LoginInformation.getInstance().setUserInfo(user);
						LoginInformation.getInstance().setXiaoquRel(xiaoqu);
						isLogin = true;
						
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            			startActivity(intent);
						MyUtil.showToast(LoginActivity.this, "登录成功");
						// hideProgress below still runs after finish.
						finish();
						
					} else {
						MyUtil.showToast(response.optString("resultinfo", ""));
					}
				} catch (JSONException e) {
					// Thrown by getString when "result" is absent; the error is only printed and
					// the dialog is still hidden below.
					e.printStackTrace();
				}
				hideProgress();
			}

			@Override
			public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, e, errorResponse);
				// The dialog is hidden only if the activity still exists, leaving the form usable
				// for another attempt.
				if (isExist()) {
					hideProgress();
				}
			}
			
		};
		// Back while the dialog shows cancels it, and this stops this context's requests so
		// onSuccess never runs for them.
		cancelListener = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				//显示Dialog时按Back键返回则取消请求
				MyHttpService.stop(LoginActivity.this, true);
			}
			
		};
		getmLoadingDialog().setOnCancelListener(cancelListener);
		
	}

	@SuppressLint("NewApi") private void initView() {
		reLogin = 0;
		instance = this;

		mLoginButton = (Button) findViewById(R.id.login_button);
		mUserNameEditText = (EditText) findViewById(R.id.login_username_edittext);
		mPasswordEditText = (EditText) findViewById(R.id.login_password_edittext);
		mUserNameClearButton = (Button) findViewById(R.id.login_username_clearbutton);
		mPasswordClearButton = (Button) findViewById(R.id.login_password_clearbutton);
		login_username_pic = (ImageView) findViewById(R.id.login_username_pic);
		login_password_pic = (ImageView) findViewById(R.id.login_password_pic);
		remenber = (CheckBox) findViewById(R.id.login_radio);

		mLoginButton.setOnClickListener(this);
		mUserNameClearButton.setOnClickListener(this);
		mPasswordClearButton.setOnClickListener(this);

		mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && firstInput) {
					((EditText) v).setText(""); // 首次获得焦点时清空密码
					firstInput = false;
				}
				if (hasFocus) {
					login_password_pic.setBackgroundResource(R.drawable.password_checked);
				} else {
					login_password_pic.setBackgroundResource(R.drawable.password_unchecked);
				}
			}
		});
		mUserNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					login_username_pic.setBackgroundResource(R.drawable.user_checked);
				} else {
					login_username_pic.setBackgroundResource(R.drawable.user_unchecked);
				}
			}
		});

		sf = getSharedPreferences("wc_preferences", Context.MODE_PRIVATE);
		// Defaults to true when the key is absent, so on first run the checkbox starts checked.
		boolean isRemember = sf.getBoolean("isRemember", true);
		// 设置记住密码checkbox状态
		if (isRemember) {
			remenber.setChecked(true);
			mUserName = sf.getString("historyusername", null);
			mPassword = sf.getString("historypassword", null);
			// The form is filled only when both a username and a password were stored.
			if (mUserName != null && mPassword != null) {
				mUserNameEditText.setText(mUserName);
				mPasswordEditText.setText(mPassword);
				mUserNameClearButton.setVisibility(View.VISIBLE);
				mPasswordClearButton.setVisibility(View.VISIBLE);
			}
		} else {
			remenber.setChecked(false);
		}

		mUserNameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					mUserNameClearButton.setVisibility(View.VISIBLE);
				} else {
					mUserNameClearButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Added after the saved password is restored, so that restore does not set passwordChange.
		mPasswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					mPasswordClearButton.setVisibility(View.VISIBLE);
				} else {
					mPasswordClearButton.setVisibility(View.GONE);
				}
				passwordChange = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		firstInput = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The password is cleared only when the cancelled result also carries success=true.
		if (requestCode == 0 && resultCode == RESULT_CANCELED) {
			if (data != null && data.getBooleanExtra("success", false)) {
				mPasswordEditText.setText("");
			}
		}
		// Any result returning to this screen hides the loading dialog.
		hideProgress();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == mLoginButton) {// 判断从哪里发起的点击事件
			mUserName = mUserNameEditText.getText().toString();
			// Example: the saved password "abc" was restored and the field was never touched, so
			// passwordChange is false and "abc" stays in mPassword; after any edit, the field's
			// current text replaces it.
			if (passwordChange || null == this.mPassword) {
				this.mPassword = mPasswordEditText.getText().toString();
			}
			if (mUserName.isEmpty()) {
				MyUtil.showToast(this, R.string.username_empty);
			}else if(mUserName.toLowerCase().startsWith("win")){
				MyUtil.showToast(this, R.string.username_nowin);
			}else if (mPasswordEditText.getText().toString().isEmpty()) {
				MyUtil.showToast(this, R.string.password_empty);
			} else {
				login();
			}
		} else if (v == mUserNameClearButton) {
			mUserNameEditText.setText(R.string.empty);
		} else if (v == mPasswordClearButton) {
			mPasswordEditText.setText(R.string.empty);
		}else if(v==main_header_lefticon){
			finish();
		}
	}

	private void login() {
		// The dialog must be showing before the post, or onSuccess will discard the response.
		showProgress("登录中，请稍后");
		RequestParams params = new RequestParams();
		params.put("phone", mUserName);
		params.put("pwd", mPassword);
		// Cookie handling is attached before the request, and onSuccess later reads the cookie
		// text that it saves.
		MyHttpService.addCookieStore(this);
		MyHttpService.post("login", params, jsonHttpResponseHandler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isHandle = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// After a logout, back opens MainActivity without finishing this screen; otherwise
			// back just closes it.
			if (isLogout) {
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
			} else {
				finish();
			}
			isHandle = true;
			break;
		}

		return isHandle ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops any login request still running for this context before teardown.
		MyHttpService.stop(this, true);
		super.onDestroy();
	}

	private void initRongCloud(String token) {
		// The callbacks only log the outcome; login continues whether or not the connection
		// succeeds.
		RongIM.connect(token,new RongIMClient.ConnectCallback(){

			@Override
			public void onTokenIncorrect() {
				Log.d("RongIM connect","--onTokenIncorrect");
			}

			@Override
			public void onSuccess(String userid) {
				Log.d("RongIM connect","--onSuccess"+userid);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				Log.d("RongIM connect","--onError"+errorCode);
			}
		});
	}
}

/*
 * Answers JSON requests from the shared client. It holds its owner weakly so callbacks can check
 * isExist before using it, and on failure it turns the status code into a toast or keeps the
 * server's errorCode and errorMsg for subclasses.
 */
package com.sollefen.http;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sollefen.ui.R;
import com.sollefen.utils.MyUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class MyJsonHttpResponseHandler extends JsonHttpResponseHandler {
	protected String errorCode;
	protected String errorMsg;
	protected WeakReference<Object> mActivity;

	public MyJsonHttpResponseHandler(Object activity) {
		mActivity = new WeakReference<>(activity);
	}

	public boolean isExist() {
		Object theActivity = mActivity.get();

		if (theActivity == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
	}

	@Override
	public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
		handleError(statusCode, errorResponse);
		super.onFailure(statusCode, e, errorResponse);
	}

	private void handleError(int stateCode, JSONObject errorResponse) {
		// 0 means no reply at all; 400, 401 and 500 only store the body's fields, with "" for a
		// missing key. A null body throws inside the try and is only printed, leaving both fields
		// as they were. 402 to 499 and 501 to 599 show range toasts, and other codes such as 302
		// show the generic one.
		if (stateCode == 0) {
			MyUtil.showToast(R.string.connect_no_webnet);
		} else if (stateCode == 400 || stateCode == 401 || stateCode == 500) {
			try {
				errorCode = errorResponse.optString("errorCode", "");
				errorMsg = errorResponse.optString("errorMsg", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (stateCode < 500 && stateCode > 401) {
			MyUtil.showToast(R.string.unknow_client_error);
		} else if (stateCode > 500 && stateCode < 600) {
			MyUtil.showToast(R.string.unknow_host_error);
		} else if (stateCode != 400 && stateCode != 401 && stateCode != 500) {
			MyUtil.showToast(R.string.unknow_state_error);
		}
	}
}

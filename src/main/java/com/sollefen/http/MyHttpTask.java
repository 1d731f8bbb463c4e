/*
 * Runs one TaskRequest on a background thread, reads the whole body as UTF-8 text, and reports to
 * the Handler with what set to the constructor's code and a MyResponse in obj. Failures send a
 * MyResponse marked unsuccessful, and the cause is kept in fields that onPostExecute, on the main
 * thread, turns into a toast: the exception type, the server's errorCode for 400 and 500, or the
 * status range for other non-200 codes. A request whose address contains "logout" returns after
 * reading and sends no message.
 */
package com.sollefen.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sollefen.ui.R;
import com.sollefen.utils.MyUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are written in doInBackground and read in onPostExecute; AsyncTask makes those
 * writes visible to the main thread.
 */
public class MyHttpTask extends AsyncTask<TaskRequest,Integer,TaskResponse> {

	private Handler handler;
	private int code;
	
	/**
	 * Set only together with exception, by sendCancelMessage(Exception).
	 */
	private boolean isEx = false;
	/**
	 * Set when a 400 or 500 reply carried a JSON body with errorCode and errorMsg.
	 */
	private boolean isError = false;
	/**
	 * Set for any status other than 200, 400 and 500, such as 404 or 302.
	 */
	private boolean isStateError = false; 
	private Exception exception = null;
	private String errorCode = null;
	private String errorMsg = null;
	private int stateCode = 0;
	/**
	 * Stays null when the task is cancelled before doInBackground runs, which onCancelled relies
	 * on.
	 */
	private TaskRequest taskRequest;// 任务请求对象
	
	public MyHttpTask(Handler handler,int code){
		this.handler = handler;
		this.code = code;
	}
	
	@Override
	protected TaskResponse doInBackground(TaskRequest... params) {
		// Only the first request passed to execute is used.
		TaskRequest taskRequest = params[0];
		setTaskRequest(taskRequest);
		TaskResponse response = null;
		try{
			// If already cancelled, response stays null and the failure message is sent further
			// down.
			if(!isCancelled()){
				HttpResponse hResponse = taskRequest.getClient().execute(taskRequest.getRequest());
				response = new TaskResponse(hResponse);				
			}
		} catch (ConnectTimeoutException e) {
			// Each catch below sends the failure message, keeps the exception for the toast and
			// returns null. Every one of these types extends IOException, so they have to come
			// before the IOException catch.
			sendCancelMessage(e);
			e.printStackTrace();
			return null;
		} catch(SocketTimeoutException e){
			sendCancelMessage(e);
			e.printStackTrace();
			return null;
		} catch(UnknownHostException e){
			sendCancelMessage(e);
			e.printStackTrace();
			return null;
		} catch(ClientProtocolException e){
			sendCancelMessage(e);
			e.printStackTrace();
			return null;
		} catch (HttpHostConnectException e) {
			sendCancelMessage(e);
			e.printStackTrace();
			return null;
		}catch(IOException e){
			sendCancelMessage(e);
			e.printStackTrace();
			return null;
		}catch(Exception e){
			// Any other exception is only printed and is not kept, so the null response sends a
			// failure message with no toast.
			e.printStackTrace();
		}
		if(response != null){
			HttpResponse httpResponse = response.getResponse();
			StringBuffer sb = new StringBuffer();
			//获取返回的状态码
			stateCode = httpResponse.getStatusLine().getStatusCode();
			HttpEntity entity = httpResponse.getEntity();
			if(entity != null){
				try {
					// Each line gains "\n", so "\r\n" endings become "\n" and a body without a
					// final newline gains one.
					BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"), 8192);
					String line = null;
					while((line = reader.readLine()) != null){
						sb.append(line + "\n");
					}
					reader.close();
				} catch (UnsupportedEncodingException e) {
					sendCancelMessage(e);
					e.printStackTrace();
					return null;
				} catch (IllegalStateException e) {
					sendCancelMessage(e);
					e.printStackTrace();
					return null;
				} catch (IOException e) {
					sendCancelMessage(e);
					e.printStackTrace();
					return null;
				}
			}
			// Logout replies skip logging, error parsing and the Handler message.
			if(taskRequest.getRequest().getURI().toString().contains("logout")){
				return response;
			}
			Log.e("com.sollefen.ui","stateCode:" + stateCode + "\n" + sb.toString());
			// The body must be JSON with both keys, e.g. {"errorCode":"10002","errorMsg":"..."},
			// which later shows not_found_url; without them a JSONException leads to a failure
			// message and the json_exception toast.
			if(stateCode == 400 || stateCode == 500){
				try {
					JSONObject errorBody = new JSONObject(sb.toString());
					errorCode = errorBody.getString("errorCode");
					errorMsg = errorBody.getString("errorMsg");
				} catch (JSONException e) {
					sendCancelMessage(e);
					e.printStackTrace();
					return null;
				}
				isError = true;
			}else if(stateCode != 200){
				isStateError = true;
			}
			if(!isCancelled()){
				if(handler != null){
					Message msg = handler.obtainMessage();
					msg.what = this.code;
					// Marked successful even for error statuses; the receiver tells them apart by
					// errorCode, errorMsg and the state-error flag.
					msg.obj = new MyResponse(true, sb.toString(), errorCode, errorMsg,isStateError);
					msg.sendToTarget();
				}
			}else{
				// Cancelled during the request: a failure message is sent instead of the body.
				sendCancelMessage();
			}
		}
		else{
			sendCancelMessage();
		}
		return response;
	}
	/**
	 * 发送取消消息
	 */
	private void sendCancelMessage(){
		if(handler != null){
			Message msg = handler.obtainMessage();
			msg.what = this.code;
			msg.obj = new MyResponse(false, null, null, null,false);
			msg.sendToTarget();
		}
	}
	
	/**
	 * Sends the same failure message as above, then keeps e for onPostExecute.
	 */
	private void sendCancelMessage(Exception e){
		if(handler != null){
			Message msg = handler.obtainMessage();
			msg.what = this.code;
			msg.obj = new MyResponse(false, null, null, null,false);
			msg.sendToTarget();
		}
		isEx = true;
		this.exception = e;
	}

	@Override
	protected void onPostExecute(TaskResponse result) {
		// Order matters where types are nested: HttpHostConnectException is an IOException, so it
		// is tested before the general IOException case.
		if(exception != null && isEx){
			if(exception instanceof ConnectTimeoutException){
				MyUtil.showToast(R.string.connect_timeout_exception);
			} else if(exception instanceof SocketTimeoutException){
				MyUtil.showToast(R.string.socket_timeout_exception);
			} else if(exception instanceof ClientProtocolException){
				MyUtil.showToast(R.string.client_protocol_exception);
			} else if(exception instanceof UnknownHostException){
				MyUtil.showToast(R.string.unknown_host_exception);
			} else if(exception instanceof JSONException){
				MyUtil.showToast(R.string.json_exception);
			} else if(exception instanceof UnsupportedEncodingException){
				MyUtil.showToast(R.string.unsupported_encoding_exception);
			} else if(exception instanceof IllegalStateException){
				MyUtil.showToast(R.string.illegal_state_exception);
			} else if(exception instanceof HttpHostConnectException){
				MyUtil.showToast(R.string.http_host_connect_exception);
			} else if(exception instanceof IOException){
				// No toast for a request that was aborted, since aborting also ends the read with
				// an IOException.
				if(!taskRequest.getRequest().isAborted()){
					MyUtil.showToast(R.string.other_io_exception);
				}
			}
		}
		// errorCode is read as a number, e.g. "10003" shows ldap_access_error; codes not listed
		// show nothing.
		if(isError && !isStateError){
			int error = Integer.parseInt(errorCode);
			switch (error) {
			case 10001:
				MyUtil.showToast(R.string.unknow_runtime_error);
				break;
			case 10002:
				MyUtil.showToast(R.string.not_found_url);
				break;
			case 10003:
				MyUtil.showToast(R.string.ldap_access_error);
				break;
			case 10004:
				MyUtil.showToast(R.string.header_username_is_null);
				break;
			case 10099:
				MyUtil.showToast(R.string.undefined_error);
				break;
			default:
				break;
			}
		}
		if(isStateError){
			//对连接时的状态码进行提示
			if(stateCode < 500 && stateCode > 400){
				MyUtil.showToast(R.string.unknow_client_error);
			}else if(stateCode > 500 && stateCode < 600){
				MyUtil.showToast(R.string.unknow_host_error);
			}else{
				MyUtil.showToast(R.string.unknow_state_error);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		// A task cancelled before doInBackground ran reports failure here; once it has run,
		// doInBackground has already sent its one message.
		if (taskRequest == null) {
			sendCancelMessage();
		}
		super.onCancelled();
	}

	public TaskRequest getTaskRequest() {
		return taskRequest;
	}

	public void setTaskRequest(TaskRequest taskRequest) {
		this.taskRequest = taskRequest;
	}
}

package com.sollefen.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * Downloads an image and posts the decoded Bitmap, or null on any failure, to handler with what =
 * code.
 */
public class MyImageTask extends AsyncTask<TaskRequest,Void,Void> {

	private Handler handler;
	private int code;
	
	Bitmap aBitmap = null;
	
	public MyImageTask(Handler handler,int code){
		this.handler = handler;
		this.code = code;
	}
	
	@Override
	protected Void doInBackground(TaskRequest... params) {
		TaskRequest taskRequest = params[0];
		TaskResponse response = null;
		try{
			if(!isCancelled()){
				HttpResponse hResponse = taskRequest.getClient().execute(taskRequest.getRequest());
				response = new TaskResponse(hResponse);				
			}
		} catch (ConnectTimeoutException e) {
			cancelAction();
			e.printStackTrace();
			return null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(response != null){
			HttpResponse httpResponse = response.getResponse();
			HttpEntity entity = httpResponse.getEntity();
			if(entity != null){
				try{
					if(aBitmap != null){
						aBitmap.recycle();
					}
					// 先只读取尺寸，按宽度200计算缩放比例，再重新请求并解码
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The bounds-only decode consumes the stream, so the request is executed a
					// second time for the real decode, once the first response has released the
					// client's single connection.
					options.inJustDecodeBounds = true;
					Rect rect = new Rect(0, 0, 0, 0);
					BitmapFactory.decodeStream(entity.getContent(),rect,options);
					entity.consumeContent();
					// This is integer division by 200. A 1000-pixel-wide image gives 5, which the
					// decoder rounds down to 4, about 250 pixels wide. Below 200 pixels the value
					// is 0 and the image decodes at full size.
					options.inSampleSize = options.outWidth/200;
					options.inJustDecodeBounds = false;
					HttpResponse hResponse = taskRequest.getClient().execute(taskRequest.getRequest());
					response = new TaskResponse(hResponse);
					// This is null when the data cannot be decoded, and the null is still sent as
					// the result. The second response is released too once it is decoded.
					aBitmap = BitmapFactory.decodeStream(response.getResponse().getEntity().getContent(), null, options);
					response.getResponse().getEntity().consumeContent();
			    } catch(IllegalStateException e){
			    	e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(!isCancelled()){
				if(handler != null){
					Message msg = new Message();
					msg.what = this.code;
					msg.obj = aBitmap;
					handler.sendMessage(msg);
				}
			}else{
				sendCancelMessage();
			}
		}
		else{
			sendCancelMessage();
		}
		return null;
	}
	/**
	 * 发送取消消息
	 */
	private void sendCancelMessage(){
		if(handler != null){
			Message msg = new Message();
			msg.what = this.code;
			msg.obj = null;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onCancelled() {
		cancelAction();
		super.onCancelled();
	}
	/**
	 * 任务取消时执行的操作
	 */
	private void cancelAction(){
		sendCancelMessage();
	}
}

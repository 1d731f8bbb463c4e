/*
 * Result of one request whose success flag, body content, error code and message, and state-error
 * flag are all fixed in the constructor and exposed through getters only.
 */
package com.sollefen.http;

/**
 * What MyHttpTask hands to its Handler in msg.obj.
 */
public class MyResponse {
	private boolean success;
	private String content;
	private String errorCode;
	private String errorMsg;
	private boolean isStateError;

	public MyResponse(boolean success, String content, String errorCode, String errorMsg, boolean isStateError) {
		this.success = success;
		this.content = content;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.isStateError = isStateError;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getContent() {
		return content;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public boolean isStateError() {
		return isStateError;
	}
}

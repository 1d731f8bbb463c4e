/*
 * Holds one Apache HttpResponse, set at construction and returned unchanged by getResponse.
 */
package com.sollefen.http;

import org.apache.http.HttpResponse;

public class TaskResponse {
	private HttpResponse response;

	public TaskResponse(HttpResponse response) {
		this.response = response;
	}

	public HttpResponse getResponse() {
		return response;
	}
}

/*
 * Checked exception that carries nothing but a detail message.
 */
package com.bralaren.asynctask.http;

public class RequestException extends Exception {

	public RequestException(String detailMessage) {
		super(detailMessage);
	}

}

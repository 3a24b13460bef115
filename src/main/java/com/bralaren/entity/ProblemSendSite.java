/*
 * Wraps a single send-site string that starts as null and is only stored and returned.
 */
package com.bralaren.entity;

public class ProblemSendSite {
	private String sendSite;

	public String getSendSite() {
		return sendSite;
	}

	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}
}

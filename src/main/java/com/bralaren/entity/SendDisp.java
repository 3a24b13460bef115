/*
 * Plain holder pairing a sending site with a dispatching site, each as a code and a name, with a
 * getter and setter per field and no annotations or parceling.
 */
package com.bralaren.entity;

/**
 * 派件交接源数据
 * 
 *
 */
public class SendDisp {
	private String sendSiteCode;// 寄件网点编码
	private String dispatchSiteCode;// 配送网点编码
	private String sendSite;// 寄件网点名称
	private String dispatchSite;// 配送网点名称

	public String getSendSite() {
		return sendSite;
	}

	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}

	public String getDispatchSite() {
		return dispatchSite;
	}

	public void setDispatchSite(String dispatchSite) {
		this.dispatchSite = dispatchSite;
	}

	/**
	 * All four fields stay null until set, and nothing here keeps a code and its name consistent.
	 */
	public SendDisp() {
	}

	public String getSendSiteCode() {
		return sendSiteCode;
	}

	public void setSendSiteCode(String sendSiteCode) {
		this.sendSiteCode = sendSiteCode;
	}

	public String getDispatchSiteCode() {
		return dispatchSiteCode;
	}

	public void setDispatchSiteCode(String dispatchSiteCode) {
		this.dispatchSiteCode = dispatchSiteCode;
	}
}

/*
 * Mutable row bean with three text fields and no logic; the scan time is kept as text in whatever
 * format it was set.
 */
package com.bralaren.entity;

/**
 * 扫描查询列表的一行：单号、时间、扫描类型
 */
public class QueryScan {

	// 单号
	private String billCode;
	// 扫描时间
	private String time;
	// 扫描类型（发件、到件、派件、签收件、留仓件、问题件）
	private String type;

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

/*
 * Mutable bean for one scan record returned by automatic bill lookup. Weight, count and volume are
 * Strings like the rest, so nothing here parses or checks them; each field is null until set.
 */
package com.bralaren.entity;

/**
 * 运单自动查询的一条扫描记录
 */
public class SearchBillAutoEntity {

	// 单号
	private String billCode;
	// 重量
	private String weight;
	// 件数
	private String number;
	// 扫描内容
	private String content;
	// 体积
	private String volume;
	// 扫描时间
	private String scanDate;

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}
}

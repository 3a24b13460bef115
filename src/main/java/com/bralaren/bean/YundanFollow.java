/*
 * Serializable record of one tracking entry holding four strings: content, scanDate, text_no and
 * billCoed. Three of these are public fields, so they can also be written directly without their
 * setters.
 */
package com.bralaren.bean;

import java.io.Serializable;

/**
 * 运单轨迹信息实体类
 * 
 */
public class YundanFollow implements Serializable{

	public String content;// 运单当前信息描述

	public String scanDate;// 扫描时间
	
	private String text_no;
	
	public String billCoed;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}

	/**
	 * Only content and scanDate appear in the text; text_no and billCoed are left out.
	 */
	@Override
	public String toString() {
		return "YundanFollow [content=" + content + ", scanDate=" + scanDate + "]";
	}

	public String getText_no() {
		return text_no;
	}

	public void setText_no(String text_no) {
		this.text_no = text_no;
	}

	public String getBillCoed() {
		return billCoed;
	}

	public void setBillCoed(String billCoed) {
		this.billCoed = billCoed;
	}
	
}

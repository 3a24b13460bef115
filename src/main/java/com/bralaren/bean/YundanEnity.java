/*
 * Pairs one waybill number with a list of YundanFollow records; setList stores the caller's list
 * itself, so later changes to that list show through getList.
 */
package com.bralaren.bean;

import java.util.List;

/**
 * 运单跟踪扫描记录
 * 
 */
public class YundanEnity {

	private String textNo;// 运单号

	private List<YundanFollow> list;

	public String getTextNo() {
		return textNo;
	}

	public void setTextNo(String textNo) {
		this.textNo = textNo;
	}

	public List<YundanFollow> getList() {
		return list;
	}

	public void setList(List<YundanFollow> list) {
		this.list = list;
	}

}

package com.bralaren.entity;

/**
 * 费用单上传结果：status 为 "1" 表示成功，msg 为说明
 */
public class UpResult {

	// 结果，"1"成功
	private String status;
	// 说明
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}

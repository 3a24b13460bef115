/*
 * Mutable envelope pairing a status code and message text with a payload of caller-chosen type T;
 * it does not inspect the status itself.
 */
package com.bralaren.entity;

/**
 * 后台接口返回的消息：stauts 状态（4 成功），msg 提示信息，data 返回数据
 */
public class Message<T> {
	private int stauts;
	private String msg;
	private T data;

	public int getStauts() {
		return stauts;
	}

	public void setStauts(int stauts) {
		this.stauts = stauts;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}

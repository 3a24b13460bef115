/*
 * Read-only holder for one payment mode name; it has no setter.
 */
package com.bralaren.entity;

/**
 * 支付方式（initPayMode.do）
 */
public class PayType {

	// 支付方式名称
	private String modeName;

	public String getModeName() {
		return modeName;
	}
}

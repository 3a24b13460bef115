/*
 * Read-only result with six text fields and getters only; values arrive through reflection, and
 * any field not filled stays null, so callers see null rather than empty text.
 */
package com.bralaren.entity;

/**
 * 智能解析地址（analysisAddr.do）的结果：收件人、电话和拆开的省市区与详细地址
 */
public class IsReturnBill {

	// 姓名
	private String name;
	// 电话
	private String phone;
	// 省
	private String prov;
	// 市
	private String city;
	// 区县
	private String area;
	// 详细地址
	private String address;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getProv() {
		return prov;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}
}

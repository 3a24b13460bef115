/*
 * Holds one customer record with its code, names, owning site and sender contact details as nine
 * String fields. All fields start as null, and the accessors pass values through unchanged. The
 * SEND_MAN field names match those in BillRecordEntity, but no code here copies values between the
 * two classes.
 */
package com.bralaren.entity;

public class CustomerEntity {

	// 客户代码
	private String CUSTOMER_CODE;
	// 客户名称
	private String CUSTOMER_NAME;
	// 客户全称
	private String CUSTOMER_FULL_NAME;
	// 维护网点
	private String CUSTOMER_OWNER_SITE;
	// 客户公司名称
	private String SEND_MAN_COMPANY;
	// 地址
	private String SEND_MAN_ADDRESS;
	//联系人
	private String SEND_MAN;
	//电话
	private String SEND_MAN_PHONE;
	//移动电话
	private String SEND_MAN_MOBILE;
	
	
	/**
	 * Code, name and full name are independent fields; setting one does not fill the others.
	 */
	public String getCUSTOMER_CODE() {
		return CUSTOMER_CODE;
	}
	public void setCUSTOMER_CODE(String cUSTOMER_CODE) {
		CUSTOMER_CODE = cUSTOMER_CODE;
	}
	public String getCUSTOMER_NAME() {
		return CUSTOMER_NAME;
	}
	public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
		CUSTOMER_NAME = cUSTOMER_NAME;
	}
	public String getCUSTOMER_FULL_NAME() {
		return CUSTOMER_FULL_NAME;
	}
	public void setCUSTOMER_FULL_NAME(String cUSTOMER_FULL_NAME) {
		CUSTOMER_FULL_NAME = cUSTOMER_FULL_NAME;
	}
	public String getCUSTOMER_OWNER_SITE() {
		return CUSTOMER_OWNER_SITE;
	}
	public void setCUSTOMER_OWNER_SITE(String cUSTOMER_OWNER_SITE) {
		CUSTOMER_OWNER_SITE = cUSTOMER_OWNER_SITE;
	}
	public String getSEND_MAN_COMPANY() {
		return SEND_MAN_COMPANY;
	}
	public void setSEND_MAN_COMPANY(String sEND_MAN_COMPANY) {
		SEND_MAN_COMPANY = sEND_MAN_COMPANY;
	}
	public String getSEND_MAN_ADDRESS() {
		return SEND_MAN_ADDRESS;
	}
	public void setSEND_MAN_ADDRESS(String sEND_MAN_ADDRESS) {
		SEND_MAN_ADDRESS = sEND_MAN_ADDRESS;
	}
	public String getSEND_MAN() {
		return SEND_MAN;
	}
	public void setSEND_MAN(String sEND_MAN) {
		SEND_MAN = sEND_MAN;
	}
	/**
	 * Phone and mobile are stored separately, and neither getter falls back to the other when its
	 * own value is null.
	 */
	public String getSEND_MAN_PHONE() {
		return SEND_MAN_PHONE;
	}
	public void setSEND_MAN_PHONE(String sEND_MAN_PHONE) {
		SEND_MAN_PHONE = sEND_MAN_PHONE;
	}
	public String getSEND_MAN_MOBILE() {
		return SEND_MAN_MOBILE;
	}
	public void setSEND_MAN_MOBILE(String sEND_MAN_MOBILE) {
		SEND_MAN_MOBILE = sEND_MAN_MOBILE;
	}
	
}

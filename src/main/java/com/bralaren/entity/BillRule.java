/*
 * Holds one configuration rule row: a name, value and description triple, an input-enforcement
 * flag, a type, and origin and destination site details. The three SHARE fields start as null,
 * while the site and type fields start empty. _id starts at 0 until set_id is called, and all
 * setters store values unchecked.
 */
package com.bralaren.entity;

public class BillRule {
	private int _id;
	
	private String SHARE_NAME;
	private String SHARE_VALUE;
	private String SHARE_DESC;
	
	//缺件强制录入运单号( 二维码 功能的配置 0：不需要录入  非0：需要录入 )
	// E 进港 F 分拣 A 预分拣
	private int BL_NOT_INPUT = 0;
	
	private String TYPE = "";

	//运输方式
	private String SUPERIOR_SITE_CODE = "";  

	//始发站
	private String SUPERIOR_SITE = "";
	
	//目的站
	private String SITE_NAME  = "";
	
	//目的站编码
	private String SITE_CODE  = "";
	public String getSITE_CODE() {
		return SITE_CODE;
	}

	public void setSITE_CODE(String sITE_CODE) {
		SITE_CODE = sITE_CODE;
	}

	public String getSITE_NAME() {
		return SITE_NAME;
	}

	public void setSITE_NAME(String sITE_NAME) {
		SITE_NAME = sITE_NAME;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getSUPERIOR_SITE_CODE() {
		return SUPERIOR_SITE_CODE;
	}

	public void setSUPERIOR_SITE_CODE(String sUPERIOR_SITE_CODE) {
		SUPERIOR_SITE_CODE = sUPERIOR_SITE_CODE;
	}

	public String getSUPERIOR_SITE() {
		return SUPERIOR_SITE;
	}

	public void setSUPERIOR_SITE(String sUPERIOR_SITE) {
		SUPERIOR_SITE = sUPERIOR_SITE;
	}

	public int getBL_NOT_INPUT() {
		return BL_NOT_INPUT;
	}

	/**
	 * Stores any int. Per the field's note only zero means no input is required, so negative
	 * values also count as required.
	 */
	public void setBL_NOT_INPUT(int bL_NOT_INPUT) {
		BL_NOT_INPUT = bL_NOT_INPUT;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getSHARE_NAME() {
		return SHARE_NAME;
	}

	public void setSHARE_NAME(String sHARE_NAME) {
		SHARE_NAME = sHARE_NAME;
	}

	public String getSHARE_VALUE() {
		return SHARE_VALUE;
	}

	public void setSHARE_VALUE(String sHARE_VALUE) {
		SHARE_VALUE = sHARE_VALUE;
	}

	public String getSHARE_DESC() {
		return SHARE_DESC;
	}

	public void setSHARE_DESC(String sHARE_DESC) {
		SHARE_DESC = sHARE_DESC;
	}
}

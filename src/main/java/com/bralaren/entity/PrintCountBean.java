/*
 * Carries one print-count record as eleven String properties that are only stored and returned,
 * with no checks or logic linking them.
 */
package com.bralaren.entity;

public class PrintCountBean {
	/**
	 * Each field starts as an empty string, so a getter returns null only if its setter was
	 * explicitly passed null.
	 */
	private String GUID = "";//GUID：系统主键
	private String BILL_CODE = "";//单号
	private String BILL_TYPE = "";//单子类型
	private String CREATE_DATE = "";//创建时间
	private String CREATE_SITE = "";//创建网点
	private String CREATE_MAN = "";//创建人
	/**
	 * CREATE_SITE_CODE and CREATE_MAN_CODE sit beside CREATE_SITE and CREATE_MAN but are stored
	 * independently; setting one never updates the other.
	 */
	private String CREATE_SITE_CODE = "";
	private String CREATE_MAN_CODE = "";
	private String DATA_FROM = "";
	private String MAIN_BILL_CODE = "";
	private String PRINT_TYPE = "";
	public String getGUID() {
		return GUID;
	}
	public void setGUID(String gUID) {
		// As in the other setters, the parameter differs from the field only by its lowercase
		// first letter, which is what lets the unqualified assignment reach the field.
		GUID = gUID;
	}
	public String getBILL_CODE() {
		return BILL_CODE;
	}
	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}
	public String getBILL_TYPE() {
		return BILL_TYPE;
	}
	public void setBILL_TYPE(String bILL_TYPE) {
		BILL_TYPE = bILL_TYPE;
	}
	public String getCREATE_DATE() {
		return CREATE_DATE;
	}
	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}
	public String getCREATE_SITE() {
		return CREATE_SITE;
	}
	public void setCREATE_SITE(String cREATE_SITE) {
		CREATE_SITE = cREATE_SITE;
	}
	public String getCREATE_MAN() {
		return CREATE_MAN;
	}
	public void setCREATE_MAN(String cREATE_MAN) {
		CREATE_MAN = cREATE_MAN;
	}
	public String getCREATE_SITE_CODE() {
		return CREATE_SITE_CODE;
	}
	public void setCREATE_SITE_CODE(String cREATE_SITE_CODE) {
		CREATE_SITE_CODE = cREATE_SITE_CODE;
	}
	public String getCREATE_MAN_CODE() {
		return CREATE_MAN_CODE;
	}
	public void setCREATE_MAN_CODE(String cREATE_MAN_CODE) {
		CREATE_MAN_CODE = cREATE_MAN_CODE;
	}
	public String getDATA_FROM() {
		return DATA_FROM;
	}
	public void setDATA_FROM(String dATA_FROM) {
		DATA_FROM = dATA_FROM;
	}
	public String getMAIN_BILL_CODE() {
		return MAIN_BILL_CODE;
	}
	public void setMAIN_BILL_CODE(String mAIN_BILL_CODE) {
		MAIN_BILL_CODE = mAIN_BILL_CODE;
	}
	public String getPRINT_TYPE() {
		return PRINT_TYPE;
	}
	public void setPRINT_TYPE(String pRINT_TYPE) {
		PRINT_TYPE = pRINT_TYPE;
	}
	
}

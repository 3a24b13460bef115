/*
 * Holds one waybill as a mutable bean: sender and receiver details, sites, charges, sub waybill
 * codes and an upload flag. No constructor is declared, so a new instance keeps the field
 * defaults: empty strings for most text, "0" for GOODS_PAYMENT and PAYMENT_TYPE, 0.0 for VOLUME, 0
 * for POST_FLAG and an empty list of children. Each setter stores its argument unchecked, so null
 * or out-of-range values replace those defaults, and each getter hands back the stored reference.
 */
package com.bralaren.entity;

import java.util.ArrayList;
import java.util.List;

public class BillRecordEntity {
	
	// 运单号
	private String BILL_CODE = "";

	// 发货日期
	private String SEND_DATE = "";;

	// 件数
	private String PIECE_NUMBER = "";;
	
	// 结算重量
	private String SETTLEMENT_WEIGHT = "";;

	// 发货网点编码
	private String SEND_SITE = "";;

	// 登记网点编码
	private String REGISTER_SITE = "";;

	// 目的站
	private String DESTINATION = "";;

	// 派送站编码
	private String DISPATCH_SITE = "";;
	
	// 运费
	private String FREIGHT = "";

	// 到付运费
	private String TOPAYMENT = "";;

	// 货款Cod金额
	private  String GOODS_PAYMENT = "0";

	// 付款方式
	private String PAYMENT_TYPE = "0";
	
	// 收件员
	private String TAKE_PIECE_EMPLOYEE = "";;

	// 货物品名
	private String GOODS_NAME = "";;
	
	//发件方信息
	private String SEND_MAN = "";;

	/**
	 * The sender's phone, address, province, city and county are independent strings. Nothing here
	 * assembles a full address from them.
	 */
	private String  SEND_MAN_PHONE	 = "";;
	
	private String SEND_MAN_ADDRESS = "";;

	private String SEND_PROVINCE = "";;

	private String SEND_CITY = "";;

	private String SEND_COUNTY = "";;
	
	//收货方信息
	private String ACCEPT_MAN = "";;

	private String ACCEPT_MAN_PHONE = "";;

	private String ACCEPT_MAN_ADDRESS = "";;
	
	private String ACCEPT_MAN_COMPANY = "";;

	private String ACCEPT_PROVINCE = "";;

	private String ACCEPT_CITY = "";;

	private String ACCEPT_COUNTY = "";;
	
	/**
	 * These three single sub-code fields sit beside the childs list. No code here keeps them in
	 * step with it or with each other, so each must be set on its own.
	 */
	private String BILL_CODE_SUB1 = "";

	private String BILL_CODE_SUB = "";;
	
	private String BILL_CODE_SUB2 = "";;
	
	//回单单号
	private String R_BILLCODE = "";
	
	private String REMARK = "";;
	
	/**是收件还是发件（1：收件，2：发件）*/
	private String DISPATCH_MODE = "";
	
	private String CARD_POSITION = "";;
	
	private String SEND_MAN_COMPANY = "";;
	
	/**
	 * A boxed Double, unlike the String fields, so setVOLUME(null) is accepted. A caller unboxing
	 * the result to a double then throws NullPointerException.
	 */
	private Double VOLUME = 0D;
	
	//需要上传标识（0：无需上传，1：需要上传）
	private int POST_FLAG = 0;;
	
	private String TX_LOGISTIC_ID = "";;
	
	// 多单号单
	private List<SubCodeEntry> childs = new ArrayList<SubCodeEntry>();
	
	/**货物类型*/
	private String GOODS_TYPE = "";
	
	
	
	
	public String getTX_LOGISTIC_ID() {
		return TX_LOGISTIC_ID;
	}

	public void setTX_LOGISTIC_ID(String tX_LOGISTIC_ID) {
		TX_LOGISTIC_ID = tX_LOGISTIC_ID;
	}

	public String getGOODS_TYPE() {
		return GOODS_TYPE;
	}

	public void setGOODS_TYPE(String gOODS_TYPE) {
		GOODS_TYPE = gOODS_TYPE;
	}

	public String getBILL_CODE_SUB2() {
		return BILL_CODE_SUB2;
	}

	public void setBILL_CODE_SUB2(String bILL_CODE_SUB2) {
		BILL_CODE_SUB2 = bILL_CODE_SUB2;
	}

	public String getBILL_CODE_SUB() {
		return BILL_CODE_SUB;
	}

	public void setBILL_CODE_SUB(String bILL_CODE_SUB) {
		BILL_CODE_SUB = bILL_CODE_SUB;
	}



	public String getSEND_MAN_COMPANY() {
		return SEND_MAN_COMPANY;
	}

	public void setSEND_MAN_COMPANY(String sEND_MAN_COMPANY) {
		SEND_MAN_COMPANY = sEND_MAN_COMPANY;
	}

	public String getCARD_POSITION() {
		return CARD_POSITION;
	}

	public void setCARD_POSITION(String cARD_POSITION) {
		CARD_POSITION = cARD_POSITION;
	}

	public Double getVOLUME() {
		return VOLUME;
	}

	public void setVOLUME(Double vOLUME) {
		VOLUME = vOLUME;
	}

	/**
	 * Kept as a string, so a caller that compares the mode as a number must parse it first. Values
	 * other than the documented 1 and 2 are stored as given.
	 */
	public String getDISPATCH_MODE() {
		return DISPATCH_MODE;
	}

	public void setDISPATCH_MODE(String dISPATCH_MODE) {
		DISPATCH_MODE = dISPATCH_MODE;
	}

	public String getBILL_CODE() {
		return BILL_CODE;
	}

	/**
	 * Stores the code unchanged, with no trimming or format check.
	 */
	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}

	public String getSEND_DATE() {
		return SEND_DATE;
	}

	public void setSEND_DATE(String sEND_DATE) {
		SEND_DATE = sEND_DATE;
	}

	/**
	 * The piece count is text and is not checked against the size of childs.
	 */
	public String getPIECE_NUMBER() {
		return PIECE_NUMBER;
	}

	public void setPIECE_NUMBER(String pIECE_NUMBER) {
		PIECE_NUMBER = pIECE_NUMBER;
	}

	public String getSETTLEMENT_WEIGHT() {
		return SETTLEMENT_WEIGHT;
	}

	/**
	 * Weight is kept as text, so the caller must parse it before any arithmetic.
	 */
	public void setSETTLEMENT_WEIGHT(String sETTLEMENT_WEIGHT) {
		SETTLEMENT_WEIGHT = sETTLEMENT_WEIGHT;
	}

	public String getSEND_SITE() {
		return SEND_SITE;
	}

	public void setSEND_SITE(String sEND_SITE) {
		SEND_SITE = sEND_SITE;
	}

	public String getREGISTER_SITE() {
		return REGISTER_SITE;
	}

	public void setREGISTER_SITE(String rEGISTER_SITE) {
		REGISTER_SITE = rEGISTER_SITE;
	}

	public String getDESTINATION() {
		return DESTINATION;
	}

	public void setDESTINATION(String dESTINATION) {
		DESTINATION = dESTINATION;
	}

	public String getDISPATCH_SITE() {
		return DISPATCH_SITE;
	}

	public void setDISPATCH_SITE(String dISPATCH_SITE) {
		DISPATCH_SITE = dISPATCH_SITE;
	}

	public String getFREIGHT() {
		return FREIGHT;
	}

	/**
	 * Freight and to-pay freight are separate text amounts, and neither is derived from the other
	 * here.
	 */
	public void setFREIGHT(String fREIGHT) {
		FREIGHT = fREIGHT;
	}

	public String getTOPAYMENT() {
		return TOPAYMENT;
	}

	public void setTOPAYMENT(String tOPAYMENT) {
		TOPAYMENT = tOPAYMENT;
	}

	/**
	 * Starts as "0" rather than empty, so an untouched record reports a zero cod amount instead of
	 * a blank one.
	 */
	public String getGOODS_PAYMENT() {
		return GOODS_PAYMENT;
	}

	public void setGOODS_PAYMENT(String gOODS_PAYMENT) {
		GOODS_PAYMENT = gOODS_PAYMENT;
	}

	/**
	 * Also defaults to "0", and any string replaces it without validation.
	 */
	public String getPAYMENT_TYPE() {
		return PAYMENT_TYPE;
	}

	public void setPAYMENT_TYPE(String pAYMENT_TYPE) {
		PAYMENT_TYPE = pAYMENT_TYPE;
	}

	public String getTAKE_PIECE_EMPLOYEE() {
		return TAKE_PIECE_EMPLOYEE;
	}

	public void setTAKE_PIECE_EMPLOYEE(String tAKE_PIECE_EMPLOYEE) {
		TAKE_PIECE_EMPLOYEE = tAKE_PIECE_EMPLOYEE;
	}

	public String getGOODS_NAME() {
		return GOODS_NAME;
	}
	
	public void setGOODS_NAME(String gOODS_NAME) {
		GOODS_NAME = gOODS_NAME;
	}

	public String getSEND_MAN() {
		return SEND_MAN;
	}

	public void setSEND_MAN(String sEND_MAN) {
		SEND_MAN = sEND_MAN;
	}

	public String getSEND_MAN_PHONE() {
		return SEND_MAN_PHONE;
	}

	public void setSEND_MAN_PHONE(String sEND_MAN_PHONE) {
		SEND_MAN_PHONE = sEND_MAN_PHONE;
	}

	public String getSEND_MAN_ADDRESS() {
		return SEND_MAN_ADDRESS;
	}

	public void setSEND_MAN_ADDRESS(String sEND_MAN_ADDRESS) {
		SEND_MAN_ADDRESS = sEND_MAN_ADDRESS;
	}

	public String getSEND_PROVINCE() {
		return SEND_PROVINCE;
	}

	public void setSEND_PROVINCE(String sEND_PROVINCE) {
		SEND_PROVINCE = sEND_PROVINCE;
	}

	public String getSEND_CITY() {
		return SEND_CITY;
	}

	public void setSEND_CITY(String sEND_CITY) {
		SEND_CITY = sEND_CITY;
	}

	public String getSEND_COUNTY() {
		return SEND_COUNTY;
	}

	public void setSEND_COUNTY(String sEND_COUNTY) {
		SEND_COUNTY = sEND_COUNTY;
	}

	public String getACCEPT_MAN() {
		return ACCEPT_MAN;
	}

	public void setACCEPT_MAN(String aCCEPT_MAN) {
		ACCEPT_MAN = aCCEPT_MAN;
	}

	public String getACCEPT_MAN_PHONE() {
		return ACCEPT_MAN_PHONE;
	}

	public void setACCEPT_MAN_PHONE(String aCCEPT_MAN_PHONE) {
		ACCEPT_MAN_PHONE = aCCEPT_MAN_PHONE;
	}

	public String getACCEPT_MAN_ADDRESS() {
		return ACCEPT_MAN_ADDRESS;
	}

	public void setACCEPT_MAN_ADDRESS(String aCCEPT_MAN_ADDRESS) {
		ACCEPT_MAN_ADDRESS = aCCEPT_MAN_ADDRESS;
	}

	public String getACCEPT_PROVINCE() {
		return ACCEPT_PROVINCE;
	}

	public void setACCEPT_PROVINCE(String aCCEPT_PROVINCE) {
		ACCEPT_PROVINCE = aCCEPT_PROVINCE;
	}

	public String getACCEPT_CITY() {
		return ACCEPT_CITY;
	}

	public void setACCEPT_CITY(String aCCEPT_CITY) {
		ACCEPT_CITY = aCCEPT_CITY;
	}

	public String getACCEPT_COUNTY() {
		return ACCEPT_COUNTY;
	}

	public void setACCEPT_COUNTY(String aCCEPT_COUNTY) {
		ACCEPT_COUNTY = aCCEPT_COUNTY;
	}


	/**
	 * Any int is accepted, so values beyond the documented 0 and 1 can be stored and read back.
	 */
	public int getPOST_FLAG() {
		return POST_FLAG;
	}

	public void setPOST_FLAG(int pOST_FLAG) {
		POST_FLAG = pOST_FLAG;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing children through the result changes
	 * this record.
	 */
	public List<SubCodeEntry> getChilds() {
		return childs;
	}

	/**
	 * Stores the given reference as is. Passing null makes getChilds return null instead of the
	 * initial empty list, and later changes to the caller's list show up here.
	 */
	public void setChilds(List<SubCodeEntry> childs) {
		this.childs = childs;
	}

	public String getBILL_CODE_SUB1() {
		return BILL_CODE_SUB1;
	}

	public void setBILL_CODE_SUB1(String bILL_CODE_SUB1) {
		BILL_CODE_SUB1 = bILL_CODE_SUB1;
	}

	public String getR_BILLCODE() {
		return R_BILLCODE;
	}

	public void setR_BILLCODE(String r_BILLCODE) {
		R_BILLCODE = r_BILLCODE;
	}

	public String getACCEPT_MAN_COMPANY() {
		return ACCEPT_MAN_COMPANY;
	}

	public void setACCEPT_MAN_COMPANY(String aCCEPT_MAN_COMPANY) {
		ACCEPT_MAN_COMPANY = aCCEPT_MAN_COMPANY;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	
}

/*
 * Holds one bill record as a mutable JavaBean, with the fields exposed through get/set pairs and
 * an is/set pair for the selection flag. No method reads or writes any field other than its own,
 * so setters can be called in any order and no value is ever derived from another. Numbers are a
 * mix of int, double and boxed Double, while text, including every date, is kept as an unparsed
 * String. Unset fields keep Java defaults: null for String and Double, 0 for int, 0.0 for double
 * and false for boolean. The class implements Serializable and inherits equals and hashCode from
 * Object, so two beans holding identical values still compare unequal.
 */
package com.bralaren.bean;

import java.io.Serializable;

/**
 * BillBean bean类
 * 
 * 
 */
public class BillBean implements Serializable {

	/**
	 * Returns the stored int unchanged. A new bean yields 0 here through the explicit initializer
	 * below, and nothing in the class ever recomputes the value.
	 */
	public int getBL_HK_ADDRESS() {
		return BL_HK_ADDRESS;
	}

	/**
	 * The parameter starts with a lowercase letter, so the bare name on the left resolves to the
	 * field and no this prefix is needed. Any int, negatives included, is stored without a check.
	 */
	public void setBL_HK_ADDRESS(int bL_HK_ADDRESS) {
		BL_HK_ADDRESS = bL_HK_ADDRESS;
	}

	/**
	 * The explicit 0 equals the default for an int field, so a freshly constructed bean reads 0
	 * either way. It runs during construction, before any setter call can replace it.
	 */
	private int BL_HK_ADDRESS = 0;

	/**
	 * Returns the text exactly as last set, or null on a fresh bean. Nothing is parsed, so callers
	 * that sort or compare these values are comparing strings character by character.
	 */
	public String getPRINT_DATE_APP() {
		return PRINT_DATE_APP;
	}

	/**
	 * Stores the reference unchanged. An empty string, a malformed date and null are all accepted,
	 * and null later reads back as null rather than as an empty string.
	 */
	public void setPRINT_DATE_APP(String pRINT_DATE_APP) {
		PRINT_DATE_APP = pRINT_DATE_APP;
	}

	// 申请打印时间
	private String PRINT_DATE_APP;

	/**
	 * ITEM_NAME and GOODS_NAME are separate fields with separate accessors. Setting one leaves the
	 * other untouched, so code that fills one and reads the other gets null.
	 */
	public String getITEM_NAME() {
		return ITEM_NAME;
	}

	public void setITEM_NAME(String iTEM_NAME) {
		ITEM_NAME = iTEM_NAME;
	}

	/** 物品名称 */
	private String ITEM_NAME;

	/** 子帐单打印张数 */
	private int PRINT_NUM_SUB;

	/**
	 * Returns a primitive int, so an unset count reads 0 and cannot be told apart from an explicit
	 * zero.
	 */
	public int getPRINT_NUM_SUB() {
		return PRINT_NUM_SUB;
	}

	/**
	 * No lower bound is enforced; a negative count is stored as given and returned unchanged by
	 * the getter.
	 */
	public void setPRINT_NUM_SUB(int pRINT_NUM_SUB) {
		PRINT_NUM_SUB = pRINT_NUM_SUB;
	}

	/** 主帐单打印张数 */
	private int PRINT_NUM_MAIN;

	/**
	 * Like PRINT_NUM_SUB, this int starts at 0 and is never recalculated from PRINT_MAIN_NUM or
	 * any other field.
	 */
	public int getPRINT_NUM_MAIN() {
		return PRINT_NUM_MAIN;
	}

	public void setPRINT_NUM_MAIN(int pRINT_NUM_MAIN) {
		PRINT_NUM_MAIN = pRINT_NUM_MAIN;
	}

	/** 说明：单量-特殊面单申请张数 */
	private Double PRINT_NUM_SPL_APP;

	/**
	 * Returns a boxed Double that stays null until set. Assigning it straight to a primitive, as
	 * in double n = bean.getPRINT_NUM_SPL_APP(), unboxes the value and throws NullPointerException
	 * on a fresh bean, so check for null first.
	 */
	public Double getPRINT_NUM_SPL_APP() {
		return PRINT_NUM_SPL_APP;
	}

	/**
	 * Accepts null, which puts the value back in the unset state. Fractional amounts such as 2.5
	 * are also accepted, because the type is Double rather than int.
	 */
	public void setPRINT_NUM_SPL_APP(Double pRINT_NUM_SPL_APP) {
		PRINT_NUM_SPL_APP = pRINT_NUM_SPL_APP;
	}

	/** 说明：单量-普通面单申请张数 */
	private Double PRINT_NUM_HDL_APP;

	/**
	 * Comparing two of these getters with == compares Double object references, not numbers. Two
	 * separately boxed 3.0 values can be different objects, so use equals or doubleValue instead.
	 */
	public Double getPRINT_NUM_HDL_APP() {
		return PRINT_NUM_HDL_APP;
	}

	/**
	 * Stores the Double reference as given. Double is immutable, so a caller that keeps its own
	 * reference cannot change the stored value afterwards.
	 */
	public void setPRINT_NUM_HDL_APP(Double pRINT_NUM_HDL_APP) {
		PRINT_NUM_HDL_APP = pRINT_NUM_HDL_APP;
	}

	/** 说明：单量-电商面单申请张数 */
	private Double PRINT_NUM_JJWDL_APP;

	/**
	 * Same contract as the other Double counts: null means never set, and the getter returns the
	 * stored object without defaulting it to zero.
	 */
	public Double getPRINT_NUM_JJWDL_APP() {
		return PRINT_NUM_JJWDL_APP;
	}

	public void setPRINT_NUM_JJWDL_APP(Double pRINT_NUM_JJWDL_APP) {
		PRINT_NUM_JJWDL_APP = pRINT_NUM_JJWDL_APP;
	}

	/** 说明：单量-新电商面单申请张数 */
	private Double PRINT_NUM_JJKHL_APP;

	/**
	 * Summing these application counts needs a null check per field. For example, 5.0 plus an
	 * unset field fails on unboxing instead of giving 5.0.
	 */
	public Double getPRINT_NUM_JJKHL_APP() {
		return PRINT_NUM_JJKHL_APP;
	}

	public void setPRINT_NUM_JJKHL_APP(Double pRINT_NUM_JJKHL_APP) {
		PRINT_NUM_JJKHL_APP = pRINT_NUM_JJKHL_APP;
	}

	/** 说明：单量-新电商海空面单申请张数 */
	private Double PRINT_NUM_JJKHHKL_APP;

	/**
	 * Returns the object last passed to the setter. The class keeps no total across the Double
	 * count fields.
	 */
	public Double getPRINT_NUM_JJKHHKL_APP() {
		return PRINT_NUM_JJKHHKL_APP;
	}

	/**
	 * Replacing this value does not touch any of the other PRINT_NUM_*_APP fields.
	 */
	public void setPRINT_NUM_JJKHHKL_APP(Double pRINT_NUM_JJKHHKL_APP) {
		PRINT_NUM_JJKHHKL_APP = pRINT_NUM_JJKHHKL_APP;
	}

	/**
	 * The ACCEPT_ fields are plain Strings that start as null. Province, city and county are
	 * stored separately, and this class never joins them into ACCEPT_MAN_ADDRESS.
	 */
	private String ACCEPT_CITY;
	private String ACCEPT_COUNTY;
	private String ACCEPT_MAN;
	private String ACCEPT_MAN_ADDRESS;
	private String ACCEPT_MAN_COMPANY;
	private String ACCEPT_MAN_PHONE;
	private String ACCEPT_PROVINCE;
	/**
	 * ACCOUNT is independent of SEND_ACCOUNT_CODE and DISP_ACCOUNT_CODE. Each of the three has its
	 * own accessors, and none is copied into another.
	 */
	private String ACCOUNT;
	/**
	 * The BL_ prefixed fields are ints, not booleans. Their setters store any int, so a value such
	 * as 2 or -1 is kept as is, and each one reads 0 on a new bean.
	 */
	private int BL_ACCEPT_MESSAGE;
	private int BL_CALC;

	private int BL_CENTER_AUDIT;
	private int BL_GOODS_KIND;
	private int BL_INDENTURE;
	private int BL_INSERT_SUBBILL;
	private int BL_INSURE;
	private int BL_INSURESTATUS;
	private int BL_MESSAGE;
	private int BL_PRINT;
	private int BL_QUESTION_ID;
	private int BL_RETURN;
	private int BL_SCAN;
	private int BL_SIGNS_MARKING;
	private int BL_SITE_AUDITOR;
	private int BL_SPECIAL; // 特殊打单
	private int BL_TAOBAO;
	private int BL_TRANSFER;
	private int BL_VALUABLES;
	/**
	 * Held as a String rather than a char, so values of any length, an empty string and null are
	 * all accepted.
	 */
	private String AREA_LETTER;
	private String BANK;
	private String BANK_ADDRESS;
	/**
	 * BILL_CODE, BILL_CODE_SUB, BILL_CODE_SUB1, ORDER_BILL_CODE and R_BILLCODE are five
	 * independent Strings. The class keeps no link between them, so setting one code never fills
	 * or checks another.
	 */
	private String BILL_CODE;
	private String BILL_CODE_SUB;
	private String BILL_CODE_SUB1;
	private String BILL_PIC_DISPATCH_RMK;
	private String BILL_PIC_SEND_RMK;
	/**
	 * Weights and amounts declared as primitive double default to 0.0. Unlike the Double counts
	 * above, they can never be null, so zero also stands for never set.
	 */
	private double BILL_WEIGHT;
	/**
	 * The *_DATE fields in this class are Strings, so whether a date is valid, and how dates
	 * order, depends entirely on the text callers supply.
	 */
	private String CENTER_AUDIT_DATE;
	private String CENTER_AUDIT_MAN;
	private String CENTER_AUDIT_MAN_CODE;
	private String CLASS_NAME;
	private String CLASS_TYPE;
	private String COMMODITY_CODE;
	/**
	 * CURRENCY and INSURE_CURRENCY are separate fields; setting one does not fill the other.
	 */
	private String CURRENCY;
	private String CUSTOMER_CODE;
	private String CUSTOMER_NAME;
	private String CUSTOMS_MAN;
	private String DATA_FROM;
	private String DESTINATION;
	private String DESTINATION_CODE;
	private String DISPATCH_DATE;
	private String DISPATCH_FINANCE_CENTER;
	private String DISPATCH_FINANCE_CENTER_CODE;
	private String DISPATCH_MAN;
	private String DISPATCH_MAN_CODE;
	private String DISPATCH_MODE;
	private String DISPATCH_SITE;
	private String DISPATCH_SITE_CODE;
	private String DISPATCH_UNDERLING_SITE;
	private String DISPATCH_UNDERLING_SITE_CODE;
	/**
	 * DISP_OWNER_POVINCE is its own field, separate from ACCEPT_PROVINCE and SEND_OWNER_POVINCE;
	 * no accessor copies between them.
	 */
	private String DISP_OWNER_POVINCE;
	private String DISP_OWNER_RANGE;
	private String DISP_OWNER_RANGE_CODE;
	private String GOODS_STATE; // 送货 自提
	private String PAYMENT_SIDE; // 网上支付 第三方支付
	private String DISP_ACCOUNT_CODE;

	/**
	 * FEE_DESTINATION and FEE_DESTINATION_CODE are stored apart from DESTINATION and
	 * DESTINATION_CODE, so the two destination pairs can hold different values.
	 */
	private String FEE_DESTINATION;

	private String FEE_DESTINATION_CODE;
	private String GOODS_NAME;

	private String GOODS_TYPE;
	/**
	 * GUEST_FREIGHT is an int while FREIGHT is a double. Moving an amount from FREIGHT into it
	 * needs an explicit cast, which drops the fraction: (int) 12.8 gives 12.
	 */
	private int GUEST_FREIGHT;
	private String HOLDER;
	private String ID_CODE;
	private String INSERT_DATE;
	/**
	 * INSURANCE and INSURANCE_FEE are doubles while INSURE_MONEY is an int. They are separate
	 * fields, and none is computed from the others.
	 */
	private double INSURANCE;
	private double INSURANCE_FEE;
	private String INSURANCE_DATE;
	private String INSURANCE_MAN;
	private String INSURANCE_MAN_CODE;
	private String INSURANCE_SITE;
	private String INSURANCE_SITE_CODE;
	private String INSURE_CURRENCY;
	private String INSURE_DATE;
	private int INSURE_MONEY;
	private String INSURE_REMARK;
	private String INSURE_SITE;
	private String INSURE_SITE_CODE;
	private String INVOICE_NUMBER;
	private String MARKET_MAN;
	private String MARKET_MAN_CODE;
	private String MODIFIER;
	private String MODIFIER_CODE;
	private String MODIFY_DATE;
	private String MODIFY_SITE;
	private String MODIFY_SITE_CODE;
	private String ORDER_BILL_CODE;
	/**
	 * PACK_FEE and RETURNBILL_FEE hold whole numbers only, while DISPATCH_FEE and TRANSFER_FEE are
	 * doubles. Adding them together widens the int values to double.
	 */
	private int PACK_FEE;
	private String PACK_TYPE;
	private int RETURNBILL_FEE;
	private String PAYMENT_TYPE;
	/**
	 * PIECE_NUMBER and GOODS_COUNT are two separate int counts; neither setter updates the other.
	 */
	private int PIECE_NUMBER;
	private String PROBLEM_CAUSE;
	private String R_BILLCODE;
	private String REGISTER_DATE;
	private String REGISTER_MAN;
	private String REGISTER_MAN_CODE;
	private String REGISTER_SITE;
	private String REGISTER_SITE_CODE;
	private String REC_CENTER; // 接货营业部
	private String DISP_CENTER; // 派货营业部

	/**
	 * Returns the String stored by setREC_CENTER. It is not derived from SEND_SITE or
	 * REGISTER_SITE.
	 */
	public String getREC_CENTER() {
		return REC_CENTER;
	}

	/**
	 * Stores the reference without trimming or checking it.
	 */
	public void setREC_CENTER(String rEC_CENTER) {
		REC_CENTER = rEC_CENTER;
	}

	/**
	 * DISP_CENTER is independent of DISPATCH_SITE and DISPATCH_FINANCE_CENTER, so each must be set
	 * on its own.
	 */
	public String getDISP_CENTER() {
		return DISP_CENTER;
	}

	public void setDISP_CENTER(String dISP_CENTER) {
		DISP_CENTER = dISP_CENTER;
	}

	/** 打印主帐单时间 */
	private String PRINT_MAIN_DATE;
	/** 打印子帐单时间 */
	private String PRINT_SUB_DATE;

	/**
	 * Returns the stored text. Setting PRINT_MAIN_NUM or PRINT_NUM_MAIN does not stamp this field,
	 * so code that records a print must set both the count and the time.
	 */
	public String getPRINT_MAIN_DATE() {
		return PRINT_MAIN_DATE;
	}

	public void setPRINT_MAIN_DATE(String pRINT_MAIN_DATE) {
		PRINT_MAIN_DATE = pRINT_MAIN_DATE;
	}

	/**
	 * Kept apart from PRINT_MAIN_DATE, so recording both kinds of print takes two separate setter
	 * calls.
	 */
	public String getPRINT_SUB_DATE() {
		return PRINT_SUB_DATE;
	}

	public void setPRINT_SUB_DATE(String pRINT_SUB_DATE) {
		PRINT_SUB_DATE = pRINT_SUB_DATE;
	}

	/** 主帐单打印次数 */
	private int PRINT_MAIN_NUM;
	/** 子帐单打印次数 */
	private int PRINT_SUB_NUM;

	/**
	 * PRINT_MAIN_NUM and PRINT_NUM_MAIN are distinct int fields; this getter reads only
	 * PRINT_MAIN_NUM.
	 */
	public int getPRINT_MAIN_NUM() {
		return PRINT_MAIN_NUM;
	}

	/**
	 * Replaces the count rather than adding to it, so incrementing needs
	 * setPRINT_MAIN_NUM(getPRINT_MAIN_NUM() + 1). A count already at Integer.MAX_VALUE wraps to a
	 * negative value on that increment.
	 */
	public void setPRINT_MAIN_NUM(int pRINT_MAIN_NUM) {
		PRINT_MAIN_NUM = pRINT_MAIN_NUM;
	}

	public int getPRINT_SUB_NUM() {
		return PRINT_SUB_NUM;
	}

	/**
	 * Follows the same replace-not-add rule as setPRINT_MAIN_NUM; the two counters never affect
	 * each other.
	 */
	public void setPRINT_SUB_NUM(int pRINT_SUB_NUM) {
		PRINT_SUB_NUM = pRINT_SUB_NUM;
	}

	/** 客户重量 */
	private double CUSTOMER_WEIGHT;

	/**
	 * CUSTOMER_WEIGHT sits beside BILL_WEIGHT, FEE_WEIGHT, VOLUME_WEIGHT and SETTLEMENT_WEIGHT,
	 * and this getter returns only its own stored value.
	 */
	public double getCUSTOMER_WEIGHT() {
		return CUSTOMER_WEIGHT;
	}

	public void setCUSTOMER_WEIGHT(double cUSTOMER_WEIGHT) {
		CUSTOMER_WEIGHT = cUSTOMER_WEIGHT;
	}

	/** 其他费用 */
	private String OTHER_FEE;

	/**
	 * SALE_PHONE is separate from SEND_MAN_PHONE and ACCEPT_MAN_PHONE, and is kept as text, so
	 * leading zeros and separators survive unchanged.
	 */
	private String SALE_PHONE;
	private String SEND_ACCOUNT_CODE; // 记帐帐号
	private String SEND_CITY;
	private String SEND_COUNTY;
	private String SEND_DATE;
	private String SEND_FINANCE_CENTER;
	private String SEND_FINANCE_CENTER_CODE;
	private String SEND_MAN;
	private String SEND_MAN_ADDRESS;
	private String SEND_MAN_COMPANY;
	private String SEND_MAN_PHONE;
	private String SEND_OWNER_POVINCE;
	private String SEND_OWNER_RANGE;
	private String SEND_OWNER_RANGE_CODE;
	private String SEND_PROVINCE;
	private String SEND_SITE;
	private String SEND_SITE_CODE;
	private String SIGN_DATE;
	private String SIGN_MAN;
	private String SIGN_MAN_CODE;
	private String SIGN_SITE;
	private String SIGN_SITE_CODE;
	private String SITE_AUDIT_DATE;
	private String SITE_AUDIT_MAN;
	private String SITE_AUDIT_MAN_CODE;
	/**
	 * SOON_PIECE_TYPE, VEHICLE_TYPE and the other type fields are free Strings; no set of allowed
	 * values is enforced here.
	 */
	private String SOON_PIECE_TYPE;
	private String TAKE_PIECE_EMPLOYEE;
	private String TAKE_PIECE_EMPLOYEE_CODE;
	private String TRANSFER_CODE;
	private String VEHICLE_TYPE;
	private String WEIGHT_INFO;
	private String REMARK;
	/**
	 * Money and weight doubles use binary floating point, so a sum such as 0.1 + 0.2 gives
	 * 0.30000000000000004. Round before displaying or comparing totals.
	 */
	private double FEE_WEIGHT;
	private double FREIGHT;
	private int GOODS_COUNT;
	private double GOODS_PAYMENT;
	private double REAL_VALUE;
	
	/**
	 * SETTLEMENT_WEIGHT is stored rather than calculated; see its getter for what callers must
	 * keep in step.
	 */
	private double SETTLEMENT_WEIGHT;
	private double TOPAYMENT;
	private double TRANSFER_FEE;
	private double VOLUME;
	private double VOLUME_WEIGHT;
	private double DISPATCH_FEE;

	/**
	 * this.TOPAYMENT reads the same field a bare TOPAYMENT would. The value is returned as stored
	 * and is not computed from FREIGHT or GOODS_PAYMENT.
	 */
	public double getTOPAYMENT() {
		return this.TOPAYMENT;
	}

	/**
	 * The parameter name differs in case from the field, so the bare assignment targets the field.
	 */
	public void setTOPAYMENT(double tOPAYMENT) {
		TOPAYMENT = tOPAYMENT;
	}

	/**
	 * 获取 ACCEPT_CITY
	 * 
	 */
	public String getACCEPT_CITY() {
		return ACCEPT_CITY;
	}

	/**
	 * 设置 ACCEPT_CITY
	 * 
	 */
	public void setACCEPT_CITY(String ACCEPT_CITY) {
		// this is required here because the parameter has exactly the field's name. A bare
		// ACCEPT_CITY = ACCEPT_CITY would assign the parameter to itself and leave the field null;
		// the same holds for every setter below that uses this.
		this.ACCEPT_CITY = ACCEPT_CITY;
	}

	/**
	 * 获取 ACCEPT_COUNTY
	 * 
	 */
	public String getACCEPT_COUNTY() {
		return ACCEPT_COUNTY;
	}

	/**
	 * 设置 ACCEPT_COUNTY
	 * 
	 */
	public void setACCEPT_COUNTY(String ACCEPT_COUNTY) {
		this.ACCEPT_COUNTY = ACCEPT_COUNTY;
	}

	/**
	 * 获取 ACCEPT_MAN
	 * 
	 */
	public String getACCEPT_MAN() {
		return ACCEPT_MAN;
	}

	/**
	 * 设置 ACCEPT_MAN
	 * 
	 */
	public void setACCEPT_MAN(String ACCEPT_MAN) {
		this.ACCEPT_MAN = ACCEPT_MAN;
	}

	/**
	 * 获取 ACCEPT_MAN_ADDRESS
	 * 
	 */
	public String getACCEPT_MAN_ADDRESS() {
		return ACCEPT_MAN_ADDRESS;
	}

	/**
	 * 设置 ACCEPT_MAN_ADDRESS
	 * 
	 */
	public void setACCEPT_MAN_ADDRESS(String ACCEPT_MAN_ADDRESS) {
		this.ACCEPT_MAN_ADDRESS = ACCEPT_MAN_ADDRESS;
	}

	/**
	 * 获取 ACCEPT_MAN_COMPANY
	 * 
	 */
	public String getACCEPT_MAN_COMPANY() {
		return ACCEPT_MAN_COMPANY;
	}

	/**
	 * 设置 ACCEPT_MAN_COMPANY
	 * 
	 */
	public void setACCEPT_MAN_COMPANY(String ACCEPT_MAN_COMPANY) {
		this.ACCEPT_MAN_COMPANY = ACCEPT_MAN_COMPANY;
	}

	/**
	 * 获取 ACCEPT_MAN_PHONE
	 * 
	 */
	public String getACCEPT_MAN_PHONE() {
		return ACCEPT_MAN_PHONE;
	}

	/**
	 * 设置 ACCEPT_MAN_PHONE
	 * 
	 */
	public void setACCEPT_MAN_PHONE(String ACCEPT_MAN_PHONE) {
		this.ACCEPT_MAN_PHONE = ACCEPT_MAN_PHONE;
	}

	/**
	 * 获取 ACCEPT_PROVINCE
	 * 
	 */
	public String getACCEPT_PROVINCE() {
		return ACCEPT_PROVINCE;
	}

	/**
	 * 设置 ACCEPT_PROVINCE
	 * 
	 */
	public void setACCEPT_PROVINCE(String ACCEPT_PROVINCE) {
		this.ACCEPT_PROVINCE = ACCEPT_PROVINCE;
	}

	/**
	 * 获取 ACCOUNT
	 * 
	 */
	public String getACCOUNT() {
		return ACCOUNT;
	}

	/**
	 * 设置 ACCOUNT
	 * 
	 */
	public void setACCOUNT(String ACCOUNT) {
		this.ACCOUNT = ACCOUNT;
	}

	/**
	 * 获取 BL_ACCEPT_MESSAGE
	 * 
	 */
	public int getBL_ACCEPT_MESSAGE() {
		return BL_ACCEPT_MESSAGE;
	}

	/**
	 * 设置 BL_ACCEPT_MESSAGE
	 * 
	 */
	public void setBL_ACCEPT_MESSAGE(int BL_ACCEPT_MESSAGE) {
		// Because the field is a primitive, once a value is assigned there is no way to mark it
		// unset again; passing 0 is the closest equivalent.
		this.BL_ACCEPT_MESSAGE = BL_ACCEPT_MESSAGE;
	}

	/**
	 * 获取 BL_CALC
	 * 
	 */
	public int getBL_CALC() {
		return BL_CALC;
	}

	/**
	 * 设置 BL_CALC
	 * 
	 */
	public void setBL_CALC(int BL_CALC) {
		this.BL_CALC = BL_CALC;
	}

	/**
	 * 获取 BL_CENTER_AUDIT
	 * 
	 */
	public int getBL_CENTER_AUDIT() {
		return BL_CENTER_AUDIT;
	}

	/**
	 * 设置 BL_CENTER_AUDIT
	 * 
	 */
	public void setBL_CENTER_AUDIT(int BL_CENTER_AUDIT) {
		this.BL_CENTER_AUDIT = BL_CENTER_AUDIT;
	}

	/**
	 * 获取 BL_GOODS_KIND
	 * 
	 */
	public int getBL_GOODS_KIND() {
		return BL_GOODS_KIND;
	}

	/**
	 * 设置 BL_GOODS_KIND
	 * 
	 */
	public void setBL_GOODS_KIND(int BL_GOODS_KIND) {
		this.BL_GOODS_KIND = BL_GOODS_KIND;
	}

	/**
	 * 获取 BL_INDENTURE
	 * 
	 */
	public int getBL_INDENTURE() {
		return BL_INDENTURE;
	}

	/**
	 * 设置 BL_INDENTURE
	 * 
	 */
	public void setBL_INDENTURE(int BL_INDENTURE) {
		this.BL_INDENTURE = BL_INDENTURE;
	}

	/**
	 * 获取 BL_INSERT_SUBBILL
	 * 
	 */
	public int getBL_INSERT_SUBBILL() {
		return BL_INSERT_SUBBILL;
	}

	/**
	 * 设置 BL_INSERT_SUBBILL
	 * 
	 */
	public void setBL_INSERT_SUBBILL(int BL_INSERT_SUBBILL) {
		this.BL_INSERT_SUBBILL = BL_INSERT_SUBBILL;
	}

	/**
	 * 获取 BL_MESSAGE
	 * 
	 */
	public int getBL_MESSAGE() {
		return BL_MESSAGE;
	}

	/**
	 * 设置 BL_MESSAGE
	 * 
	 */
	public void setBL_MESSAGE(int BL_MESSAGE) {
		this.BL_MESSAGE = BL_MESSAGE;
	}

	/**
	 * 获取 BL_PRINT
	 * 
	 */
	public int getBL_PRINT() {
		// BL_PRINT is separate from the print counters and print dates; setting it changes neither
		// PRINT_MAIN_NUM nor PRINT_SUB_NUM.
		return BL_PRINT;
	}

	/**
	 * 设置 BL_PRINT
	 * 
	 */
	public void setBL_PRINT(int BL_PRINT) {
		this.BL_PRINT = BL_PRINT;
	}

	/**
	 * 获取 BL_QUESTION_ID
	 * 
	 */
	public int getBL_QUESTION_ID() {
		// BL_QUESTION_ID is an int and PROBLEM_CAUSE is a String; they are stored independently
		// and never checked against each other.
		return BL_QUESTION_ID;
	}

	/**
	 * 设置 BL_QUESTION_ID
	 * 
	 */
	public void setBL_QUESTION_ID(int BL_QUESTION_ID) {
		this.BL_QUESTION_ID = BL_QUESTION_ID;
	}

	/**
	 * 获取 BL_RETURN
	 * 
	 */
	public int getBL_RETURN() {
		return BL_RETURN;
	}

	/**
	 * 设置 BL_RETURN
	 * 
	 */
	public void setBL_RETURN(int BL_RETURN) {
		this.BL_RETURN = BL_RETURN;
	}

	/**
	 * 获取 BL_SCAN
	 * 
	 */
	public int getBL_SCAN() {
		return BL_SCAN;
	}

	/**
	 * 设置 BL_SCAN
	 * 
	 */
	public void setBL_SCAN(int BL_SCAN) {
		this.BL_SCAN = BL_SCAN;
	}

	/**
	 * 获取 BL_SIGNS_MARKING
	 * 
	 */
	public int getBL_SIGNS_MARKING() {
		return BL_SIGNS_MARKING;
	}

	/**
	 * 设置 BL_SIGNS_MARKING
	 * 
	 */
	public void setBL_SIGNS_MARKING(int BL_SIGNS_MARKING) {
		this.BL_SIGNS_MARKING = BL_SIGNS_MARKING;
	}

	/**
	 * 获取 BL_SITE_AUDITOR
	 * 
	 */
	public int getBL_SITE_AUDITOR() {
		return BL_SITE_AUDITOR;
	}

	/**
	 * 设置 BL_SITE_AUDITOR
	 * 
	 */
	public void setBL_SITE_AUDITOR(int BL_SITE_AUDITOR) {
		this.BL_SITE_AUDITOR = BL_SITE_AUDITOR;
	}

	/**
	 * 获取 AREA_LETTER
	 * 
	 */
	public String getAREA_LETTER() {
		return AREA_LETTER;
	}

	/**
	 * 设置 AREA_LETTER
	 * 
	 */
	public void setAREA_LETTER(String AREA_LETTER) {
		this.AREA_LETTER = AREA_LETTER;
	}

	/**
	 * 获取 BANK
	 * 
	 */
	public String getBANK() {
		return BANK;
	}

	/**
	 * 设置 BANK
	 * 
	 */
	public void setBANK(String BANK) {
		this.BANK = BANK;
	}

	/**
	 * 获取 BANK_ADDRESS
	 * 
	 */
	public String getBANK_ADDRESS() {
		return BANK_ADDRESS;
	}

	/**
	 * 设置 BANK_ADDRESS
	 * 
	 */
	public void setBANK_ADDRESS(String BANK_ADDRESS) {
		this.BANK_ADDRESS = BANK_ADDRESS;
	}

	/**
	 * 获取 BILL_CODE
	 * 
	 */
	public String getBILL_CODE() {
		// Returns the reference last stored. As a String field it reads null until setBILL_CODE is
		// called.
		return BILL_CODE;
	}

	/**
	 * 设置 BILL_CODE
	 * 
	 */
	public void setBILL_CODE(String BILL_CODE) {
		// No format or length check is made, so blanks, padding and null are all stored exactly as
		// given.
		this.BILL_CODE = BILL_CODE;
	}

	/**
	 * 获取 TRANSFER_CODE
	 * 
	 */
	public String getTRANSFER_CODE() {
		return TRANSFER_CODE;
	}

	/**
	 * 设置 TRANSFER_CODE
	 * 
	 */
	public void setTRANSFER_CODE(String TRANSFER_CODE) {
		this.TRANSFER_CODE = TRANSFER_CODE;
	}

	/**
	 * 获取 ORDER_BILL_CODE
	 * 
	 */
	public String getORDER_BILL_CODE() {
		return ORDER_BILL_CODE;
	}

	/**
	 * 设置 ORDER_BILL_CODE
	 * 
	 */
	public void setORDER_BILL_CODE(String ORDER_BILL_CODE) {
		this.ORDER_BILL_CODE = ORDER_BILL_CODE;
	}
	
	/**
	 * 获取 R_BILLCODE
	 * 
	 */
	public String getR_BILLCODE() {
		return R_BILLCODE;
	}
	
	/**
	 * 设置 R_BILLCODE
	 * 
	 */
	public void setR_BILLCODE(String r_billcode) {
		// Under the JavaBeans decapitalizing rule, the property behind getR_BILLCODE and
		// setR_BILLCODE is named r_BILLCODE, because its second character is not an uppercase
		// letter. Names such as BILL_CODE keep their capitals, so tools that bind properties by
		// name see the two spelled differently.
		this.R_BILLCODE = r_billcode;
	}

	/**
	 * 获取 SEND_DATE
	 * 
	 */
	public String getSEND_DATE() {
		return SEND_DATE;
	}

	/**
	 * 设置 SEND_DATE
	 * 
	 */
	public void setSEND_DATE(String SEND_DATE) {
		this.SEND_DATE = SEND_DATE;
	}

	/**
	 * 获取 PIECE_NUMBER
	 * 
	 */
	public int getPIECE_NUMBER() {
		// PIECE_NUMBER reads 0 until set and is not updated when GOODS_COUNT changes.
		return PIECE_NUMBER;
	}

	/**
	 * 设置 PIECE_NUMBER
	 * 
	 */
	public void setPIECE_NUMBER(int PIECE_NUMBER) {
		this.PIECE_NUMBER = PIECE_NUMBER;
	}

	/**
	 * 获取 BILL_WEIGHT
	 * 
	 */
	public double getBILL_WEIGHT() {
		// Returns 0.0 until set. Because the field is a primitive double, a bill weighed at zero
		// and an unweighed bill look the same.
		return BILL_WEIGHT;
	}

	/**
	 * 设置 BILL_WEIGHT
	 * 
	 */
	public void setBILL_WEIGHT(double BILL_WEIGHT) {
		this.BILL_WEIGHT = BILL_WEIGHT;
	}

	/**
	 * 获取 FEE_WEIGHT
	 * 
	 */
	public double getFEE_WEIGHT() {
		// FEE_WEIGHT is stored as given; it is not taken from BILL_WEIGHT or VOLUME_WEIGHT by this
		// class.
		return FEE_WEIGHT;
	}

	/**
	 * 设置 FEE_WEIGHT
	 * 
	 */
	public void setFEE_WEIGHT(double FEE_WEIGHT) {
		this.FEE_WEIGHT = FEE_WEIGHT;
	}

	/**
	 * 获取 VOLUME_WEIGHT
	 * 
	 */
	public double getVOLUME_WEIGHT() {
		// VOLUME_WEIGHT is not computed from VOLUME; the two are set and read independently.
		return VOLUME_WEIGHT;
	}

	/**
	 * 设置 VOLUME_WEIGHT
	 * 
	 */
	public void setVOLUME_WEIGHT(double VOLUME_WEIGHT) {
		this.VOLUME_WEIGHT = VOLUME_WEIGHT;
	}
	
	/**
	 * 获取 SETTLEMENT_WEIGHT
	 * 
	 */
	public double getSETTLEMENT_WEIGHT() {
		// Returns the stored number only. It does not pick the larger of BILL_WEIGHT and
		// VOLUME_WEIGHT or apply any other rule, so code that changes a weight must set this field
		// itself.
		return SETTLEMENT_WEIGHT;
	}

	/**
	 * 设置 SETTLEMENT_WEIGHT
	 * 
	 */
	public void setSETTLEMENT_WEIGHT(double SETTLEMENT_WEIGHT) {
		this.SETTLEMENT_WEIGHT = SETTLEMENT_WEIGHT;
	}

	/**
	 * 获取 SEND_SITE
	 * 
	 */
	public String getSEND_SITE() {
		// The site name and SEND_SITE_CODE are stored independently. Setting one never updates the
		// other, so callers must keep the pair consistent.
		return SEND_SITE;
	}

	/**
	 * 设置 SEND_SITE
	 * 
	 */
	public void setSEND_SITE(String SEND_SITE) {
		this.SEND_SITE = SEND_SITE;
	}

	/**
	 * 获取 SEND_SITE_CODE
	 * 
	 */
	public String getSEND_SITE_CODE() {
		return SEND_SITE_CODE;
	}

	/**
	 * 设置 SEND_SITE_CODE
	 * 
	 */
	public void setSEND_SITE_CODE(String SEND_SITE_CODE) {
		this.SEND_SITE_CODE = SEND_SITE_CODE;
	}

	/**
	 * 获取 REGISTER_SITE
	 * 
	 */
	public String getREGISTER_SITE() {
		return REGISTER_SITE;
	}

	/**
	 * 设置 REGISTER_SITE
	 * 
	 */
	public void setREGISTER_SITE(String REGISTER_SITE) {
		this.REGISTER_SITE = REGISTER_SITE;
	}

	/**
	 * 获取 REGISTER_SITE_CODE
	 * 
	 */
	public String getREGISTER_SITE_CODE() {
		return REGISTER_SITE_CODE;
	}

	/**
	 * 设置 REGISTER_SITE_CODE
	 * 
	 */
	public void setREGISTER_SITE_CODE(String REGISTER_SITE_CODE) {
		this.REGISTER_SITE_CODE = REGISTER_SITE_CODE;
	}

	/**
	 * 获取 DESTINATION
	 * 
	 */
	public String getDESTINATION() {
		// DESTINATION and DESTINATION_CODE form another name/code pair with no link kept between
		// them.
		return DESTINATION;
	}

	/**
	 * 设置 DESTINATION
	 * 
	 */
	public void setDESTINATION(String DESTINATION) {
		this.DESTINATION = DESTINATION;
	}

	/**
	 * 获取 DESTINATION_CODE
	 * 
	 */
	public String getDESTINATION_CODE() {
		return DESTINATION_CODE;
	}

	/**
	 * 设置 DESTINATION_CODE
	 * 
	 */
	public void setDESTINATION_CODE(String DESTINATION_CODE) {
		this.DESTINATION_CODE = DESTINATION_CODE;
	}

	/**
	 * 获取 DISPATCH_SITE
	 * 
	 */
	public String getDISPATCH_SITE() {
		return DISPATCH_SITE;
	}

	/**
	 * 设置 DISPATCH_SITE
	 * 
	 */
	public void setDISPATCH_SITE(String DISPATCH_SITE) {
		this.DISPATCH_SITE = DISPATCH_SITE;
	}

	/**
	 * 获取 DISPATCH_SITE_CODE
	 * 
	 */
	public String getDISPATCH_SITE_CODE() {
		return DISPATCH_SITE_CODE;
	}

	/**
	 * 设置 DISPATCH_SITE_CODE
	 * 
	 */
	public void setDISPATCH_SITE_CODE(String DISPATCH_SITE_CODE) {
		this.DISPATCH_SITE_CODE = DISPATCH_SITE_CODE;
	}

	/**
	 * 获取 DISPATCH_UNDERLING_SITE
	 * 
	 */
	public String getDISPATCH_UNDERLING_SITE() {
		return DISPATCH_UNDERLING_SITE;
	}

	/**
	 * 设置 DISPATCH_UNDERLING_SITE
	 * 
	 */
	public void setDISPATCH_UNDERLING_SITE(String DISPATCH_UNDERLING_SITE) {
		this.DISPATCH_UNDERLING_SITE = DISPATCH_UNDERLING_SITE;
	}

	/**
	 * 获取 DISPATCH_UNDERLING_SITE_CODE
	 * 
	 */
	public String getDISPATCH_UNDERLING_SITE_CODE() {
		return DISPATCH_UNDERLING_SITE_CODE;
	}

	/**
	 * 设置 DISPATCH_UNDERLING_SITE_CODE
	 * 
	 */
	public void setDISPATCH_UNDERLING_SITE_CODE(
			String DISPATCH_UNDERLING_SITE_CODE) {
		// Both the parameter and the field carry the same long name, so the this prefix is what
		// makes the assignment reach the field.
		this.DISPATCH_UNDERLING_SITE_CODE = DISPATCH_UNDERLING_SITE_CODE;
	}

	/**
	 * 获取 FEE_DESTINATION
	 * 
	 */
	public String getFEE_DESTINATION() {
		return FEE_DESTINATION;
	}

	/**
	 * 设置 FEE_DESTINATION
	 * 
	 */

	public void setFEE_DESTINATION(String FEE_DESTINATION) {
		// Stores the name without looking up or changing FEE_DESTINATION_CODE.
		this.FEE_DESTINATION = FEE_DESTINATION;
	}

	/**
	 * 获取 FEE_DESTINATION_CODE
	 * 
	 */
	public String getFEE_DESTINATION_CODE() {
		return FEE_DESTINATION_CODE;
	}

	/**
	 * 设置 FEE_DESTINATION_CODE
	 * 
	 */
	public void setFEE_DESTINATION_CODE(String FEE_DESTINATION_CODE) {
		this.FEE_DESTINATION_CODE = FEE_DESTINATION_CODE;
	}

	/**
	 * 获取 REGISTER_DATE
	 * 
	 */
	public String getREGISTER_DATE() {
		return REGISTER_DATE;
	}

	/**
	 * 设置 REGISTER_DATE
	 * 
	 */
	public void setREGISTER_DATE(String REGISTER_DATE) {
		this.REGISTER_DATE = REGISTER_DATE;
	}

	/**
	 * 获取 REGISTER_MAN
	 * 
	 */
	public String getREGISTER_MAN() {
		return REGISTER_MAN;
	}

	/**
	 * 设置 REGISTER_MAN
	 * 
	 */
	public void setREGISTER_MAN(String REGISTER_MAN) {
		this.REGISTER_MAN = REGISTER_MAN;
	}

	/**
	 * 获取 REGISTER_MAN_CODE
	 * 
	 */
	public String getREGISTER_MAN_CODE() {
		return REGISTER_MAN_CODE;
	}

	/**
	 * 设置 REGISTER_MAN_CODE
	 * 
	 */
	public void setREGISTER_MAN_CODE(String REGISTER_MAN_CODE) {
		this.REGISTER_MAN_CODE = REGISTER_MAN_CODE;
	}

	/**
	 * 获取 SEND_FINANCE_CENTER
	 * 
	 */
	public String getSEND_FINANCE_CENTER() {
		return SEND_FINANCE_CENTER;
	}

	/**
	 * 设置 SEND_FINANCE_CENTER
	 * 
	 */
	public void setSEND_FINANCE_CENTER(String SEND_FINANCE_CENTER) {
		this.SEND_FINANCE_CENTER = SEND_FINANCE_CENTER;
	}

	/**
	 * 获取 SEND_FINANCE_CENTER_CODE
	 * 
	 */
	public String getSEND_FINANCE_CENTER_CODE() {
		return SEND_FINANCE_CENTER_CODE;
	}

	/**
	 * 设置 SEND_FINANCE_CENTER_CODE
	 * 
	 */
	public void setSEND_FINANCE_CENTER_CODE(String SEND_FINANCE_CENTER_CODE) {
		this.SEND_FINANCE_CENTER_CODE = SEND_FINANCE_CENTER_CODE;
	}

	/**
	 * 获取 DISPATCH_FINANCE_CENTER
	 * 
	 */
	public String getDISPATCH_FINANCE_CENTER() {
		return DISPATCH_FINANCE_CENTER;
	}

	/**
	 * 设置 DISPATCH_FINANCE_CENTER
	 * 
	 */
	public void setDISPATCH_FINANCE_CENTER(String DISPATCH_FINANCE_CENTER) {
		this.DISPATCH_FINANCE_CENTER = DISPATCH_FINANCE_CENTER;
	}

	/**
	 * 获取 DISPATCH_FINANCE_CENTER_CODE
	 * 
	 */
	public String getDISPATCH_FINANCE_CENTER_CODE() {
		return DISPATCH_FINANCE_CENTER_CODE;
	}

	/**
	 * 设置 DISPATCH_FINANCE_CENTER_CODE
	 * 
	 */
	public void setDISPATCH_FINANCE_CENTER_CODE(
			String DISPATCH_FINANCE_CENTER_CODE) {
		this.DISPATCH_FINANCE_CENTER_CODE = DISPATCH_FINANCE_CENTER_CODE;
	}

	/**
	 * 获取 SEND_OWNER_POVINCE
	 * 
	 */
	public String getSEND_OWNER_POVINCE() {
		// SEND_OWNER_POVINCE is distinct from SEND_PROVINCE; the getter returns only this field.
		return SEND_OWNER_POVINCE;
	}

	/**
	 * 设置 SEND_OWNER_POVINCE
	 * 
	 */
	public void setSEND_OWNER_POVINCE(String SEND_OWNER_POVINCE) {
		this.SEND_OWNER_POVINCE = SEND_OWNER_POVINCE;
	}

	/**
	 * 获取 DISP_OWNER_POVINCE
	 * 
	 */
	public String getDISP_OWNER_POVINCE() {
		return DISP_OWNER_POVINCE;
	}

	/**
	 * 设置 DISP_OWNER_POVINCE
	 * 
	 */
	public void setDISP_OWNER_POVINCE(String DISP_OWNER_POVINCE) {
		this.DISP_OWNER_POVINCE = DISP_OWNER_POVINCE;
	}

	/**
	 * 获取 FREIGHT
	 * 
	 */
	public double getFREIGHT() {
		// Returns FREIGHT as stored; no fee fields are added into it.
		return FREIGHT;
	}

	/**
	 * 设置 FREIGHT
	 * 
	 */
	public void setFREIGHT(double FREIGHT) {
		this.FREIGHT = FREIGHT;
	}

	/**
	 * 获取 GOODS_PAYMENT
	 * 
	 */
	public double getGOODS_PAYMENT() {
		// GOODS_PAYMENT is a double defaulting to 0.0 and is independent of TOPAYMENT.
		return GOODS_PAYMENT;
	}

	/**
	 * 设置 GOODS_PAYMENT
	 * 
	 */
	public void setGOODS_PAYMENT(double GOODS_PAYMENT) {
		this.GOODS_PAYMENT = GOODS_PAYMENT;
	}

	/**
	 * 获取 GOODS_STATE
	 * 
	 */
	public String getGOODS_STATE() {
		// The setter accepts any String, not only the values noted at the field declaration, and
		// null as well.
		return GOODS_STATE;
	}

	/**
	 * 设置 GOODS_STATE
	 * 
	 */
	public void setGOODS_STATE(String GOODS_STATE) {
		this.GOODS_STATE = GOODS_STATE;
	}

	/**
	 * 获取 CURRENCY
	 * 
	 */
	public String getCURRENCY() {
		return CURRENCY;
	}

	/**
	 * 设置 CURRENCY
	 * 
	 */
	public void setCURRENCY(String CURRENCY) {
		this.CURRENCY = CURRENCY;
	}

	/**
	 * 获取 PAYMENT_TYPE
	 * 
	 */
	public String getPAYMENT_TYPE() {
		return PAYMENT_TYPE;
	}

	/**
	 * 设置 PAYMENT_TYPE
	 * 
	 */
	public void setPAYMENT_TYPE(String PAYMENT_TYPE) {
		this.PAYMENT_TYPE = PAYMENT_TYPE;
	}

	/**
	 * 获取 PAYMENT_SIDE
	 * 
	 */
	public String getPAYMENT_SIDE() {
		// PAYMENT_SIDE and PAYMENT_TYPE are distinct fields; setting one leaves the other
		// unchanged.
		return PAYMENT_SIDE;
	}

	/**
	 * 设置 PAYMENT_SIDE
	 * 
	 */
	public void setPAYMENT_SIDE(String PAYMENT_SIDE) {
		this.PAYMENT_SIDE = PAYMENT_SIDE;
	}

	/**
	 * 获取 TAKE_PIECE_EMPLOYEE
	 * 
	 */
	public String getTAKE_PIECE_EMPLOYEE() {
		// TAKE_PIECE_EMPLOYEE and its _CODE field are set separately, with no check that they
		// match.
		return TAKE_PIECE_EMPLOYEE;
	}

	/**
	 * 设置 TAKE_PIECE_EMPLOYEE
	 * 
	 */
	public void setTAKE_PIECE_EMPLOYEE(String TAKE_PIECE_EMPLOYEE) {
		this.TAKE_PIECE_EMPLOYEE = TAKE_PIECE_EMPLOYEE;
	}

	/**
	 * 获取 TAKE_PIECE_EMPLOYEE_CODE
	 * 
	 */
	public String getTAKE_PIECE_EMPLOYEE_CODE() {
		return TAKE_PIECE_EMPLOYEE_CODE;
	}

	/**
	 * 设置 TAKE_PIECE_EMPLOYEE_CODE
	 * 
	 */
	public void setTAKE_PIECE_EMPLOYEE_CODE(String TAKE_PIECE_EMPLOYEE_CODE) {
		this.TAKE_PIECE_EMPLOYEE_CODE = TAKE_PIECE_EMPLOYEE_CODE;
	}

	/**
	 * 获取 SEND_OWNER_RANGE
	 * 
	 */
	public String getSEND_OWNER_RANGE() {
		return SEND_OWNER_RANGE;
	}

	/**
	 * 设置 SEND_OWNER_RANGE
	 * 
	 */
	public void setSEND_OWNER_RANGE(String SEND_OWNER_RANGE) {
		this.SEND_OWNER_RANGE = SEND_OWNER_RANGE;
	}

	/**
	 * 获取 SEND_OWNER_RANGE_CODE
	 * 
	 */
	public String getSEND_OWNER_RANGE_CODE() {
		return SEND_OWNER_RANGE_CODE;
	}

	/**
	 * 设置 SEND_OWNER_RANGE_CODE
	 * 
	 */
	public void setSEND_OWNER_RANGE_CODE(String SEND_OWNER_RANGE_CODE) {
		this.SEND_OWNER_RANGE_CODE = SEND_OWNER_RANGE_CODE;
	}

	/**
	 * 获取 DISPATCH_MAN
	 * 
	 */
	public String getDISPATCH_MAN() {
		return DISPATCH_MAN;
	}

	/**
	 * 设置 DISPATCH_MAN
	 * 
	 */
	public void setDISPATCH_MAN(String DISPATCH_MAN) {
		this.DISPATCH_MAN = DISPATCH_MAN;
	}

	/**
	 * 获取 DISPATCH_MAN_CODE
	 * 
	 */
	public String getDISPATCH_MAN_CODE() {
		return DISPATCH_MAN_CODE;
	}

	/**
	 * 设置 DISPATCH_MAN_CODE
	 * 
	 */
	public void setDISPATCH_MAN_CODE(String DISPATCH_MAN_CODE) {
		this.DISPATCH_MAN_CODE = DISPATCH_MAN_CODE;
	}

	/**
	 * 获取 DISP_OWNER_RANGE
	 * 
	 */
	public String getDISP_OWNER_RANGE() {
		return DISP_OWNER_RANGE;
	}

	/**
	 * 设置 DISP_OWNER_RANGE
	 * 
	 */
	public void setDISP_OWNER_RANGE(String DISP_OWNER_RANGE) {
		this.DISP_OWNER_RANGE = DISP_OWNER_RANGE;
	}

	/**
	 * 获取 DISP_OWNER_RANGE_CODE
	 * 
	 */
	public String getDISP_OWNER_RANGE_CODE() {
		return DISP_OWNER_RANGE_CODE;
	}

	/**
	 * 设置 DISP_OWNER_RANGE_CODE
	 * 
	 */
	public void setDISP_OWNER_RANGE_CODE(String DISP_OWNER_RANGE_CODE) {
		this.DISP_OWNER_RANGE_CODE = DISP_OWNER_RANGE_CODE;
	}

	/**
	 * 获取 GOODS_NAME
	 * 
	 */
	public String getGOODS_NAME() {
		return GOODS_NAME;
	}

	/**
	 * 设置 GOODS_NAME
	 * 
	 */
	public void setGOODS_NAME(String GOODS_NAME) {
		this.GOODS_NAME = GOODS_NAME;
	}

	/**
	 * 获取 GOODS_TYPE
	 * 
	 */
	public String getGOODS_TYPE() {
		return GOODS_TYPE;
	}

	/**
	 * 设置 GOODS_TYPE
	 * 
	 */
	public void setGOODS_TYPE(String GOODS_TYPE) {
		this.GOODS_TYPE = GOODS_TYPE;
	}

	/**
	 * 获取 VOLUME
	 * 
	 */
	public double getVOLUME() {
		// VOLUME is stored separately from VOLUME_WEIGHT, and no conversion between them happens
		// here.
		return VOLUME;
	}

	/**
	 * 设置 VOLUME
	 * 
	 */
	public void setVOLUME(double VOLUME) {
		this.VOLUME = VOLUME;
	}

	/**
	 * 获取 REAL_VALUE
	 * 
	 */
	public double getREAL_VALUE() {
		return REAL_VALUE;
	}

	/**
	 * 设置 REAL_VALUE
	 * 
	 */
	public void setREAL_VALUE(double REAL_VALUE) {
		this.REAL_VALUE = REAL_VALUE;
	}

	/**
	 * 获取 GOODS_COUNT
	 * 
	 */
	public int getGOODS_COUNT() {
		// GOODS_COUNT reads 0 until set and is independent of PIECE_NUMBER.
		return GOODS_COUNT;
	}

	/**
	 * 设置 GOODS_COUNT
	 * 
	 */
	public void setGOODS_COUNT(int GOODS_COUNT) {
		this.GOODS_COUNT = GOODS_COUNT;
	}

	/**
	 * 获取 PACK_TYPE
	 * 
	 */
	public String getPACK_TYPE() {
		// PACK_TYPE is text and PACK_FEE is an int; neither setter touches the other field.
		return PACK_TYPE;
	}

	/**
	 * 设置 PACK_TYPE
	 * 
	 */
	public void setPACK_TYPE(String PACK_TYPE) {
		this.PACK_TYPE = PACK_TYPE;
	}

	/**
	 * 获取 SOON_PIECE_TYPE
	 * 
	 */
	public String getSOON_PIECE_TYPE() {
		return SOON_PIECE_TYPE;
	}

	/**
	 * 设置 SOON_PIECE_TYPE
	 * 
	 */
	public void setSOON_PIECE_TYPE(String SOON_PIECE_TYPE) {
		this.SOON_PIECE_TYPE = SOON_PIECE_TYPE;
	}

	/**
	 * 获取 DISPATCH_MODE
	 * 
	 */
	public String getDISPATCH_MODE() {
		return DISPATCH_MODE;
	}

	/**
	 * 设置 DISPATCH_MODE
	 * 
	 */
	public void setDISPATCH_MODE(String DISPATCH_MODE) {
		this.DISPATCH_MODE = DISPATCH_MODE;
	}

	/**
	 * 获取 CLASS_TYPE
	 * 
	 */
	public String getCLASS_TYPE() {
		return CLASS_TYPE;
	}

	/**
	 * 设置 CLASS_TYPE
	 * 
	 */
	public void setCLASS_TYPE(String CLASS_TYPE) {
		this.CLASS_TYPE = CLASS_TYPE;
	}

	/**
	 * 获取 CLASS_NAME
	 * 
	 */
	public String getCLASS_NAME() {
		return CLASS_NAME;
	}

	/**
	 * 设置 CLASS_NAME
	 * 
	 */
	public void setCLASS_NAME(String CLASS_NAME) {
		this.CLASS_NAME = CLASS_NAME;
	}

	/**
	 * 获取 CUSTOMER_CODE
	 * 
	 */
	public String getCUSTOMER_CODE() {
		// CUSTOMER_CODE and CUSTOMER_NAME are stored independently, with no lookup between them.
		return CUSTOMER_CODE;
	}

	/**
	 * 设置 CUSTOMER_CODE
	 * 
	 */
	public void setCUSTOMER_CODE(String CUSTOMER_CODE) {
		this.CUSTOMER_CODE = CUSTOMER_CODE;
	}

	/**
	 * 获取 CUSTOMER_NAME
	 * 
	 */
	public String getCUSTOMER_NAME() {
		return CUSTOMER_NAME;
	}

	/**
	 * 设置 CUSTOMER_NAME
	 * 
	 */
	public void setCUSTOMER_NAME(String CUSTOMER_NAME) {
		this.CUSTOMER_NAME = CUSTOMER_NAME;
	}

	/**
	 * 获取 MARKET_MAN
	 * 
	 */
	public String getMARKET_MAN() {
		return MARKET_MAN;
	}

	/**
	 * 设置 MARKET_MAN
	 * 
	 */
	public void setMARKET_MAN(String MARKET_MAN) {
		this.MARKET_MAN = MARKET_MAN;
	}

	/**
	 * 获取 MARKET_MAN_CODE
	 * 
	 */
	public String getMARKET_MAN_CODE() {
		return MARKET_MAN_CODE;
	}

	/**
	 * 设置 MARKET_MAN_CODE
	 * 
	 */
	public void setMARKET_MAN_CODE(String MARKET_MAN_CODE) {
		this.MARKET_MAN_CODE = MARKET_MAN_CODE;
	}

	/**
	 * 获取 HOLDER
	 * 
	 */
	public String getHOLDER() {
		return HOLDER;
	}

	/**
	 * 设置 HOLDER
	 * 
	 */
	public void setHOLDER(String HOLDER) {
		this.HOLDER = HOLDER;
	}

	/**
	 * 获取 ID_CODE
	 * 
	 */
	public String getID_CODE() {
		// Both leading characters are capitals, so under the JavaBeans rule this property keeps
		// the name ID_CODE.
		return ID_CODE;
	}

	/**
	 * 设置 ID_CODE
	 * 
	 */
	public void setID_CODE(String ID_CODE) {
		this.ID_CODE = ID_CODE;
	}

	/**
	 * 获取 SEND_MAN
	 * 
	 */
	public String getSEND_MAN() {
		return SEND_MAN;
	}

	/**
	 * 设置 SEND_MAN
	 * 
	 */
	public void setSEND_MAN(String SEND_MAN) {
		this.SEND_MAN = SEND_MAN;
	}

	/**
	 * 获取 SEND_MAN_COMPANY
	 * 
	 */
	public String getSEND_MAN_COMPANY() {
		return SEND_MAN_COMPANY;
	}

	/**
	 * 设置 SEND_MAN_COMPANY
	 * 
	 */
	public void setSEND_MAN_COMPANY(String SEND_MAN_COMPANY) {
		this.SEND_MAN_COMPANY = SEND_MAN_COMPANY;
	}

	/**
	 * 获取 SEND_MAN_PHONE
	 * 
	 */
	public String getSEND_MAN_PHONE() {
		// Kept as a String, so leading zeros and separators in the number are preserved exactly.
		return SEND_MAN_PHONE;
	}

	/**
	 * 设置 SEND_MAN_PHONE
	 * 
	 */
	public void setSEND_MAN_PHONE(String SEND_MAN_PHONE) {
		this.SEND_MAN_PHONE = SEND_MAN_PHONE;
	}

	/**
	 * 获取 SEND_MAN_ADDRESS
	 * 
	 */
	public String getSEND_MAN_ADDRESS() {
		return SEND_MAN_ADDRESS;
	}

	/**
	 * 设置 SEND_MAN_ADDRESS
	 * 
	 */
	public void setSEND_MAN_ADDRESS(String SEND_MAN_ADDRESS) {
		this.SEND_MAN_ADDRESS = SEND_MAN_ADDRESS;
	}

	/**
	 * 获取 SEND_PROVINCE
	 * 
	 */
	public String getSEND_PROVINCE() {
		// SEND_PROVINCE is a different field from SEND_OWNER_POVINCE, even though both describe
		// the sending side.
		return SEND_PROVINCE;
	}

	/**
	 * 设置 SEND_PROVINCE
	 * 
	 */
	public void setSEND_PROVINCE(String SEND_PROVINCE) {
		this.SEND_PROVINCE = SEND_PROVINCE;
	}

	/**
	 * 获取 SEND_CITY
	 * 
	 */
	public String getSEND_CITY() {
		return SEND_CITY;
	}

	/**
	 * 设置 SEND_CITY
	 * 
	 */
	public void setSEND_CITY(String SEND_CITY) {
		this.SEND_CITY = SEND_CITY;
	}

	/**
	 * 获取 SEND_COUNTY
	 * 
	 */
	public String getSEND_COUNTY() {
		return SEND_COUNTY;
	}

	/**
	 * 设置 SEND_COUNTY
	 * 
	 */
	public void setSEND_COUNTY(String SEND_COUNTY) {
		this.SEND_COUNTY = SEND_COUNTY;
	}

	/**
	 * 获取 SALE_PHONE
	 * 
	 */
	public String getSALE_PHONE() {
		return SALE_PHONE;
	}

	/**
	 * 设置 SALE_PHONE
	 * 
	 */
	public void setSALE_PHONE(String SALE_PHONE) {
		this.SALE_PHONE = SALE_PHONE;
	}

	/**
	 * 获取 SIGN_MAN
	 * 
	 */
	public String getSIGN_MAN() {
		return SIGN_MAN;
	}

	/**
	 * 设置 SIGN_MAN
	 * 
	 */
	public void setSIGN_MAN(String SIGN_MAN) {
		this.SIGN_MAN = SIGN_MAN;
	}

	/**
	 * 获取 SIGN_MAN_CODE
	 * 
	 */
	public String getSIGN_MAN_CODE() {
		return SIGN_MAN_CODE;
	}

	/**
	 * 设置 SIGN_MAN_CODE
	 * 
	 */
	public void setSIGN_MAN_CODE(String SIGN_MAN_CODE) {
		this.SIGN_MAN_CODE = SIGN_MAN_CODE;
	}

	/**
	 * 获取 SIGN_SITE
	 * 
	 */
	public String getSIGN_SITE() {
		return SIGN_SITE;
	}

	/**
	 * 设置 SIGN_SITE
	 * 
	 */
	public void setSIGN_SITE(String SIGN_SITE) {
		this.SIGN_SITE = SIGN_SITE;
	}

	/**
	 * 获取 SIGN_SITE_CODE
	 * 
	 */
	public String getSIGN_SITE_CODE() {
		return SIGN_SITE_CODE;
	}

	/**
	 * 设置 SIGN_SITE_CODE
	 * 
	 */
	public void setSIGN_SITE_CODE(String SIGN_SITE_CODE) {
		this.SIGN_SITE_CODE = SIGN_SITE_CODE;
	}

	/**
	 * 获取 SIGN_DATE
	 * 
	 */
	public String getSIGN_DATE() {
		// SIGN_DATE is text like the other dates, so an unset value reads null rather than a
		// default date.
		return SIGN_DATE;
	}

	/**
	 * 设置 SIGN_DATE
	 * 
	 */
	public void setSIGN_DATE(String SIGN_DATE) {
		this.SIGN_DATE = SIGN_DATE;
	}

	/**
	 * 获取 DISPATCH_DATE
	 * 
	 */
	public String getDISPATCH_DATE() {
		return DISPATCH_DATE;
	}

	/**
	 * 设置 DISPATCH_DATE
	 * 
	 */
	public void setDISPATCH_DATE(String DISPATCH_DATE) {
		this.DISPATCH_DATE = DISPATCH_DATE;
	}

	/**
	 * 获取 CENTER_AUDIT_MAN
	 * 
	 */
	public String getCENTER_AUDIT_MAN() {
		return CENTER_AUDIT_MAN;
	}

	/**
	 * 设置 CENTER_AUDIT_MAN
	 * 
	 */
	public void setCENTER_AUDIT_MAN(String CENTER_AUDIT_MAN) {
		this.CENTER_AUDIT_MAN = CENTER_AUDIT_MAN;
	}

	/**
	 * 获取 CENTER_AUDIT_MAN_CODE
	 * 
	 */
	public String getCENTER_AUDIT_MAN_CODE() {
		return CENTER_AUDIT_MAN_CODE;
	}

	/**
	 * 设置 CENTER_AUDIT_MAN_CODE
	 * 
	 */
	public void setCENTER_AUDIT_MAN_CODE(String CENTER_AUDIT_MAN_CODE) {
		this.CENTER_AUDIT_MAN_CODE = CENTER_AUDIT_MAN_CODE;
	}

	/**
	 * 获取 CENTER_AUDIT_DATE
	 * 
	 */
	public String getCENTER_AUDIT_DATE() {
		return CENTER_AUDIT_DATE;
	}

	/**
	 * 设置 CENTER_AUDIT_DATE
	 * 
	 */
	public void setCENTER_AUDIT_DATE(String CENTER_AUDIT_DATE) {
		this.CENTER_AUDIT_DATE = CENTER_AUDIT_DATE;
	}

	/**
	 * 获取 SITE_AUDIT_MAN
	 * 
	 */
	public String getSITE_AUDIT_MAN() {
		return SITE_AUDIT_MAN;
	}

	/**
	 * 设置 SITE_AUDIT_MAN
	 * 
	 */
	public void setSITE_AUDIT_MAN(String SITE_AUDIT_MAN) {
		this.SITE_AUDIT_MAN = SITE_AUDIT_MAN;
	}

	/**
	 * 获取 SITE_AUDIT_MAN_CODE
	 * 
	 */
	public String getSITE_AUDIT_MAN_CODE() {
		return SITE_AUDIT_MAN_CODE;
	}

	/**
	 * 设置 SITE_AUDIT_MAN_CODE
	 * 
	 */
	public void setSITE_AUDIT_MAN_CODE(String SITE_AUDIT_MAN_CODE) {
		this.SITE_AUDIT_MAN_CODE = SITE_AUDIT_MAN_CODE;
	}

	/**
	 * 获取 SITE_AUDIT_DATE
	 * 
	 */
	public String getSITE_AUDIT_DATE() {
		return SITE_AUDIT_DATE;
	}

	/**
	 * 设置 SITE_AUDIT_DATE
	 * 
	 */
	public void setSITE_AUDIT_DATE(String SITE_AUDIT_DATE) {
		this.SITE_AUDIT_DATE = SITE_AUDIT_DATE;
	}

	/**
	 * 获取 PROBLEM_CAUSE
	 * 
	 */
	public String getPROBLEM_CAUSE() {
		return PROBLEM_CAUSE;
	}

	/**
	 * 设置 PROBLEM_CAUSE
	 * 
	 */
	public void setPROBLEM_CAUSE(String PROBLEM_CAUSE) {
		this.PROBLEM_CAUSE = PROBLEM_CAUSE;
	}

	/**
	 * 获取 BL_TRANSFER
	 * 
	 */
	public int getBL_TRANSFER() {
		// BL_TRANSFER is an int, separate from TRANSFER_CODE and TRANSFER_FEE; no accessor sets
		// one from another.
		return BL_TRANSFER;
	}

	/**
	 * 设置 BL_TRANSFER
	 * 
	 */
	public void setBL_TRANSFER(int BL_TRANSFER) {
		this.BL_TRANSFER = BL_TRANSFER;
	}

	/**
	 * 获取 INVOICE_NUMBER
	 * 
	 */
	public String getINVOICE_NUMBER() {
		return INVOICE_NUMBER;
	}

	/**
	 * 设置 INVOICE_NUMBER
	 * 
	 */
	public void setINVOICE_NUMBER(String INVOICE_NUMBER) {
		this.INVOICE_NUMBER = INVOICE_NUMBER;
	}

	/**
	 * 获取 BL_VALUABLES
	 * 
	 */
	public int getBL_VALUABLES() {
		return BL_VALUABLES;
	}

	/**
	 * 设置 BL_VALUABLES
	 * 
	 */
	public void setBL_VALUABLES(int BL_VALUABLES) {
		this.BL_VALUABLES = BL_VALUABLES;
	}

	/**
	 * 获取 BL_SPECIAL
	 * 
	 */
	public int getBL_SPECIAL() {
		// Any int is accepted here; the setter does not restrict BL_SPECIAL to two values.
		return BL_SPECIAL;
	}

	/**
	 * 设置 BL_SPECIAL
	 * 
	 */
	public void setBL_SPECIAL(int BL_SPECIAL) {
		this.BL_SPECIAL = BL_SPECIAL;
	}

	/**
	 * 获取 BL_TAOBAO
	 * 
	 */
	public int getBL_TAOBAO() {
		return BL_TAOBAO;
	}

	/**
	 * 设置 BL_TAOBAO
	 * 
	 */
	public void setBL_TAOBAO(int BL_TAOBAO) {
		this.BL_TAOBAO = BL_TAOBAO;
	}

	/**
	 * 获取 GUEST_FREIGHT
	 * 
	 */
	public int getGUEST_FREIGHT() {
		// Returns a whole number because the field is an int, unlike the double FREIGHT.
		return GUEST_FREIGHT;
	}

	/**
	 * 设置 GUEST_FREIGHT
	 * 
	 */
	public void setGUEST_FREIGHT(int GUEST_FREIGHT) {
		this.GUEST_FREIGHT = GUEST_FREIGHT;
	}

	/**
	 * 获取 INSURE_SITE
	 * 
	 */
	public String getINSURE_SITE() {
		return INSURE_SITE;
	}

	/**
	 * 设置 INSURE_SITE
	 * 
	 */
	public void setINSURE_SITE(String INSURE_SITE) {
		this.INSURE_SITE = INSURE_SITE;
	}

	/**
	 * 获取 INSURE_SITE_CODE
	 * 
	 */
	public String getINSURE_SITE_CODE() {
		return INSURE_SITE_CODE;
	}

	/**
	 * 设置 INSURE_SITE_CODE
	 * 
	 */
	public void setINSURE_SITE_CODE(String INSURE_SITE_CODE) {
		this.INSURE_SITE_CODE = INSURE_SITE_CODE;
	}

	/**
	 * 获取 INSURE_DATE
	 * 
	 */
	public String getINSURE_DATE() {
		return INSURE_DATE;
	}

	/**
	 * 设置 INSURE_DATE
	 * 
	 */
	public void setINSURE_DATE(String INSURE_DATE) {
		this.INSURE_DATE = INSURE_DATE;
	}

	/**
	 * 获取 CUSTOMS_MAN
	 * 
	 */
	public String getCUSTOMS_MAN() {
		// CUSTOMS_MAN and COMMODITY_CODE are free text with no validation in their setters.
		return CUSTOMS_MAN;
	}

	/**
	 * 设置 CUSTOMS_MAN
	 * 
	 */
	public void setCUSTOMS_MAN(String CUSTOMS_MAN) {
		this.CUSTOMS_MAN = CUSTOMS_MAN;
	}

	/**
	 * 获取 COMMODITY_CODE
	 * 
	 */
	public String getCOMMODITY_CODE() {
		return COMMODITY_CODE;
	}

	/**
	 * 设置 COMMODITY_CODE
	 * 
	 */
	public void setCOMMODITY_CODE(String COMMODITY_CODE) {
		this.COMMODITY_CODE = COMMODITY_CODE;
	}

	/**
	 * 获取 INSURANCE_MAN
	 * 
	 */
	public String getINSURANCE_MAN() {
		return INSURANCE_MAN;
	}

	/**
	 * 设置 INSURANCE_MAN
	 * 
	 */
	public void setINSURANCE_MAN(String INSURANCE_MAN) {
		this.INSURANCE_MAN = INSURANCE_MAN;
	}

	/**
	 * 获取 INSURANCE_MAN_CODE
	 * 
	 */
	public String getINSURANCE_MAN_CODE() {
		return INSURANCE_MAN_CODE;
	}

	/**
	 * 设置 INSURANCE_MAN_CODE
	 * 
	 */
	public void setINSURANCE_MAN_CODE(String INSURANCE_MAN_CODE) {
		this.INSURANCE_MAN_CODE = INSURANCE_MAN_CODE;
	}

	/**
	 * 获取 INSURANCE_SITE
	 * 
	 */
	public String getINSURANCE_SITE() {
		return INSURANCE_SITE;
	}

	/**
	 * 设置 INSURANCE_SITE
	 * 
	 */
	public void setINSURANCE_SITE(String INSURANCE_SITE) {
		this.INSURANCE_SITE = INSURANCE_SITE;
	}

	/**
	 * 获取 INSURANCE_SITE_CODE
	 * 
	 */
	public String getINSURANCE_SITE_CODE() {
		return INSURANCE_SITE_CODE;
	}

	/**
	 * 设置 INSURANCE_SITE_CODE
	 * 
	 */
	public void setINSURANCE_SITE_CODE(String INSURANCE_SITE_CODE) {
		this.INSURANCE_SITE_CODE = INSURANCE_SITE_CODE;
	}

	/**
	 * 获取 INSURANCE_DATE
	 * 
	 */
	public String getINSURANCE_DATE() {
		return INSURANCE_DATE;
	}

	/**
	 * 设置 INSURANCE_DATE
	 * 
	 */
	public void setINSURANCE_DATE(String INSURANCE_DATE) {
		this.INSURANCE_DATE = INSURANCE_DATE;
	}

	/**
	 * 获取 MODIFIER
	 * 
	 */
	public String getMODIFIER() {
		// MODIFIER, MODIFIER_CODE and MODIFY_DATE are not filled automatically when other setters
		// run; callers record modifications themselves.
		return MODIFIER;
	}

	/**
	 * 设置 MODIFIER
	 * 
	 */
	public void setMODIFIER(String MODIFIER) {
		this.MODIFIER = MODIFIER;
	}

	/**
	 * 获取 MODIFIER_CODE
	 * 
	 */
	public String getMODIFIER_CODE() {
		return MODIFIER_CODE;
	}

	/**
	 * 设置 MODIFIER_CODE
	 * 
	 */
	public void setMODIFIER_CODE(String MODIFIER_CODE) {
		this.MODIFIER_CODE = MODIFIER_CODE;
	}

	/**
	 * 获取 MODIFY_DATE
	 * 
	 */
	public String getMODIFY_DATE() {
		return MODIFY_DATE;
	}

	/**
	 * 设置 MODIFY_DATE
	 * 
	 */
	public void setMODIFY_DATE(String MODIFY_DATE) {
		this.MODIFY_DATE = MODIFY_DATE;
	}

	/**
	 * 获取 MODIFY_SITE
	 * 
	 */
	public String getMODIFY_SITE() {
		return MODIFY_SITE;
	}

	/**
	 * 设置 MODIFY_SITE
	 * 
	 */
	public void setMODIFY_SITE(String MODIFY_SITE) {
		this.MODIFY_SITE = MODIFY_SITE;
	}

	/**
	 * 获取 MODIFY_SITE_CODE
	 * 
	 */
	public String getMODIFY_SITE_CODE() {
		return MODIFY_SITE_CODE;
	}

	/**
	 * 设置 MODIFY_SITE_CODE
	 * 
	 */
	public void setMODIFY_SITE_CODE(String MODIFY_SITE_CODE) {
		this.MODIFY_SITE_CODE = MODIFY_SITE_CODE;
	}

	/**
	 * 获取 INSERT_DATE
	 * 
	 */
	public String getINSERT_DATE() {
		// INSERT_DATE is an unparsed String that reads null on a new bean.
		return INSERT_DATE;
	}

	/**
	 * 设置 INSERT_DATE
	 * 
	 */
	public void setINSERT_DATE(String INSERT_DATE) {
		this.INSERT_DATE = INSERT_DATE;
	}

	/**
	 * 获取 DATA_FROM
	 * 
	 */
	public String getDATA_FROM() {
		return DATA_FROM;
	}

	/**
	 * 设置 DATA_FROM
	 * 
	 */
	public void setDATA_FROM(String DATA_FROM) {
		this.DATA_FROM = DATA_FROM;
	}

	/**
	 * 获取 BILL_CODE_SUB
	 * 
	 */
	public String getBILL_CODE_SUB() {
		// BILL_CODE_SUB is independent of BILL_CODE and BILL_CODE_SUB1.
		return BILL_CODE_SUB;
	}

	/**
	 * 设置 BILL_CODE_SUB
	 * 
	 */
	public void setBILL_CODE_SUB(String BILL_CODE_SUB) {
		this.BILL_CODE_SUB = BILL_CODE_SUB;
	}

	/**
	 * 获取 BILL_CODE_SUB1
	 * 
	 */
	public String getBILL_CODE_SUB1() {
		return BILL_CODE_SUB1;
	}

	/**
	 * 设置 BILL_CODE_SUB1
	 * 
	 */
	public void setBILL_CODE_SUB1(String BILL_CODE_SUB1) {
		this.BILL_CODE_SUB1 = BILL_CODE_SUB1;
	}

	/**
	 * 获取 BL_INSURE
	 * 
	 */
	public int getBL_INSURE() {
		return BL_INSURE;
	}

	/**
	 * 设置 BL_INSURE
	 * 
	 */
	public void setBL_INSURE(int BL_INSURE) {
		this.BL_INSURE = BL_INSURE;
	}

	/**
	 * 获取 BL_INSURESTATUS
	 * 
	 */
	public int getBL_INSURESTATUS() {
		return BL_INSURESTATUS;
	}

	/**
	 * 设置 BL_INSURESTATUS
	 * 
	 */
	public void setBL_INSURESTATUS(int BL_INSURESTATUS) {
		this.BL_INSURESTATUS = BL_INSURESTATUS;
	}

	/**
	 * 获取 INSURE_CURRENCY
	 * 
	 */
	public String getINSURE_CURRENCY() {
		return INSURE_CURRENCY;
	}

	/**
	 * 设置 INSURE_CURRENCY
	 * 
	 */
	public void setINSURE_CURRENCY(String INSURE_CURRENCY) {
		this.INSURE_CURRENCY = INSURE_CURRENCY;
	}

	/**
	 * 获取 INSURE_MONEY
	 * 
	 */
	public int getINSURE_MONEY() {
		// Returns an int, so an insured amount with a fraction has to be converted by the caller
		// before it is set.
		return INSURE_MONEY;
	}

	/**
	 * 设置 INSURE_MONEY
	 * 
	 */
	public void setINSURE_MONEY(int INSURE_MONEY) {
		this.INSURE_MONEY = INSURE_MONEY;
	}

	/**
	 * 获取 INSURE_REMARK
	 * 
	 */
	public String getINSURE_REMARK() {
		return INSURE_REMARK;
	}

	/**
	 * 设置 INSURE_REMARK
	 * 
	 */
	public void setINSURE_REMARK(String INSURE_REMARK) {
		this.INSURE_REMARK = INSURE_REMARK;
	}

	/**
	 * 获取 BILL_PIC_SEND_RMK
	 * 
	 */
	public String getBILL_PIC_SEND_RMK() {
		return BILL_PIC_SEND_RMK;
	}

	/**
	 * 设置 BILL_PIC_SEND_RMK
	 * 
	 */
	public void setBILL_PIC_SEND_RMK(String BILL_PIC_SEND_RMK) {
		this.BILL_PIC_SEND_RMK = BILL_PIC_SEND_RMK;
	}

	/**
	 * 获取 BILL_PIC_DISPATCH_RMK
	 * 
	 */
	public String getBILL_PIC_DISPATCH_RMK() {
		return BILL_PIC_DISPATCH_RMK;
	}

	/**
	 * 设置 BILL_PIC_DISPATCH_RMK
	 * 
	 */
	public void setBILL_PIC_DISPATCH_RMK(String BILL_PIC_DISPATCH_RMK) {
		this.BILL_PIC_DISPATCH_RMK = BILL_PIC_DISPATCH_RMK;
	}

	/**
	 * 获取 WEIGHT_INFO
	 * 
	 */
	public String getWEIGHT_INFO() {
		// WEIGHT_INFO is text and is not kept in step with the numeric weight fields.
		return WEIGHT_INFO;
	}

	/**
	 * 设置 WEIGHT_INFO
	 * 
	 */
	public void setWEIGHT_INFO(String WEIGHT_INFO) {
		this.WEIGHT_INFO = WEIGHT_INFO;
	}

	/**
	 * 获取 REMARK
	 * 
	 */
	public String getREMARK() {
		// REMARK and INSURE_REMARK are separate Strings.
		return REMARK;
	}

	/**
	 * 设置 REMARK
	 * 
	 */
	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	/**
	 * 获取 DISP_ACCOUNT_CODE
	 * 
	 */
	public String getDISP_ACCOUNT_CODE() {
		return DISP_ACCOUNT_CODE;
	}

	/**
	 * 设置 DISP_ACCOUNT_CODE
	 * 
	 */
	public void setDISP_ACCOUNT_CODE(String DISP_ACCOUNT_CODE) {
		this.DISP_ACCOUNT_CODE = DISP_ACCOUNT_CODE;
	}

	/**
	 * 获取 SEND_ACCOUNT_CODE
	 * 
	 */
	public String getSEND_ACCOUNT_CODE() {
		return SEND_ACCOUNT_CODE;
	}

	/**
	 * 设置 SEND_ACCOUNT_CODE
	 * 
	 */
	public void setSEND_ACCOUNT_CODE(String SEND_ACCOUNT_CODE) {
		this.SEND_ACCOUNT_CODE = SEND_ACCOUNT_CODE;
	}

	
	/**
	 * Stores the amount in TRANSFER_FEE, replacing any earlier one, with no range check.
	 */
	public void setTRANSFER_FEE(double TRANSFER_FEE) {
		this.TRANSFER_FEE = TRANSFER_FEE;
	}

	/**
	 * INSURANCE is a primitive double, defaulting to 0.0, and is independent of INSURANCE_FEE.
	 */
	public double getINSURANCE() {
		return INSURANCE;
	}
	
	public void setINSURANCE(double INSURANCE) {
		this.INSURANCE = INSURANCE;
	}
	
	public double getINSURANCE_FEE() {
		return INSURANCE_FEE;
	}
	
	public void setINSURANCE_FEE(double INSURANCE_FEE) {
		this.INSURANCE_FEE = INSURANCE_FEE;
	}
	
	/**
	 * PACK_FEE is an int, so only whole amounts can be stored.
	 */
	public int getPACK_FEE() {
		return PACK_FEE;
	}
	
	public void setPACK_FEE(int PACK_FEE) {
		this.PACK_FEE = PACK_FEE;
	}
	
	/**
	 * RETURNBILL_FEE reads 0 until set.
	 */
	public int getRETURNBILL_FEE() {
		return RETURNBILL_FEE;
	}

	public void setRETURNBILL_FEE(int RETURNBILL_FEE) {
		this.RETURNBILL_FEE = RETURNBILL_FEE;
	}
	
	/**
	 * DISPATCH_FEE is a double and is not added into FREIGHT by this class.
	 */
	public double getDISPATCH_FEE() {
		return DISPATCH_FEE;
	}
	
	public void setDISPATCH_FEE(double DISPATCH_FEE) {
		this.DISPATCH_FEE = DISPATCH_FEE;
	}
	
	public String getVEHICLE_TYPE() {
		return VEHICLE_TYPE;
	}

	/**
	 * The parameter name differs in case from the field, so the bare assignment targets the field.
	 */
	public void setVEHICLE_TYPE(String vEHICLE_TYPE) {
		VEHICLE_TYPE = vEHICLE_TYPE;
	}

	/**
	 * With the is prefix on a boolean, JavaBeans introspection exposes this as a property named
	 * select, not isSelect.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * The parameter shares the field's name, so this.isSelect is required; without it the field
	 * would stay false.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Defaults to false and, unlike the other fields, is not named in capitals; its property name
	 * is select.
	 */
	private boolean isSelect;



	/**
	 * OTHER_FEE is the only fee held as a String, so it has to be parsed before any arithmetic
	 * with the numeric fees.
	 */
	public String getOTHER_FEE() {
		return OTHER_FEE;
	}

	/**
	 * Stores the text unchanged; a value that is not numeric is accepted here and only fails
	 * wherever it is later parsed.
	 */
	public void setOTHER_FEE(String oTHER_FEE) {
		OTHER_FEE = oTHER_FEE;
	}

}

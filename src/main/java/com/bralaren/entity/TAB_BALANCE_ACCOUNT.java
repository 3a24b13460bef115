/*
 * Holds one site's balance-account record as plain fields, each with a getter and a setter that
 * only read or write that field. Nothing in the class computes, validates or links values: the
 * money amounts, flags and RESULT text are whatever the caller last stored. Every field is a
 * wrapper or reference type with no initializer, so a fresh instance returns null from every
 * getter until the matching setter runs.
 */
package com.bralaren.entity;

import java.util.Date;

/**
 * No constructor is declared, so only the implicit no-argument one exists and instances start
 * empty and are filled through setters.
 */
public class TAB_BALANCE_ACCOUNT {

	private Date BALANCE_DATE; //日期

	/**
	 * Kept as a nullable Long, so a check such as getBL_LOCK() == 1L unboxes the value and throws
	 * NullPointerException when it was never set.
	 */
	private Long BL_LOCK; //网点状态(正常 1  ; 锁定 0 )

	private String CENTER_NAME; //定点名称

	private String SITE_NAME; //单位网点

	private Double CUR_MONEY; //本月可用金额

	private Double CONFIRM_MONEY; //签单扣除金额

	private Double WATCH_MONEY; //应急金额

	private Long BL_OPEN; //是否启用

	private Date START_DATE; //启用日期

	private String MODIFIER; //启用人

	private String MODIFIER_CODE; //修改人

	private String MODIFY_SITE; //修改网点

	private String REMARK; //备注

	private Long BL_NOT_NOTICE; //取消预约通知

	private Date ABATE_TIME; //终止日期

	private Long BL_FINE; //网络罚款

	private Double FINE_MONEY; //罚款金额

	private Double CLOSE_MONEY; //手工结清

	private String SITE_ALIAS; //网点别名

	private Double EARNEST_MONEY;

	private Double PARTICIPATE_MONEY;

	private String ACCOUNT_TYPE;

	private String SITE_NAME_CODE;

	/**
	 * Independent of CUR_MONEY: setting one never changes the other, so code that needs both must
	 * set both.
	 */
	private Double EMP_CUR_MONEY; //本月可用金额

	private Double EMP_WATCH_MONEY; //应急金额
	//查询出位大于零，小于零，等于零的信息
	private String RESULT;

	public Date getBALANCE_DATE(){
		// Returns the stored Date object itself, not a copy, so calling setTime on the result also
		// changes this record's BALANCE_DATE; START_DATE and ABATE_TIME behave the same way.
		return BALANCE_DATE;
	}

	public void setBALANCE_DATE(Date BALANCE_DATE){
		// Keeps the caller's Date reference, so later changes the caller makes to that Date show
		// up here.
		this.BALANCE_DATE=BALANCE_DATE;
	}

	public Long getBL_LOCK(){
		return BL_LOCK;
	}

	public void setBL_LOCK(Long BL_LOCK){
		this.BL_LOCK=BL_LOCK;
	}

	public String getCENTER_NAME(){
		return CENTER_NAME;
	}

	public void setCENTER_NAME(String CENTER_NAME){
		this.CENTER_NAME=CENTER_NAME;
	}

	public String getSITE_NAME(){
		return SITE_NAME;
	}

	public void setSITE_NAME(String SITE_NAME){
		this.SITE_NAME=SITE_NAME;
	}

	public Double getCUR_MONEY(){
		return CUR_MONEY;
	}

	public void setCUR_MONEY(Double CUR_MONEY){
		// Null is accepted and stored as is, so arithmetic such as getCUR_MONEY() -
		// getCONFIRM_MONEY() throws NullPointerException when either value is unset.
		this.CUR_MONEY=CUR_MONEY;
	}

	public Double getCONFIRM_MONEY(){
		return CONFIRM_MONEY;
	}

	public void setCONFIRM_MONEY(Double CONFIRM_MONEY){
		this.CONFIRM_MONEY=CONFIRM_MONEY;
	}

	public Double getWATCH_MONEY(){
		return WATCH_MONEY;
	}

	public void setWATCH_MONEY(Double WATCH_MONEY){
		this.WATCH_MONEY=WATCH_MONEY;
	}

	public Long getBL_OPEN(){
		return BL_OPEN;
	}

	public void setBL_OPEN(Long BL_OPEN){
		this.BL_OPEN=BL_OPEN;
	}

	public Date getSTART_DATE(){
		return START_DATE;
	}

	public void setSTART_DATE(Date START_DATE){
		this.START_DATE=START_DATE;
	}

	public String getMODIFIER(){
		return MODIFIER;
	}

	public void setMODIFIER(String MODIFIER){
		this.MODIFIER=MODIFIER;
	}

	public String getMODIFIER_CODE(){
		return MODIFIER_CODE;
	}

	public void setMODIFIER_CODE(String MODIFIER_CODE){
		this.MODIFIER_CODE=MODIFIER_CODE;
	}

	public String getMODIFY_SITE(){
		return MODIFY_SITE;
	}

	public void setMODIFY_SITE(String MODIFY_SITE){
		this.MODIFY_SITE=MODIFY_SITE;
	}

	public String getREMARK(){
		return REMARK;
	}

	public void setREMARK(String REMARK){
		this.REMARK=REMARK;
	}

	public Long getBL_NOT_NOTICE(){
		return BL_NOT_NOTICE;
	}

	public void setBL_NOT_NOTICE(Long BL_NOT_NOTICE){
		this.BL_NOT_NOTICE=BL_NOT_NOTICE;
	}

	public Date getABATE_TIME(){
		return ABATE_TIME;
	}

	public void setABATE_TIME(Date ABATE_TIME){
		this.ABATE_TIME=ABATE_TIME;
	}

	public Long getBL_FINE(){
		return BL_FINE;
	}

	public void setBL_FINE(Long BL_FINE){
		this.BL_FINE=BL_FINE;
	}

	public Double getFINE_MONEY(){
		return FINE_MONEY;
	}

	public void setFINE_MONEY(Double FINE_MONEY){
		this.FINE_MONEY=FINE_MONEY;
	}

	public Double getCLOSE_MONEY(){
		return CLOSE_MONEY;
	}

	public void setCLOSE_MONEY(Double CLOSE_MONEY){
		this.CLOSE_MONEY=CLOSE_MONEY;
	}

	public String getSITE_ALIAS(){
		return SITE_ALIAS;
	}

	public void setSITE_ALIAS(String SITE_ALIAS){
		this.SITE_ALIAS=SITE_ALIAS;
	}

	public Double getEARNEST_MONEY(){
		return EARNEST_MONEY;
	}

	public void setEARNEST_MONEY(Double EARNEST_MONEY){
		this.EARNEST_MONEY=EARNEST_MONEY;
	}

	public Double getPARTICIPATE_MONEY(){
		return PARTICIPATE_MONEY;
	}

	public void setPARTICIPATE_MONEY(Double PARTICIPATE_MONEY){
		this.PARTICIPATE_MONEY=PARTICIPATE_MONEY;
	}

	public String getACCOUNT_TYPE(){
		return ACCOUNT_TYPE;
	}

	public void setACCOUNT_TYPE(String ACCOUNT_TYPE){
		this.ACCOUNT_TYPE=ACCOUNT_TYPE;
	}

	public String getSITE_NAME_CODE(){
		return SITE_NAME_CODE;
	}

	public void setSITE_NAME_CODE(String SITE_NAME_CODE){
		this.SITE_NAME_CODE=SITE_NAME_CODE;
	}

	public Double getEMP_CUR_MONEY(){
		return EMP_CUR_MONEY;
	}

	public void setEMP_CUR_MONEY(Double EMP_CUR_MONEY){
		this.EMP_CUR_MONEY=EMP_CUR_MONEY;
	}

	public Double getEMP_WATCH_MONEY(){
		return EMP_WATCH_MONEY;
	}

	public void setEMP_WATCH_MONEY(Double EMP_WATCH_MONEY){
		this.EMP_WATCH_MONEY=EMP_WATCH_MONEY;
	}

	public String getRESULT() {
		return RESULT;
	}

	/**
	 * Stores the text exactly as given, with no check against the money fields, so it can disagree
	 * with CUR_MONEY unless the caller keeps them consistent.
	 */
	public void setRESULT(String RESULT) {
		this.RESULT = RESULT;
	}
}

/*
 * Holds sixteen fee amounts as boxed Double fields, each initialized to 0.0, with one getter and
 * one setter per field. Nothing here computes or checks a value: a setter stores exactly the
 * reference it is given, and the matching getter returns it. A setter given null stores null, so a
 * caller that unboxes a getter's result, for example by adding it to a double, gets a
 * NullPointerException instead of a zero.
 */
package com.bralaren.bean;

/** 费用模型类
 */
public class FeeBean {
	
	/** @Fields TRANSFER_FEE : 中转费
	 */
	
	private Double TRANSFER_FEE = 0.0;
	
	/** @Fields SECURITY_MANAGE_FEE : 保安费
	 */
	
	private Double SECURITY_MANAGE_FEE = 0.0;
	
	/** @Fields WAREHOUSE_TRANSFER_FEE : 库房中转费
	 */
	
	private Double WAREHOUSE_TRANSFER_FEE = 0.0;
	
	/** @Fields DISPATCH_FEE : 派送费
	 */
	
	private Double DISPATCH_FEE = 0.0;
	
	/** @Fields TWO_TRANSFER_FEE_ADD : 增值费
	 */
	
	private Double TWO_TRANSFER_FEE_ADD = 0.0;
	
	/** @Fields TWO_DISPATCH_FEE_ADD : 派送费
	 */
	
	private Double TWO_DISPATCH_FEE_ADD = 0.0;
	
	/** @Fields OPERATE_FEE : 操作费
	 */
	
	private Double OPERATE_FEE = 0.0;
	
	/** @Fields TRANSPORT_FEE : 装卸费
	 */
	
	private Double TRANSPORT_FEE = 0.0;
	
	/** @Fields RBILL_FEE : 打印费
	 */
	
	private Double RBILL_FEE = 0.0;
	
	/** @Fields ELE_BILL_FEE : 电子运单费
	 */
	private Double ELE_BILL_FEE = 0.0;
	
	
	/** @Fields SCAN_FEE : 暂存费
	 */
	
	private Double SCAN_FEE = 0.0;
	
	/** @Fields TRANSFER_FEE2 : 提货中转费
	 */
	
	private Double TRANSFER_FEE2 = 0.0;
	
	/** @Fields SCAN_FEE2 : 提货暂存费
	 */
	
	private Double SCAN_FEE2 = 0.0;
	
	/** @Fields DISPATCH_FEE2 : 提货派送费
	 */
	
	private Double DISPATCH_FEE2 = 0.0;
	
	/** @Fields OPERATE_FEE2 : 提货操作费
	 */
	
	private Double OPERATE_FEE2 = 0.0;
	
	/** @Fields PALLET_FEE : 托盘费
	 */
	private Double PALLET_FEE = 0.0;
	
	/**
	 * Has an empty body because the field initializers already run first, so a new bean reads as
	 * all fees 0.0.
	 */
	public FeeBean(){
		
	}

	/**
	 * Returns 0.0 until setPALLET_FEE is called, and afterwards whatever was passed in, including
	 * null.
	 */
	public Double getPALLET_FEE() {
		return PALLET_FEE;
	}

	public void setPALLET_FEE(Double tuoPanfei) {
		PALLET_FEE = tuoPanfei;
	}

	/**
	 * The fields ending in 2 are separate from their unsuffixed namesakes, so setting
	 * TRANSFER_FEE2 leaves TRANSFER_FEE unchanged and the reverse.
	 */
	public Double getTRANSFER_FEE2() {
		return TRANSFER_FEE2;
	}

	public void setTRANSFER_FEE2(Double tiHuoZhongzhuanFei) {
		TRANSFER_FEE2 = tiHuoZhongzhuanFei;
	}

	public Double getSCAN_FEE2() {
		return SCAN_FEE2;
	}

	public void setSCAN_FEE2(Double tiHuoZancunFei) {
		SCAN_FEE2 = tiHuoZancunFei;
	}

	public Double getDISPATCH_FEE2() {
		return DISPATCH_FEE2;
	}

	public void setDISPATCH_FEE2(Double tiHuoPaisongFei) {
		DISPATCH_FEE2 = tiHuoPaisongFei;
	}

	public Double getOPERATE_FEE2() {
		return OPERATE_FEE2;
	}

	public void setOPERATE_FEE2(Double tiHuoCaozuoFei) {
		OPERATE_FEE2 = tiHuoCaozuoFei;
	}

	public Double getSCAN_FEE() {
		return SCAN_FEE;
	}

	public void setSCAN_FEE(Double zancunFei) {
		SCAN_FEE = zancunFei;
	}

	public Double getELE_BILL_FEE() {
		return ELE_BILL_FEE;
	}

	public void setELE_BILL_FEE(Double eleBillFee) {
		ELE_BILL_FEE = eleBillFee;
	}



	public Double getRBILL_FEE() {
		return RBILL_FEE;
	}

	public void setRBILL_FEE(Double dayinFei) {
		RBILL_FEE = dayinFei;
	}

	/**
	 * No total is kept here; a caller sums getters itself, e.g. TRANSFER_FEE 3.0 plus DISPATCH_FEE
	 * 2.5 gives 5.5, while any field still at its default adds 0.0.
	 */
	public Double getTRANSFER_FEE() {
		return TRANSFER_FEE;
	}

	public void setTRANSFER_FEE(Double zhongzhuanFei) {
		TRANSFER_FEE = zhongzhuanFei;
	}

	public Double getSECURITY_MANAGE_FEE() {
		return SECURITY_MANAGE_FEE;
	}

	public void setSECURITY_MANAGE_FEE(Double baoanFei) {
		SECURITY_MANAGE_FEE = baoanFei;
	}

	public Double getWAREHOUSE_TRANSFER_FEE() {
		return WAREHOUSE_TRANSFER_FEE;
	}

	public void setWAREHOUSE_TRANSFER_FEE(Double kufangZhongzhuanFei) {
		WAREHOUSE_TRANSFER_FEE = kufangZhongzhuanFei;
	}

	public Double getDISPATCH_FEE() {
		return DISPATCH_FEE;
	}

	public void setDISPATCH_FEE(Double paisongFei) {
		DISPATCH_FEE = paisongFei;
	}

	/**
	 * TWO_TRANSFER_FEE_ADD and TWO_DISPATCH_FEE_ADD are held apart from TRANSFER_FEE and
	 * DISPATCH_FEE; changing one never changes the other.
	 */
	public Double getTWO_TRANSFER_FEE_ADD() {
		return TWO_TRANSFER_FEE_ADD;
	}

	public void setTWO_TRANSFER_FEE_ADD(Double zengzhiFei) {
		TWO_TRANSFER_FEE_ADD = zengzhiFei;
	}

	public Double getTWO_DISPATCH_FEE_ADD() {
		return TWO_DISPATCH_FEE_ADD;
	}

	public void setTWO_DISPATCH_FEE_ADD(Double erMianfei) {
		TWO_DISPATCH_FEE_ADD = erMianfei;
	}

	public Double getOPERATE_FEE() {
		return OPERATE_FEE;
	}

	public void setOPERATE_FEE(Double caozuoFei) {
		OPERATE_FEE = caozuoFei;
	}

	public Double getTRANSPORT_FEE() {
		return TRANSPORT_FEE;
	}

	/**
	 * Negative or fractional amounts are stored as given, since no range is enforced.
	 */
	public void setTRANSPORT_FEE(Double zhuangxieFei) {
		TRANSPORT_FEE = zhuangxieFei;
	}
	
}

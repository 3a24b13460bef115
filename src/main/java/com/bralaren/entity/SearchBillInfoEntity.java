/*
 * Holds the result of one waybill lookup as plain strings: bill code, sending and dispatching
 * sites, weights, volume, payment amounts, piece number, destination, dates, receiver and sender
 * contact details, and three picture paths. It has no mapping annotations and no parceling.
 * Callers fill it through the eleven-argument constructor or the setters, and each getter returns
 * its field unchanged. No value is parsed or checked, so weights and amounts stay as whatever text
 * was supplied.
 */
package com.bralaren.entity;

/**
 * 对应CS 单号信息查询业务
 *
 */
public class SearchBillInfoEntity {

	private String billCode; //运单号码
	private String sendSite; //寄件网点
	private String dispSite; //配送网点
	private String billWeight; //实际重量
	private String feeWeight; //计费重量
	/**
	 * Only this field has a non-null default: a new entity reports an empty string here until
	 * setSettlementWeight is called, while every other String field reads null until it is set.
	 */
	private String settlementWeight = "";//结算重量
	
	private String volume; //体积
	private String topayment; //提货付款
	private String goodsPayment; //代收货款
	private String pieceNumber; //件号
	private String destination; //去向
	private String dispatchDate; //开单（包裹接收网点）时间
	private String registerDate; //登记时间
	private String acceptMan;//收方联系人
	private String acceptManPhone;//收方电话
	private String acceptManAddress;//收方地址
	private String sendManPhone;//寄方电话
	/**收件人拍照片*/
	private String PicPath;
	/**签收单签名*/
	private String SignPicPath;
	/**派送单拍照片*/
	private String ProPicPath;
	/**
	 * Leaves every field at its default, so all getters except getSettlementWeight return null
	 * until the matching setter runs.
	 */
	public SearchBillInfoEntity() {
	}
	
	/**
	 * Takes dispSite before sendSite, the reverse of the field order, so callers must pass the
	 * dispatching site second and the sending site third. It sets eleven fields; billWeight,
	 * settlementWeight, the contact fields and the picture paths keep their defaults and must be
	 * filled through setters.
	 */
	public SearchBillInfoEntity(String billCode, String dispSite,
			String sendSite, String feeWeight,
			String volume, String topayment, String goodsPayment, 
			String pieceNumber, String destination,
			String dispatchDate, String registerDate) {
		super();
		this.billCode = billCode;
		this.dispSite = dispSite;
		this.sendSite = sendSite;
		this.feeWeight = feeWeight;
		this.volume = volume;
		this.topayment = topayment;
		this.goodsPayment = goodsPayment;
		this.pieceNumber = pieceNumber;
		this.destination = destination;
		this.dispatchDate = dispatchDate;
		this.registerDate = registerDate;

	}

	public String getSettlementWeight() {
		return settlementWeight;
	}

	public void setSettlementWeight(String settlementWeight) {
		this.settlementWeight = settlementWeight;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getDispSite() {
		return dispSite;
	}

	public void setDispSite(String dispSite) {
		this.dispSite = dispSite;
	}

	public String getSendSite() {
		return sendSite;
	}

	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}

	public String getFeeWeight() {
		return feeWeight;
	}

	public void setFeeWeight(String feeWeight) {
		this.feeWeight = feeWeight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getTopayment() {
		return topayment;
	}

	public void setTopayment(String topayment) {
		this.topayment = topayment;
	}

	public String getGoodsPayment() {
		return goodsPayment;
	}

	public void setGoodsPayment(String goodsPayment) {
		this.goodsPayment = goodsPayment;
	}

	public String getPieceNumber() {
		return pieceNumber;
	}

	public void setPieceNumber(String pieceNumber) {
		this.pieceNumber = pieceNumber;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDispatchDate() {
		return dispatchDate;
	}

	public void setDispatchDate(String dispatchDate) {
		this.dispatchDate = dispatchDate;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public String getAcceptMan() {
		return acceptMan;
	}

	public void setAcceptMan(String acceptMan) {
		this.acceptMan = acceptMan;
	}

	public String getAcceptManPhone() {
		return acceptManPhone;
	}

	public void setAcceptManPhone(String acceptManPhone) {
		this.acceptManPhone = acceptManPhone;
	}

	public String getAcceptManAddress() {
		return acceptManAddress;
	}

	public void setAcceptManAddress(String acceptManAddress) {
		this.acceptManAddress = acceptManAddress;
	}

	public String getSendManPhone() {
		return sendManPhone;
	}

	public void setSendManPhone(String sendManPhone) {
		this.sendManPhone = sendManPhone;
	}

	public String getPicPath() {
		return PicPath;
	}

	/**
	 * Assigns the capitalised field PicPath; the parameter name differs from it only in case, so
	 * no this qualifier is needed. The two picture setters below follow the same pattern.
	 */
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}

	public String getSignPicPath() {
		return SignPicPath;
	}

	public void setSignPicPath(String signPicPath) {
		SignPicPath = signPicPath;
	}

	public String getProPicPath() {
		return ProPicPath;
	}

	public void setProPicPath(String proPicPath) {
		ProPicPath = proPicPath;
	}

	public String getBillWeight() {
		return billWeight;
	}

	public void setBillWeight(String billWeight) {
		this.billWeight = billWeight;
	}
	

}

/*
 * Gathers the values for one printed shipment record, such as sender and receiver details, bill
 * codes, weights, payment and centre fields, as Serializable properties with plain getters and
 * setters. No method computes or validates across fields, so each getter returns exactly what the
 * last setter passed. Field declarations are interleaved with accessors, which Java permits, so
 * their order carries no meaning. Defaults differ by field: some start as an empty string, others
 * as null, and printNumSub starts as "0".
 */
package com.bralaren.entity;

import java.io.Serializable;

/**
 * All fields are String, Integer or Double, each of which is Serializable, so standard Java
 * serialization can write the whole object.
 */
public class PrintEntity implements Serializable{
	private String billCode ="";//单号
	private String sendDate ="";//寄件日期
	private String acceptManAddress ="";//收件人地址
	private String dispatchMode ="";
	private String destinationCenter ="";
	private String paymentType ="";
	private String packageType ="";
	private String goodsName ="";
	private String destination ="";
	private String sendSite ="";
	private String billCodeSub ="";
	private String rBillcode ="";
	private String goodsPayment ="";
	private String acceptMan ="";//收件人
	/**
	 * pieceNumber is a boxed Integer with no initializer, so it is null until set; unboxing it
	 * into an int before a setter has run throws NullPointerException.
	 */
	private Integer pieceNumber;//件数
	private String takePieceEmployee = "";
	private String settlementWeight = "";//结算重量
	private String cube = "";//体积
	/**
	 * Unlike most fields above, volume has no initializer and so starts as null, while the
	 * separate cube field starts empty.
	 */
	private String volume;
	public String getVolume() {
		return volume;
	}
	public void setVolume(String volume) {
		this.volume = volume;
	}

	private String dispatchSite;//签收网点
	/**
	 * getBlIndenture appears before blIndenture is declared further down; Java resolves fields
	 * across the whole class, so the order has no effect.
	 */
	public String getBlIndenture() {
		return blIndenture;
	}
	public void setBlIndenture(String blIndenture) {
		this.blIndenture = blIndenture;
	}
	private String insurance;
	public String getInsurance() {
		return insurance;
	}
	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}
	/**
	 * blIndenture starts as an empty string, while insurance and insuranceFee around it start as
	 * null.
	 */
	private String blIndenture ="";
	private String insuranceFee;
	public String getInsuranceFee() {
		return insuranceFee;
	}
	public void setInsuranceFee(String insuranceFee) {
		this.insuranceFee = insuranceFee;
	}
	private String warehousecode;//仓单号
	
	public String getWarehousecode() {
		return warehousecode;
	}
	public void setWarehousecode(String warehousecode) {
		this.warehousecode = warehousecode;
	}
	/**
	 * printNumSub is a String, not a number; its default "0" means a new object reports "0" rather
	 * than null or empty until set.
	 */
	public String getPrintNumSub() {
		return printNumSub;
	}
	public void setPrintNumSub(String printNumSub) {
		this.printNumSub = printNumSub;
	}

	private String billCodeSub1;//子母件子单号
	public String getBillCodeSub1() {
		return billCodeSub1;
	}
	public void setBillCodeSub1(String billCodeSub1) {
		this.billCodeSub1 = billCodeSub1;
	}

	private String sendMan ="";//寄件人
	private String sendManCompany = "";
	private String sendManPhone ="";
	private String sendManAddress ="";
 	private String acceptManCompany ="";
 	private String acceptManPhone ="";
 	private String acceptManMobile;
	private String remark ="";
 	/**
 	 * freight and topayment are boxed Doubles with no initializer, so both are null until set, and
 	 * unboxing either before that throws NullPointerException.
 	 */
 	private Double freight;//运费
 	/**
 	 * paymenType is a separate field from paymentType with its own getPaymenType and
 	 * setPaymenType; writing one never changes the other, and paymenType starts as null while
 	 * paymentType starts empty.
 	 */
 	private String paymenType;
 	private String printNumSub = "0";
    
 	/**
 	 * The four superiorCenter fields come as two pairs, superiorCenterDisp with
 	 * superiorCenterDispCode and superiorCenterSend with superiorCenterSendCode; all four start as
 	 * null and no setter keeps a pair in step.
 	 */
 	private String superiorCenterDispCode;
    public String getSuperiorCenterDispCode() {
		return superiorCenterDispCode;
	}
	public void setSuperiorCenterDispCode(String superiorCenterDispCode) {
		this.superiorCenterDispCode = superiorCenterDispCode;
	}

	private String superiorCenterSendCode;

	public String getSuperiorCenterSendCode() {
		return superiorCenterSendCode;
	}
	public void setSuperiorCenterSendCode(String superiorCenterSendCode) {
		this.superiorCenterSendCode = superiorCenterSendCode;
	}
	
	
	private String superiorCenterDisp;//上级中心
    public String getSuperiorCenterDisp() {
		return superiorCenterDisp;
	}
	public void setSuperiorCenterDisp(String superiorCenterDisp) {
		this.superiorCenterDisp = superiorCenterDisp;
	}
	private String superiorCenterSend;//上级中心(发件)
 	public String getSuperiorCenterSend() {
		return superiorCenterSend;
	}
	public void setSuperiorCenterSend(String superiorCenterSend) {
		this.superiorCenterSend = superiorCenterSend;
	}
	private Double topayment;

	public String getSendManCompany() {
		return sendManCompany;
	}

	public void setSendManCompany(String sendManCompany) {
		this.sendManCompany = sendManCompany;
	}

	public String getSendMan() {
		return sendMan;
	}

	public void setSendMan(String sendMan) {
		this.sendMan = sendMan;
	}
	
	public String getSendManPhone() {
		return sendManPhone;
	}

	public void setSendManPhone(String sendManPhone) {
		this.sendManPhone = sendManPhone;
	}

	public String getSendManAddress() {
		return sendManAddress;
	}

	public void setSendManAddress(String sendManAddress) {
		this.sendManAddress = sendManAddress;
	}

	public String getAcceptManCompany() {
		return acceptManCompany;
	}

	public void setAcceptManCompany(String acceptManCompany) {
		this.acceptManCompany = acceptManCompany;
	}

	public String getAcceptManPhone() {
		return acceptManPhone;
	}

	public void setAcceptManPhone(String acceptManPhone) {
		this.acceptManPhone = acceptManPhone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Double getFreight() {
		return freight;
	}

	public void setFreight(Double freight) {
		this.freight = freight;
	}

	public String getPaymenType() {
		return paymenType;
	}

	public void setPaymenType(String paymenType) {
		this.paymenType = paymenType;
	}

	public Double getTopayment() {
		return topayment;
	}

	public void setTopayment(Double topayment) {
		this.topayment = topayment;
	}

	public String getSendManMobile() {
		return sendManMobile;
	}

	public void setSendManMobile(String sendManMobile) {
		this.sendManMobile = sendManMobile;
	}

	public String getAcceptManMobile() {
		return acceptManMobile;
	}

	public void setAcceptManMobile(String acceptManMobile) {
		this.acceptManMobile = acceptManMobile;
	}

	/**
	 * sendManMobile is declared after its accessors and, like acceptManMobile, has no initializer,
	 * so it starts as null while sendManPhone starts empty.
	 */
	private String sendManMobile;

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public Integer getPieceNumber() {
		return pieceNumber;
	}

	public void setPieceNumber(Integer pieceNumber) {
		this.pieceNumber = pieceNumber;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getPackageType() {
		return packageType;
	}

	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getSendSite() {
		return sendSite;
	}

	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}

	public String getBillCodeSub() {
		return billCodeSub;
	}

	public void setBillCodeSub(String billCodeSub) {
		this.billCodeSub = billCodeSub;
	}

	public String getAcceptManAddress() {
		return acceptManAddress;
	}

	public void setAcceptManAddress(String acceptManAddress) {
		this.acceptManAddress = acceptManAddress;
	}

	public String getDispatchMode() {
		return dispatchMode;
	}

	public void setDispatchMode(String dispatchMode) {
		this.dispatchMode = dispatchMode;
	}

	public String getDestinationCenter() {
		return destinationCenter;
	}

	public void setDestinationCenter(String destinationCenter) {
		this.destinationCenter = destinationCenter;
	}

	/**
	 * The accessor names getrBillcode and setrBillcode keep the field's lowercase r directly after
	 * get and set; anything that looks this property up by name must use that exact form.
	 */
	public String getrBillcode() {
		return rBillcode;
	}

	public void setrBillcode(String rBillcode) {
		this.rBillcode = rBillcode;
	}

	public String getGoodsPayment() {
		return goodsPayment;
	}

	public void setGoodsPayment(String goodsPayment) {
		this.goodsPayment = goodsPayment;
	}

	public String getAcceptMan() {
		return acceptMan;
	}

	public void setAcceptMan(String acceptMan) {
		this.acceptMan = acceptMan;
	}

	public String getTakePieceEmployee() {
		return takePieceEmployee;
	}

	public void setTakePieceEmployee(String takePieceEmployee) {
		this.takePieceEmployee = takePieceEmployee;
	}

	public String getSettlementWeight() {
		return settlementWeight;
	}

	public void setSettlementWeight(String settlementWeight) {
		this.settlementWeight = settlementWeight;
	}

	public String getCube() {
		return cube;
	}

	public void setCube(String cube) {
		this.cube = cube;
	}

	/**
	 * dispatchSite has no initializer, so unlike acceptManAddress and the other address fields it
	 * is returned as null until set.
	 */
	public String getDispatchSite() {
		return dispatchSite;
	}

	public void setDispatchSite(String dispatchSite) {
		this.dispatchSite = dispatchSite;
	}
	
}

/*
 * Plain data holder annotated for the tab_record table. It exposes a getter and setter for each
 * field of a record: sender and receiver details, pieces, weights, payment, dispatch and address
 * parts. Twenty fields carry a Column annotation, from id through POST_FLAG plus settlementWeight
 * and packageType; the other twenty-three have accessors but no column name. Strings mostly start
 * null, weights start as "0", a few text fields start empty, and the two money amounts are boxed
 * Double values that stay null until set.
 */
package com.bralaren.entity;

import android.os.Parcel;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@SuppressWarnings("serial")
@Table(name = "tab_record")
public class Record2Entity extends ScanEntity {
	/**
	 * id has no initializer, so it starts at 0, unlike the -1 default used by RecEntity,
	 * RecordEntity and SalesRecEntity.
	 */
	@Column(name = "_id")
	@Id
	private int id;

	@Column(name = "bill_code")
	private String bill_code;
	@Column(name = "customer_name")
	private String customer_name;

	@Column(name = "send_man")
	private String send_man;
	@Column(name = "send_phone")
	private String send_phone;
	@Column(name = "send_man_address")
	private String send_man_address;

	@Column(name = "destination")
	private String destination;
	@Column(name = "accept_man")
	private String accept_man;
	@Column(name = "accept_phone")
	private String accept_phone;

	@Column(name = "accept_man_address")
	private String accept_man_address;
	@Column(name = "piece_number")
	private String piece_number;
	@Column(name = "payment_type")
	private String payment_type;

	/**
	 * Weight and volume are kept as text. fee_weight, volume and settlementWeight start as "0"
	 * instead of null, so code reading them before any setter runs gets "0" rather than null.
	 */
	@Column(name = "fee_weight")
	private String fee_weight = "0";
	@Column(name = "volume")
	private String volume = "0";
	@Column(name = "r_billcode")
	private String r_billcode;
	@Column(name = "billcode_sub")
	private String billcode_sub;
	@Column(name = "scan_date")
	private String scan_date;
	/**
	 * POST_FLAG is the only int column besides id and starts at 0. The setter assigns it without
	 * this because the parameter name pOST_FLAG differs from the field in case.
	 */
	@Column(name = "POST_FLAG")
	private int POST_FLAG = 0;
	/**
	 * From here on, only settlementWeight and packageType carry a Column annotation. dispatchSite,
	 * freight and the other fields have accessors but no column name.
	 */
	private String dispatchSite; // 派送点
	private String freight; // 运费
	/**
	 * blMessage, blCheck and blupdate are plain ints that start at 0. Nothing in this class
	 * changes them apart from their setters.
	 */
	private int blMessage; // 短信信息标记
	private int blCheck;// 打包回单审核标记
	@Column(name = "settlementWeight")
	private String settlementWeight = "0";// 结算重量
	private String goodsType;// 货物类型
	private String paiMode;// 牌子标示
	@Column(name = "packageType")
	private String packageType;// 包裹类型
	private String invoiceNumber; // 发票号

	private int blupdate; // 在收件录单填写完之后置1
	/**
	 * remark, destinationCode, orderBillCode and soonPieceType start empty. The other unannotated
	 * strings start null.
	 */
	private String remark = ""; // 订单备注
	private String destinationCode = ""; // 目的地代码
	private String orderBillCode = ""; // 完整单号
	private String goodName;// 物品名称

	private String soonPieceType = "";// 物品类型

	/**
	 * topayment and goodsPayment are boxed Double values, so each is null until set. Unboxing an
	 * unset one to a primitive double throws NullPointerException.
	 */
	private Double topayment; // 到付金额
	private String takePieceEmployee; // 取件员工

	private String dispatchFinanceCenterCode; // 选择派送点所属营业部编码
	private String acceptManCompany; // 客户单位

	private String dispatchMode; // 配送方式

	/**
	 * Returns null when no amount has been set.
	 */
	public Double getTopayment() {
		return topayment;
	}

	public void setTopayment(Double topayment) {
		this.topayment = topayment;
	}

	public String getTakePieceEmployee() {
		return takePieceEmployee;
	}

	public void setTakePieceEmployee(String takePieceEmployee) {
		this.takePieceEmployee = takePieceEmployee;
	}

	public String getDispatchMode() {
		return dispatchMode;
	}

	public void setDispatchMode(String dispatchMode) {
		this.dispatchMode = dispatchMode;
	}

	public String getAccept_phone() {
		return accept_phone;
	}

	public void setAccept_phone(String accept_phone) {
		this.accept_phone = accept_phone;
	}

	public int getPOST_FLAG() {
		return POST_FLAG;
	}

	public void setPOST_FLAG(int pOST_FLAG) {
		POST_FLAG = pOST_FLAG;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBill_code() {
		return bill_code;
	}

	public void setBill_code(String bill_code) {
		this.bill_code = bill_code;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getSend_man() {
		return send_man;
	}

	public void setSend_man(String send_man) {
		this.send_man = send_man;
	}

	public String getSend_phone() {
		return send_phone;
	}

	public void setSend_phone(String send_phone) {
		this.send_phone = send_phone;
	}

	public String getSend_man_address() {
		return send_man_address;
	}

	public void setSend_man_address(String send_man_address) {
		this.send_man_address = send_man_address;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getAccept_man() {
		return accept_man;
	}

	public void setAccept_man(String accept_man) {
		this.accept_man = accept_man;
	}

	public String getAccept_man_address() {
		return accept_man_address;
	}

	public void setAccept_man_address(String accept_man_address) {
		this.accept_man_address = accept_man_address;
	}

	public String getPiece_number() {
		return piece_number;
	}

	public void setPiece_number(String piece_number) {
		this.piece_number = piece_number;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public String getFee_weight() {
		return fee_weight;
	}

	public void setFee_weight(String fee_weight) {
		this.fee_weight = fee_weight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getR_billcode() {
		return r_billcode;
	}

	public void setR_billcode(String r_billcode) {
		this.r_billcode = r_billcode;
	}

	public String getBillcode_sub() {
		return billcode_sub;
	}

	public void setBillcode_sub(String billcode_sub) {
		this.billcode_sub = billcode_sub;
	}

	public String getScan_date() {
		return scan_date;
	}

	public void setScan_date(String scan_date) {
		this.scan_date = scan_date;
	}

	public String getPaiMode() {
		return paiMode;
	}

	public void setPaiMode(String paiMode) {
		this.paiMode = paiMode;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getSettlementWeight() {
		return settlementWeight;
	}

	public void setSettlementWeight(String settlementWeight) {
		this.settlementWeight = settlementWeight;
	}

	public String getPackageType() {
		return packageType;
	}

	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}

	/**
	 * The backing field is declared below this pair. For instance fields in Java, where the
	 * declaration sits does not change initialization.
	 */
	public String getSendManCompany() {
		return sendManCompany;
	}

	public void setSendManCompany(String sendManCompany) {
		this.sendManCompany = sendManCompany;
	}

	/**
	 * sendManCompany has no Column annotation and no initializer, so it starts null.
	 */
	private String sendManCompany;

	public String getDispatchSite() {
		return dispatchSite;
	}

	public void setDispatchSite(String dispatchSite) {
		this.dispatchSite = dispatchSite;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public int getBlMessage() {
		return blMessage;
	}

	public void setBlMessage(int blMessage) {
		this.blMessage = blMessage;
	}

	public int getBlCheck() {
		return blCheck;
	}

	public void setBlCheck(int blCheck) {
		this.blCheck = blCheck;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	/**
	 * The three receiver address parts carry no Column annotation and start null.
	 */
	private String acceptProvince;// 收件人的省份

	private String acceptCity;// 收件人的城市

	private String acceptCounty;// 收件人的县区
	private Double goodsPayment; // 代收货款

	public String getAcceptProvince() {
		return acceptProvince;
	}

	public void setAcceptProvince(String acceptProvince) {
		this.acceptProvince = acceptProvince;
	}

	public String getAcceptCity() {
		return acceptCity;
	}

	public void setAcceptCity(String acceptCity) {
		this.acceptCity = acceptCity;
	}

	public String getAcceptCounty() {
		return acceptCounty;
	}

	public void setAcceptCounty(String acceptCounty) {
		this.acceptCounty = acceptCounty;
	}

	/**
	 * Returns null until setGoodsPayment stores a value, the same as getTopayment.
	 */
	public Double getGoodsPayment() {
		return goodsPayment;
	}

	public void setGoodsPayment(Double goodsPayment) {
		this.goodsPayment = goodsPayment;
	}

	public int getBlupdate() {
		return blupdate;
	}

	public void setBlupdate(int blupdate) {
		this.blupdate = blupdate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDestinationCode() {
		return destinationCode;
	}

	public void setDestinationCode(String destinationCode) {
		this.destinationCode = destinationCode;
	}

	public String getOrderBillCode() {
		return orderBillCode;
	}

	public void setOrderBillCode(String orderBillCode) {
		this.orderBillCode = orderBillCode;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getSoonPieceType() {
		return soonPieceType;
	}

	public void setSoonPieceType(String soonPieceType) {
		this.soonPieceType = soonPieceType;
	}

	public String getAcceptManCompany() {
		return acceptManCompany;
	}

	public void setAcceptManCompany(String acceptManCompany) {
		this.acceptManCompany = acceptManCompany;
	}

	public String getDispatchFinanceCenterCode() {
		return dispatchFinanceCenterCode;
	}

	public void setDispatchFinanceCenterCode(String dispatchFinanceCenterCode) {
		this.dispatchFinanceCenterCode = dispatchFinanceCenterCode;
	}

	/**
	 * 0 declares that no file descriptors are part of this object's parcel content.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}

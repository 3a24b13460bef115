/*
 * Holds one consignment bill's data (codes, sites, sender and receiver details, goods, weights,
 * fees and flags) as a mutable Serializable bean with accessor pairs and no other logic. No field
 * has an initializer, so a new instance has every property null, and no setter validates, converts
 * or cross-checks its input. Numbers are boxed Integer or Double, so an unset value is null rather
 * than zero. No serialVersionUID is declared, so Java derives one from the class shape; adding or
 * removing a field changes it, and copies serialized before the change then fail to deserialize.
 */
package com.bralaren.entity;

import java.io.Serializable;

/**
 * 托运单
 */
public class BillEntity implements Serializable {

    /**
     * 托运单号
     */
    private String billCode;

    /**
     * 登记日期
     */
    private String registerDate;

    /**
     * 发货网点
     */
    private String sendSite;

    /**
     * 件数
     */
    private Integer pieceNumber;

    /**
     * 货物类型代码
     */
    private String sendgoodsType;

    /**
     * Kept apart from sendgoodsType and goodsType. The class never copies one into another, so
     * callers must set each one they need.
     */
    private String classType;

    /**
     * 收货联系人
     */
    private String acceptMan;

    /**
     * 收货人电话
     */
    private String acceptManPhone;

    /**
     * 收货地址
     */
    private String acceptManAddress;

    /**
     * 货物名称
     */
    private String goodsName;

    /**
     * 包装类型
     */
    private String packType;

    /**
     * 实际重量
     */
    private Double weight;

    /**
     * 建议保价价格
     */
    private Double valuationPrice;

    /**
     * This field and dispatchFinanceCenter are independent strings with no shared default and no
     * check.
     */
    private String sendFinanceCenter;

    private String dispatchFinanceCenter;

    /**
     * 客户名称
     */
    private String customerName;

    /**
     * 中转地点
     */
    private String transferCenter;

    /**
     * Stored separately from billCode. Nothing here derives one from the other, so changing
     * billCode leaves billCodeSub as it was.
     */
    private String billCodeSub;

    /**
     * dispatchSite, sendSite and registerSite are three independent site strings; none defaults
     * from another.
     */
    private String dispatchSite;

    /**
     * A plain string with no generation logic here; a new bill has a null guid until a caller sets
     * one.
     */
    private String guid;

    /**
     * destinationCity, province and city form one of three separate location groups, alongside
     * provinceName/cityName/countyName and acceptProvince/acceptCity/acceptCounty. Setting one
     * group never updates another.
     */
    private String destinationCity;

    private String province;

    private String city;

    /**
     * sendMan is separate from sendManCompany, sendManPhone and sendManAddress, which are each set
     * on their own.
     */
    private String sendMan;

    /**
     * 货物类型名称2
     */
    private String goodsType2;

    /**
     * 货物类型名称1
     */
    private String goodsType;

    /**
     * 登记网点
     */
    private String registerSite;

    /**
     * 取件员
     */
    private String takePieceEmployee;

    /**
     * 快取件类型：0普通1快件2快递员件
     */
    private String soonPieceType;

    /**
     * A free text code. Like every String here, the bean accepts null or empty without complaint.
     */
    private String customerType;

    //目的省份
    private String provinceName;

    //目的城市
    private String cityName;

    //目的县区
    private String countyName;

    /**
     * 取件员编码
     */
    private String takePieceEmployeeCode;

    /**
     * 获取付款类型
     */
    private String paymentType;

    /**
     * A boxed Double, where null means not set and differs from 0.0. Totals built from it must
     * handle null before unboxing.
     */
    private Double upstairsFee;

    /**
     * 分区号
     */
    private String monthNumber;

    /**
     *寄件方单位
     */
    private String sendManCompany;

    /**
     *寄件方电话
     */
    private String sendManPhone;

    /**
     *寄件方地址
     */
    private String sendManAddress;

    /**
     *发件人地址
     */
    private String sendAddress;

    /**
     *目的地
     */
    private String destination;

    /**
     *计费重量
     */
    private Double feeWeight;

    /**
     *运费
     */
    private Double freight;

    /**
     *派送日期
     */
    private String dispatchDate;

    /**
     *备注
     */
    private String remark;

    /**
     *保险
     */
    private Double insurance;

    /**
     *是否已回单
     */
    private Integer blReturnBill;

    /**
     *原托运单单号
     */
    private String rBillcode;

    /**
     * acceptCust and acceptCustCode are set independently, so a name and a code can disagree if
     * only one is updated.
     */
    private String acceptCust;

    private String acceptCustCode;

    /**
     *是否直转发件
     */
    private  Integer isDirectSchool;

    /**
     * customerCode and customerFullName relate to the collection amount but are stored
     * independently of customerName and acceptCustCode.
     */
    private String customerCode;//代收所属客户代码

    private String registerMan;//开单员

    private String disMan;//司机 多个之间用逗号分隔

    /**
     * A numeric amount, while goodsPayment below is a String. The two are unrelated fields, and
     * neither updates the other.
     */
    private Double topayment;//代收货款金额

    private String sendBrand;//品牌类型

    private String customerFullName;//代收货款归属客户全称

    private String dpCode;//集散点

    private String packageContent;//包装内容

    /**
     * Separate from pieceNumber; both are nullable Integer counts with no link between them.
     */
    private Integer number;

    private String acceptProvince;

    private String acceptCity;

    private String acceptCounty;

    /**
     * Text, unlike the Double weight fields. Reading it as a number needs parsing, and
     * Double.parseDouble throws NumberFormatException for "" or non-numeric text.
     */
    private String billWeight;

    private String dispatchMode;

    private String goodsPayment;

    /**
     * volume, volumeWeight and settlementWeight are stored as given, and the class computes none
     * of them. For example, setting volume to 0.5 leaves volumeWeight unchanged.
     */
    private Double volume;// 体积
    private Double volumeWeight;// 体积重量
    private Double settlementWeight;// 结算重量
    private String invoiceNumber;//发票号

    public String getBillCode() {
        return billCode;
    }

    /**
     * Stores any value, including null or "", without trimming or format checks.
     */
    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    /**
     * Returns the boxed value. On a fresh bill, int n = bill.getPieceNumber() throws
     * NullPointerException because unboxing null fails.
     */
    public Integer getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(Integer pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public String getSendgoodsType() {
        return sendgoodsType;
    }

    public void setSendgoodsType(String sendgoodsType) {
        this.sendgoodsType = sendgoodsType;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    /**
     * The same unboxing rule as pieceNumber applies: check for null before using weight in
     * arithmetic such as weight * rate.
     */
    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getValuationPrice() {
        return valuationPrice;
    }

    public void setValuationPrice(Double valuationPrice) {
        this.valuationPrice = valuationPrice;
    }

    public String getSendFinanceCenter() {
        return sendFinanceCenter;
    }

    public void setSendFinanceCenter(String sendFinanceCenter) {
        this.sendFinanceCenter = sendFinanceCenter;
    }

    public String getDispatchFinanceCenter() {
        return dispatchFinanceCenter;
    }

    public void setDispatchFinanceCenter(String dispatchFinanceCenter) {
        this.dispatchFinanceCenter = dispatchFinanceCenter;
    }

    /**
     * Returns customerName only. customerFullName is a different field and is not used as a
     * fallback when this one is null.
     */
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTransferCenter() {
        return transferCenter;
    }

    public void setTransferCenter(String transferCenter) {
        this.transferCenter = transferCenter;
    }

    public String getBillCodeSub() {
        return billCodeSub;
    }

    public void setBillCodeSub(String billCodeSub) {
        this.billCodeSub = billCodeSub;
    }

    public String getDispatchSite() {
        return dispatchSite;
    }

    public void setDispatchSite(String dispatchSite) {
        this.dispatchSite = dispatchSite;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public String getGoodsType2() {
        return goodsType2;
    }

    public void setGoodsType2(String goodsType2) {
        this.goodsType2 = goodsType2;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getRegisterSite() {
        return registerSite;
    }

    public void setRegisterSite(String registerSite) {
        this.registerSite = registerSite;
    }

    public String getTakePieceEmployee() {
        return takePieceEmployee;
    }

    public void setTakePieceEmployee(String takePieceEmployee) {
        this.takePieceEmployee = takePieceEmployee;
    }

    public String getTakePieceEmployeeCode() {
        return takePieceEmployeeCode;
    }

    public void setTakePieceEmployeeCode(String takePieceEmployeeCode) {
        this.takePieceEmployeeCode = takePieceEmployeeCode;
    }

    /**
     * Returns the code as text, so compare it with "1".equals(...) rather than against an int;
     * null means not set.
     */
    public String getSoonPieceType() {
        return soonPieceType;
    }

    public void setSoonPieceType(String soonPieceType) {
        this.soonPieceType = soonPieceType;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Double getVolumeWeight() {
        return volumeWeight;
    }

    public void setVolumeWeight(Double volumeWeight) {
        this.volumeWeight = volumeWeight;
    }

    public Double getSettlementWeight() {
        return settlementWeight;
    }

    public void setSettlementWeight(Double settlementWeight) {
        this.settlementWeight = settlementWeight;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Double getUpstairsFee() {
        return upstairsFee;
    }

    public void setUpstairsFee(Double upstairsFee) {
        this.upstairsFee = upstairsFee;
    }

    public String getMonthNumber() {
        return monthNumber;
    }

    public void setMonthNumber(String monthNumber) {
        this.monthNumber = monthNumber;
    }

    public String getSendManCompany() {
        return sendManCompany;
    }

    public void setSendManCompany(String sendManCompany) {
        this.sendManCompany = sendManCompany;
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

    public String getSendAddress() {
        return sendAddress;
    }

    /**
     * sendAddress and sendManAddress are separate fields, so setting one leaves the other
     * unchanged.
     */
    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Double getFeeWeight() {
        return feeWeight;
    }

    /**
     * Stored without comparing it to weight or settlementWeight; the bean keeps no rule about
     * which weight is larger.
     */
    public void setFeeWeight(Double feeWeight) {
        this.feeWeight = feeWeight;
    }

    public Double getFreight() {
        return freight;
    }

    /**
     * Stores the freight as passed. Nothing here computes it from feeWeight or adds insurance or
     * upstairsFee to it.
     */
    public void setFreight(Double freight) {
        this.freight = freight;
    }

    public String getDispatchDate() {
        return dispatchDate;
    }

    public void setDispatchDate(String dispatchDate) {
        this.dispatchDate = dispatchDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Nullable like the other money fields; a value of 0.0 and an unset null are different states.
     */
    public Double getInsurance() {
        return insurance;
    }

    public void setInsurance(Double insurance) {
        this.insurance = insurance;
    }

    /**
     * An Integer flag where null, 0 and any other value are distinct states.
     * Integer.valueOf(1).equals(bill.getBlReturnBill()) tests it without unboxing null.
     */
    public Integer getBlReturnBill() {
        return blReturnBill;
    }

    public void setBlReturnBill(Integer blReturnBill) {
        this.blReturnBill = blReturnBill;
    }

    /**
     * The lowercase r after get mirrors the field name, and JavaBeans introspection derives the
     * property name rBillcode from this pair.
     */
    public String getrBillcode() {
        return rBillcode;
    }

    public void setrBillcode(String rBillcode) {
        this.rBillcode = rBillcode;
    }

    public String getAcceptCust() {
        return acceptCust;
    }

    public void setAcceptCust(String acceptCust) {
        this.acceptCust = acceptCust;
    }

    public String getAcceptCustCode() {
        return acceptCustCode;
    }

    public void setAcceptCustCode(String acceptCustCode) {
        this.acceptCustCode = acceptCustCode;
    }

    /**
     * Uses the get prefix because JavaBeans keeps is-prefixed getters for boolean properties, and
     * this field is a nullable Integer.
     */
    public Integer getIsDirectSchool() {
        return isDirectSchool;
    }

    public void setIsDirectSchool(Integer isDirectSchool) {
        this.isDirectSchool = isDirectSchool;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getRegisterMan() {
        return registerMan;
    }

    public void setRegisterMan(String registerMan) {
        this.registerMan = registerMan;
    }

    /**
     * Returns the joined string as stored. Splitting "A,B" on the comma gives two drivers, and the
     * bean itself never splits or trims.
     */
    public String getDisMan() {
        return disMan;
    }

    public void setDisMan(String disMan) {
        this.disMan = disMan;
    }

    /**
     * A nullable amount. Unlike goodsPayment it is already numeric, so it needs a null check but
     * no parsing.
     */
    public Double getTopayment() {
        return topayment;
    }

    public void setTopayment(Double topayment) {
        this.topayment = topayment;
    }

    public String getSendBrand() {
        return sendBrand;
    }

    public void setSendBrand(String sendBrand) {
        this.sendBrand = sendBrand;
    }

    public String getCustomerFullName() {
        return customerFullName;
    }

    public void setCustomerFullName(String customerFullName) {
        this.customerFullName = customerFullName;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getPackageContent() {
        return packageContent;
    }

    public void setPackageContent(String packageContent) {
        this.packageContent = packageContent;
    }

    /**
     * Returns number, not pieceNumber; the two can differ because neither setter touches the
     * other.
     */
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getBillWeight() {
        return billWeight;
    }

    /**
     * Accepts any string, for example "1.5kg", which later numeric parsing would reject.
     */
    public void setBillWeight(String billWeight) {
        this.billWeight = billWeight;
    }

    public String getDispatchMode() {
        return dispatchMode;
    }

    public void setDispatchMode(String dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    /**
     * Returns text that the bean never syncs with getTopayment, so the two can hold different
     * amounts.
     */
    public String getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(String goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public String getAcceptProvince() {
        return acceptProvince;
    }

    /**
     * The acceptProvince, acceptCity and acceptCounty accessors touch only their own fields, not
     * the provinceName group.
     */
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

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * Like the other setters, it stores the reference as passed, with no validation.
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
}

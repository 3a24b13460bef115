/*
 * Plain data holder with no annotations, interfaces or logic, mixing String, boxed Integer and
 * Double, and primitive int fields. Each getter and setter returns or stores its value unchanged.
 * Nothing here derives the all* totals from piece, number, weight or volume, or checks that any
 * two fields agree, so the code that fills an instance decides every value.
 */
package com.bralaren.entity;

public class DispAlert {

	/**
	 * Every String field starts as null except fromSite, which starts as "".
	 */
	private String billCode;
	/**
	 * The Integer and Double fields default to null, not 0. Unboxing one of them into an int or
	 * double before it has been set throws NullPointerException.
	 */
	private Integer number;
	private Double weight;
	private Double volume;
	private Double money1;
	private Double money2;
	private String sendSite;
	private String sendDate;
	private String destination;
	private String customerName;
	private Integer sendCount;
	private Integer signCount;
	/**
	 * rsCount is a String while sendCount and signCount next to it are Integer, so arithmetic on
	 * it requires parsing first.
	 */
	private String rsCount;
	private String empName;
	private String registerDate;
	private String dispatchDate;
	private String dispSite;
	private Integer piece;
	private Double topayment;
	private Double goodsPayment;
	/**
	 * 总件数
	 */
	private Integer allPiece;
	/**
	 * 总累计票数
	 */
	private Integer allNumber;
	/**
	 * 总重量
	 */
	private Double allWeight;
	/**
	 * 总体积
	 */
	private Double allVolume;
	/**
	 * Initialized to "", so getFromSite returns an empty string on a new instance.
	 * setFromSite(null) still stores null.
	 */
	private String fromSite="";
	
	/**
	 * billCount and scanCount are primitive ints, so they start at 0 and can never be null, unlike
	 * the boxed counts above.
	 */
	private int billCount;
	
	private int scanCount;

	/**
	 * Returns null until setVolume is called; the same holds for every getter in this class that
	 * returns Integer or Double.
	 */
	public Double getVolume() {
		return volume;
	}

	public void setVolume(Double volume) {
		this.volume = volume;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public String getDispatchDate() {
		return dispatchDate;
	}

	public void setDispatchDate(String dispatchDate) {
		this.dispatchDate = dispatchDate;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDispSite() {
		return dispSite;
	}

	public void setDispSite(String dispSite) {
		this.dispSite = dispSite;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getSendSite() {
		return sendSite;
	}

	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public Double getMoney1() {
		return money1;
	}

	public void setMoney1(Double money1) {
		this.money1 = money1;
	}

	public Double getMoney2() {
		return money2;
	}

	public void setMoney2(Double money2) {
		this.money2 = money2;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Integer getSendCount() {
		return sendCount;
	}

	public void setSendCount(Integer sendCount) {
		this.sendCount = sendCount;
	}

	public Integer getSignCount() {
		return signCount;
	}

	public void setSignCount(Integer signCount) {
		this.signCount = signCount;
	}

	public String getRsCount() {
		return rsCount;
	}

	public void setRsCount(String rsCount) {
		this.rsCount = rsCount;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public Integer getPiece() {
		return piece;
	}

	public void setPiece(Integer piece) {
		this.piece = piece;
	}

	public Double getTopayment() {
		return topayment;
	}

	public void setTopayment(Double topayment) {
		this.topayment = topayment;
	}

	public Double getGoodsPayment() {
		return goodsPayment;
	}

	public void setGoodsPayment(Double goodsPayment) {
		this.goodsPayment = goodsPayment;
	}

	/**
	 * allPiece and the other all* values are stored apart from piece, number, weight and volume,
	 * so setting one never updates the other.
	 */
	public Integer getAllPiece() {
		return allPiece;
	}

	public void setAllPiece(Integer allPiece) {
		this.allPiece = allPiece;
	}

	public Integer getAllNumber() {
		return allNumber;
	}

	public void setAllNumber(Integer allNumber) {
		this.allNumber = allNumber;
	}

	public Double getAllWeight() {
		return allWeight;
	}

	public void setAllWeight(Double allWeight) {
		this.allWeight = allWeight;
	}

	public Double getAllVolume() {
		return allVolume;
	}

	public void setAllVolume(Double allVolume) {
		this.allVolume = allVolume;
	}

	public String getFromSite() {
		return fromSite;
	}

	public void setFromSite(String fromSite) {
		this.fromSite = fromSite;
	}

	public int getBillCount() {
		return billCount;
	}

	public void setBillCount(int billCount) {
		this.billCount = billCount;
	}

	public int getScanCount() {
		return scanCount;
	}

	public void setScanCount(int scanCount) {
		this.scanCount = scanCount;
	}

}

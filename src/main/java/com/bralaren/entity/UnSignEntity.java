/*
 * Holds one unsigned-shipment record as thirteen string fields that can be sent through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and CREATOR rebuilds the object
 * through the private Parcel constructor, which reads them back in that same order. The class has
 * no validation. Weights, amounts and counts stay as text, so callers parse them when they need
 * numbers.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

//未签收
public class UnSignEntity implements Parcelable
{
	private String date;//发货时间
	private String billCode;//运单号
	private String subBillCode;//子单号
	private String votes;//票数
	private String weight;//重量
	private String cash;//代收货款
	private String toPay;//到付款
	private String collectingLoan;//配货款
	private String monthly;//是否包月
	private String destination;//目的地
	private String destSite;//归属网点
	private String sendSite;//发货网点
	private String sender;//发货会员
	/**
	 * Starts every field as an empty string, so a fresh instance never returns null from a getter
	 * and toString prints empty values instead of "null".
	 */
	public UnSignEntity(){
		date = "";
		billCode = "";
		subBillCode = "";
		votes = "";
		weight ="";
		cash = "";
		toPay = "";
		collectingLoan = "";
		monthly = "";
		destination = "";
		destSite = "";
		sendSite = "";
		sender = "";
	}
	/**
	 * Parcel strings are positional, so these reads must follow the exact order used in
	 * writeToParcel. If either side is reordered or a field is added to only one side, each value
	 * after that point lands in the wrong field.
	 */
	private UnSignEntity(Parcel in){
		date = in.readString();
		billCode = in.readString();
		subBillCode = in.readString();
		votes = in.readString();
		weight =in.readString();
		cash = in.readString();
		toPay = in.readString();
		collectingLoan = in.readString();
		monthly = in.readString();
		destination = in.readString();
		destSite = in.readString();
		sendSite = in.readString();
		sender = in.readString();
	}
	/**
	 * Stores each argument as given. Unlike the no-arg constructor, it does not replace null with
	 * an empty string.
	 */
	public UnSignEntity(String date, String billCode, String subBillCode,
			String votes, String weight, String cash, String toPay,
			String collectingLoan, String monthly, String destination,
			String destSite, String sendSite, String sender) {
		super();
		this.date = date;
		this.billCode = billCode;
		this.subBillCode = subBillCode;
		this.votes = votes;
		this.weight = weight;
		this.cash = cash;
		this.toPay = toPay;
		this.collectingLoan = collectingLoan;
		this.monthly = monthly;
		this.destination = destination;
		this.destSite = destSite;
		this.sendSite = sendSite;
		this.sender = sender;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public String getSubBillCode() {
		return subBillCode;
	}
	public void setSubBillCode(String subBillCode) {
		this.subBillCode = subBillCode;
	}
	public String getVotes() {
		return votes;
	}
	public void setVotes(String votes) {
		this.votes = votes;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getToPay() {
		return toPay;
	}
	public void setToPay(String toPay) {
		this.toPay = toPay;
	}
	public String getCollectingLoan() {
		return collectingLoan;
	}
	public void setCollectingLoan(String collectingLoan) {
		this.collectingLoan = collectingLoan;
	}
	public String getMonthly() {
		return monthly;
	}
	public void setMonthly(String monthly) {
		this.monthly = monthly;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getDestSite() {
		return destSite;
	}
	public void setDestSite(String destSite) {
		this.destSite = destSite;
	}
	public String getSendSite() {
		return sendSite;
	}
	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}

	/**
	 * Returns 0 because the record holds only strings and writes no file descriptors into the
	 * parcel.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}
	/**
	 * The write order here is the format that the Parcel constructor reads. Keep the two lists in
	 * step, field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(date);
		dest.writeString(billCode);
		dest.writeString(subBillCode);
		dest.writeString(votes);
		dest.writeString(weight);
		dest.writeString(cash);
		dest.writeString(toPay);
		dest.writeString(collectingLoan);
		dest.writeString(monthly);
		dest.writeString(destination);
		dest.writeString(destSite);
		dest.writeString(sendSite);
		dest.writeString(sender);
		
	}
	/**
	 * The Parcelable framework looks for a public static final field named CREATOR.
	 * createFromParcel passes the parcel to the private constructor, and newArray only allocates
	 * an array of nulls of the requested size.
	 */
	public final static Parcelable.Creator<UnSignEntity> CREATOR = new Creator<UnSignEntity>()
	{

		@Override
		public UnSignEntity createFromParcel(Parcel in)
		{
			return new UnSignEntity(in);
		}

		@Override
		public UnSignEntity[] newArray(int size)
		{
			return new UnSignEntity[size];
		}

	};
	
	@Override
	public String toString()
	{
		// Starts with Object's default text (class name and hash), then appends a bracketed
		// name:value pair for each field. Every pair is followed by a comma, including the last.
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("[date:"+date+"],");
		sb.append("[billCode:"+billCode+"],");
		sb.append("[subBillCode:"+subBillCode+"],");
		sb.append("[votes:"+votes+"],");
		sb.append("[weight:"+weight+"],");
		sb.append("[cash:"+cash+"],");
		sb.append("[toPay:"+toPay+"],");
		sb.append("[collectingLoan:"+collectingLoan+"],");
		sb.append("[monthly:"+monthly+"],");
		sb.append("[destination:"+destination+"],");
		sb.append("[destSite:"+destSite+"],");
		sb.append("[sendSite:"+sendSite+"],");
		sb.append("[sender:"+sender+"],");
		return sb.toString();
		
	}
	

}

/*
 * Holds one billing summary row as eleven String fields and moves it between Android components as
 * a Parcel. Every field starts as an empty string, but the full constructor and the setters store
 * whatever they are given, null included. writeToParcel and the private Parcel constructor walk
 * the fields in one fixed order, and the creator builds instances through that constructor.
 * toString only formats the fields for logging.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BillManagementEntity implements Parcelable{

	private String billDate="";
	//客户账号
	private String customerNumber="";
	//客户名称
	private String customerName="";
	//账期
	private String BillPeroid="";
	//账期月份
	private String BillMonth="";
	//票数
	private String count="";
	//地址
	private String address="";
	//备注
	private String remarks="";
	//客户所在营业部
	private String identify="";
	//账单金额
	private String billMoney="";
	//应收金额
	private String receivableMoney="";
	public String getBillDate() {
		return billDate;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	public String getCustomerNumber() {
		return customerNumber;
	}
	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getBillPeroid() {
		return BillPeroid;
	}
	public void setBillPeroid(String billPeroid) {
		BillPeroid = billPeroid;
	}
	public String getBillMonth() {
		return BillMonth;
	}
	public void setBillMonth(String billMonth) {
		BillMonth = billMonth;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getIdentify() {
		return identify;
	}
	public void setIdentify(String identify) {
		this.identify = identify;
	}
	public String getBillMoney() {
		return billMoney;
	}
	public void setBillMoney(String billMoney) {
		this.billMoney = billMoney;
	}
	public String getReceivableMoney() {
		return receivableMoney;
	} 

	public void setReceivableMoney(String receivableMoney) {
		this.receivableMoney = receivableMoney;
	}


	public BillManagementEntity(){}
	/**
	 * Rebuilds an instance by reading eleven strings in exactly the order writeToParcel writes
	 * them. Adding, removing or reordering a field on one side without the other shifts every
	 * later value into the wrong field. A null written for a field reads back as null, not as the
	 * empty default.
	 */
	private BillManagementEntity(Parcel source){
		billDate = source.readString();
		customerNumber = source.readString();
		customerName=source.readString();
		BillPeroid=source.readString();
		BillMonth=source.readString();
		count=source.readString();
		address=source.readString();
		remarks=source.readString();
		identify=source.readString();
		billMoney=source.readString();
		receivableMoney=source.readString();
	}
	
	/**
	 * Parameters follow the same order as the fields and the parcel layout. A null argument
	 * replaces the empty-string default.
	 */
	public BillManagementEntity(String billDate, String customerNumber, String customerName, String billPeroid, String billMonth, String count, String address, String remarks, String identify, String billMoney, String receivableMoney) {
		this.billDate=billDate;
		this.customerNumber=customerNumber;
		this.customerName=customerName;
		this.BillPeroid=billPeroid;
		this.BillMonth=billMonth;
		this.count=count;
		this.address=address;
		this.remarks=remarks;
		this.identify=identify;
		this.billMoney=billMoney;
		this.receivableMoney=receivableMoney;
	}

	/**
	 * 0 declares no file descriptors among the parcel contents, which holds because every field is
	 * a String.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(billDate);
		dest.writeString(customerNumber);
		dest.writeString(customerName);
		dest.writeString(BillPeroid);
		dest.writeString(BillMonth);
		dest.writeString(count);
		dest.writeString(address);
		dest.writeString(remarks);
		dest.writeString(identify);
		dest.writeString(billMoney);
		dest.writeString(receivableMoney);
	}

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR. This object is
     * exposed under that name by the alias below, which points to the same instance.
     */
    public static final Parcelable.Creator<BillManagementEntity> CREATE = new Parcelable.Creator<BillManagementEntity>() {
		
		@Override
		public BillManagementEntity createFromParcel(Parcel source) {
			return new BillManagementEntity(source);
		}

		@Override
		public BillManagementEntity[] newArray(int size) {
			return new BillManagementEntity[size];
		}
	};

	public static final Parcelable.Creator<BillManagementEntity> CREATOR = CREATE;

	@Override
	public String toString(){

		// Starts with Object's default class-and-hash text, then adds one bracket per field with
		// the label and value joined without a separator. A customerName of "A" prints as
		// [customerNameA], and every bracket, the last included, is followed by a comma.
		return super.toString() + new StringBuilder()
		.append("[billDate" +billDate + "],")
		.append("[customerNumber" +customerNumber + "],")
		.append("[customerName" + customerName+ "],")
		.append("[BillPeroid" + BillPeroid+ "],")
		.append("[BillMonth" + BillMonth+ "],")
		.append("[count" + count+ "],")
		.append("[address" + address+ "],")
		.append("[remarks" + remarks+ "],")
		.append("[identify" + identify+ "],")
		.append("[billMoney" + billMoney+ "],")
		.append("[receivableMoney" + receivableMoney+ "],")
				.toString();

	}
}

/*
 * Holds one customer's statement: customer code and name, send and return piece counts with their
 * charges, a total and a period, all kept as strings beside an int id. The project's annotations
 * tag the class with a table name and each field with a column name, and the object moves through
 * Android Parcels. writeToParcel writes id and then eight strings. The CREATOR's createFromParcel
 * reads them back in that order and passes them to the constructor, so all three places must
 * change together.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/** 对帐单 */
@Table(name = "tab_customer")
public class MonthlyBillEntity implements Parcelable {

	/** 编号 */
	@Column(name = "_id")
	@Id
	private int id = -1;

	/** 客户编号 */
	@Column(name = "customerCode")
	private String customerCode = "";

	/** 客户名称 */
	@Column(name = "customerName")
	private String customerName = "";

	/** 发件数量 */
	@Column(name = "sendPiece")
	private String sendPiece = "";

	/** 发件费用 */
	@Column(name = "sendFirgtht")
	private String sendFirgtht = "";

	/** 回单数量 */
	@Column(name = "dispPiece")
	private String dispPiece = "";

	/** 回单费用 */
	@Column(name = "dispFirght")
	private String dispFirght = "";

	/** 总费用 */
	@Column(name = "dispfreight")
	private String dispfreight = "";

	/** 对账年月 */
	@Column(name = "years")
	private String years = "";

	/**
	 * The only constructor, taking every field in declaration order. Values are stored as given,
	 * so null arguments replace the empty-string defaults.
	 */
	public MonthlyBillEntity(int id, String customerCode, String customerName,
			String sendPiece, String sendFirgtht, String dispPiece,
			String dispFirght, String dispfreight, String years) {

		this.id = id;
		this.customerCode = customerCode;
		this.customerName = customerName;
		this.sendPiece = sendPiece;
		this.sendFirgtht = sendFirgtht;
		this.dispPiece = dispPiece;
		this.dispFirght = dispFirght;
		this.dispfreight = dispfreight;
		this.years = years;
	}
	


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getSendPiece() {
		return sendPiece;
	}

	public void setSendPiece(String sendPiece) {
		this.sendPiece = sendPiece;
	}

	public String getSendFirgtht() {
		return sendFirgtht;
	}

	public void setSendFirgtht(String sendFirgtht) {
		this.sendFirgtht = sendFirgtht;
	}

	public String getDispPiece() {
		return dispPiece;
	}

	public void setDispPiece(String dispPiece) {
		this.dispPiece = dispPiece;
	}

	public String getDispFirght() {
		return dispFirght;
	}

	public void setDispFirght(String dispFirght) {
		this.dispFirght = dispFirght;
	}

	public String getDispfreight() {
		return dispfreight;
	}

	public void setDispfreight(String dispfreight) {
		this.dispfreight = dispfreight;
	}

	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	/**
	 * Returns 0 since none of the fields is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The order here is the parcel format: id as an int, then customerCode through years as
		// strings. createFromParcel must read them in the same sequence.
		dest.writeInt(id);
		dest.writeString(customerCode);
		dest.writeString(customerName);
		dest.writeString(sendPiece);
		dest.writeString(sendFirgtht);
		dest.writeString(dispPiece);
		dest.writeString(dispFirght);
		dest.writeString(dispfreight);
		dest.writeString(years);

	}

	public static final Parcelable.Creator<MonthlyBillEntity> CREATOR = new Parcelable.Creator<MonthlyBillEntity>() {

		@Override
		public MonthlyBillEntity createFromParcel(Parcel source) {
			// Reads the int id first, then the eight strings in write order; reading a string
			// before the int would misalign every value that follows. Strings written as null come
			// back as null.
			int id = source.readInt();
			String customerCode = source.readString();
			String customerName = source.readString();
			String sendPiece = source.readString();
			String sendFirgtht = source.readString();
			String dispPiece = source.readString();
			String dispFirght = source.readString();
			String dispfreight = source.readString();
			String years = source.readString();
			return new MonthlyBillEntity(id, customerCode, customerName,
					sendPiece, sendFirgtht, dispPiece, dispFirght, dispfreight,
					years);
		}

		@Override
		public MonthlyBillEntity[] newArray(int size) {
			return new MonthlyBillEntity[size];
		}

	};

}

/*
 * Holds one fine record as ten text fields and lets it travel through an Android Parcel. Each
 * field starts as an empty string. writeToParcel writes the fields in a fixed order, and the
 * private Parcel constructor reads them back in that same order. Android finds that constructor
 * through the CREATOR field, which it looks up by name; CREATE is the same creator object under a
 * second name. A field added to the class must go into both methods at the same position, or every
 * later field is read into the wrong slot.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FineRecordEntity implements Parcelable {

	/** 罚款员工 */
	private String fineEmployee = "";

	/** 罚款金额 */
	private String fineMoney = "";

	/** 运单号 */
	private String bill = "";

	/** 罚款类型 **/
	private String fineType = "";

	/** 罚款原因 */
	private String fineWhy = "";

	/** 备注 */
	private String fineRemarks = "";

	/** 罚款时间 */
	private String time = "";

	/** 经办人 */
	private String who = "";

	/** 部门 */
	private String department = "";

	/** 网点 */
	private String site = "";

	public FineRecordEntity() {
		super();
	}

	/**
	 * Rebuilds an instance from a parcel written by writeToParcel. Each readString takes the next
	 * string in sequence, so this order must mirror the write order exactly. A null written by the
	 * sender comes back as null and replaces the empty-string default.
	 */
	private FineRecordEntity(Parcel source) {
		fineEmployee = source.readString();
		fineMoney = source.readString();
		bill = source.readString();
		fineType = source.readString();
		fineWhy = source.readString();
		fineRemarks = source.readString();
		time = source.readString();
		who = source.readString();
		department = source.readString();
		site = source.readString();
	}

	/**
	 * Sets all ten fields as given, with no checks, so null arguments are stored as null rather
	 * than the empty-string defaults.
	 */
	public FineRecordEntity(String fineEmployee, String fineMoney, String bill, String fineType, String fineWhy, String fineRemarks, String time, String who, String department,String site) {

		this.fineEmployee = fineEmployee;
		this.fineMoney = fineMoney;
		this.bill = bill;
		this.fineType = fineType;
		this.fineWhy = fineWhy;
		this.fineRemarks = fineRemarks;
		this.time = time;
		this.who = who;
		this.department = department;
		this.site=site;
	}

	public String getFineEmployee() {
		return fineEmployee;
	}

	public void setFineEmployee(String fineEmployee) {
		this.fineEmployee = fineEmployee;
	}

	public String getFineMoney() {
		return fineMoney;
	}

	public void setFineMoney(String fineMoney) {
		this.fineMoney = fineMoney;
	}

	public String getBill() {
		return bill;
	}

	public void setBill(String bill) {
		this.bill = bill;
	}

	public String getFineType() {
		return fineType;
	}

	public void setFineType(String fineType) {
		this.fineType = fineType;
	}

	public String getFineWhy() {
		return fineWhy;
	}

	public void setFineWhy(String fineWhy) {
		this.fineWhy = fineWhy;
	}

	public String getFineRemarks() {
		return fineRemarks;
	}

	public void setFineRemarks(String fineRemarks) {
		this.fineRemarks = fineRemarks;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWho() {
		return who;
	}

	public void setWho(String who) {
		this.who = who;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(fineEmployee);
		dest.writeString(fineMoney);
		dest.writeString(bill);
		dest.writeString(fineType);
		dest.writeString(fineWhy);
		dest.writeString(fineRemarks);
		dest.writeString(time);
		dest.writeString(who);
		dest.writeString(department);
		dest.writeString(site);

	}

	@Override
	public String toString() {
		// Starts from Object's default text, the class name and hash code, then appends each field
		// in brackets with the name run straight into the value and a trailing comma; a fineMoney
		// of 50 adds [fineMoney50],.
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("[fineEmployee" + this.fineEmployee + "],");
		sb.append("[fineMoney" + this.fineMoney + "],");
		sb.append("[bill" + this.bill + "],");
		sb.append("[fineType" + this.fineType + "],");
		sb.append("[fineWhy" + this.fineWhy + "],");
		sb.append("[fineRemarks" + this.fineRemarks + "],");
		sb.append("[time" + this.time + "],");
		sb.append("[who" + this.who + "],");
		sb.append("[department" + this.department + "],");
		sb.append("[site" + this.site + "],");
		return sb.toString();

	}

	public static final Parcelable.Creator<FineRecordEntity> CREATE = new Parcelable.Creator<FineRecordEntity>() {

		@Override
		public FineRecordEntity createFromParcel(Parcel source) {
			return new FineRecordEntity(source);
		}

		@Override
		public FineRecordEntity[] newArray(int size) {
			return new FineRecordEntity[size];
		}

	};

	public static final Parcelable.Creator<FineRecordEntity> CREATOR = CREATE;
}

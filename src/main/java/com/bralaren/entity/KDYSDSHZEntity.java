/*
 * Carries one row of daily courier pickup counts: a date, four count fields kept as strings, and
 * the courier name. The project's annotations tag the class with a table name and each field with
 * a column name. The object can be passed through an Android Parcel, where writeToParcel and the
 * CREATOR's createFromParcel must keep the same field order, id first as an int and then six
 * strings.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/** 揽件员上门收件统计表实体 */
@Table(name = "tab_KDYSDSHZ")
public class KDYSDSHZEntity implements Parcelable {

	/**
	 * Marked as the key column _id; it starts at -1 until the constructor or setId supplies a
	 * value.
	 */
	@Column(name = "_id")
	@Id
	/** 编号*/
	private int id = -1;
	
	@Column(name = "dates")
	/** 日期*/
	private String dates = "";
	
	@Column(name = "sendCounts")
	/** 应收件个数*/
	private String sendCounts = "";
	
	@Column(name = "recCountsSign")
	/** 已收件个数*/
	private String recCountsSign = "";
	
	@Column(name = "recWeisignCount")
	/** 未收件个数*/
	private String recWeisignCount = "";
	
	@Column(name = "dispCounts")
	/** 已送回个数*/
	private String dispCounts = "";
	
	@Column(name = "empName")
	/** 快递员名字*/
	private String empName = "";

	public KDYSDSHZEntity() {
		
	}
	/**
	 * Sets every field directly. createFromParcel calls it, so its parameter order is the order in
	 * which parcel values are passed in.
	 */
	public KDYSDSHZEntity(int id, String dates, String sendCounts,
			String recCountsSign, String recWeisignCount, String dispCounts,
			String empName) {
		this.id = id;
		this.dates = dates;
		this.sendCounts = sendCounts;
		this.recCountsSign = recCountsSign;
		this.recWeisignCount = recWeisignCount;
		this.dispCounts = dispCounts;
		this.empName = empName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getSendCounts() {
		return sendCounts;
	}

	public void setSendCounts(String sendCounts) {
		this.sendCounts = sendCounts;
	}

	public String getRecCountsSign() {
		return recCountsSign;
	}

	public void setRecCountsSign(String recCountsSign) {
		this.recCountsSign = recCountsSign;
	}

	public String getRecWeisignCount() {
		return recWeisignCount;
	}

	public void setRecWeisignCount(String recWeisignCount) {
		this.recWeisignCount = recWeisignCount;
	}

	public String getDispCounts() {
		return dispCounts;
	}

	public void setDispCounts(String dispCounts) {
		this.dispCounts = dispCounts;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The int id is written before the strings; reading must call readInt first, or every
		// later string is shifted.
		dest.writeInt(id);
		dest.writeString(dates);
		dest.writeString(sendCounts);
		dest.writeString(recCountsSign);
		dest.writeString(recWeisignCount);
		dest.writeString(dispCounts);
		dest.writeString(empName);
	}
	
	public static final Parcelable.Creator<KDYSDSHZEntity> CREATOR = new Parcelable.Creator<KDYSDSHZEntity>() {

		@Override
		public KDYSDSHZEntity createFromParcel(Parcel source) {
			// Reads values in the exact order writeToParcel wrote them, then hands them to the
			// full constructor; a null string written by the sender stays null here.
			int id = source.readInt();
			String dates = source.readString();
			String sendCounts = source.readString();
			String recCountsSign = source.readString();
			String recWeisignCount = source.readString();
			String dispCounts = source.readString();
			String empName = source.readString();
			return new KDYSDSHZEntity(id, dates, sendCounts, recCountsSign, recWeisignCount, dispCounts, empName);
		}

		@Override
		public KDYSDSHZEntity[] newArray(int size) {
			return new KDYSDSHZEntity[size];
		}

	};
}

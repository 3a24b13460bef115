/*
 * Row type for a summary table of send, receive-sign and dispatch counts per date and site, mapped
 * to table sendDispSignHZ through the Table, Column and Id annotations. Counts are kept as
 * strings, not numbers. It also implements Parcelable, so it can be passed between Android
 * components. writeToParcel writes the id and then seven strings, and CREATOR reads them back in
 * the same order through the full constructor.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 收派签收汇总表
 */
@Table(name = "sendDispSignHZ")
public class SendDispSignHZEntity implements Parcelable {
	@Column(name = "_id")
	@Id
	private int id = -1;// id
	@Column(name = "dates")
	private String dates = "";
	@Column(name = "siteName")
	private String siteName = "";// 派送网点
	@Column(name = "sendCounts")
	private String sendCounts = "";
	@Column(name = "recCountsSign")
	private String recCountsSign = "";
	@Column(name = "recWeisignCount")
	private String recWeisignCount = "";
	@Column(name = "dispCounts")
	private String dispCounts = "";
	@Column(name = "empName")
	private String empName = "";
	
	/**
	 * Keeps the field defaults of id -1 and empty strings, so getters return empty text rather
	 * than null until set.
	 */
	public SendDispSignHZEntity(){
		
	}

	public SendDispSignHZEntity(int id, String dates, String siteName,
			String sendCounts, String recCountsSign, String recWeisignCount,
			String dispCounts, String empName) {
		super();
		this.id = id;
		this.dates = dates;
		this.siteName = siteName;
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

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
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

	/**
	 * Reads an int and then seven strings in exactly the order writeToParcel writes them. Adding,
	 * removing or reordering a field needs the same change in both places, or later values shift
	 * into the wrong fields.
	 */
	public static final Parcelable.Creator<SendDispSignHZEntity> CREATOR = new Parcelable.Creator<SendDispSignHZEntity>() {

		@Override
		public SendDispSignHZEntity createFromParcel(Parcel source) {
			int id = source.readInt();
			String dates = source.readString();
			String siteName = source.readString();
			String sendCounts = source.readString();
			String recCountsSign = source.readString();
			String recWeisignCount = source.readString();
			String dispCounts = source.readString();
			String empName = source.readString();

			return new SendDispSignHZEntity(id, dates, siteName, sendCounts,
					recCountsSign, recWeisignCount, dispCounts, empName);
		}

		@Override
		public SendDispSignHZEntity[] newArray(int size) {
			return new SendDispSignHZEntity[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(dates);
		dest.writeString(siteName);
		dest.writeString(sendCounts);
		dest.writeString(recCountsSign);
		dest.writeString(recWeisignCount);
		dest.writeString(dispCounts);
		dest.writeString(empName);
	}

	/**
	 * Returns 0 because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}

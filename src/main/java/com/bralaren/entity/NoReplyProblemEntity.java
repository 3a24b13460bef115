/*
 * Holds one registered problem-shipment record: the sending site, waybill number, problem cause, a
 * type, and the site, staff member and time of registration, together with an int id. The
 * project's annotations tag the class with a table name and each field with a column name. The
 * class implements Parcelable so instances can be passed through Android Parcels. writeToParcel
 * and the CREATOR must keep one shared order, id first as an int and then seven strings.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_problem_no_reply")
public class NoReplyProblemEntity implements Parcelable {

	@Column(name = "_id")
	@Id
	private int id = -1;

	/** 寄件网点 */
	@Column(name = "sendSite")
	private String sendSite = "";

	/** 运单号 */
	@Column(name = "billCode")
	private String billCode = "";

	/** 问题原因 */
	@Column(name = "problemCause")
	private String problemCause = "";

	/** 类型 */
	@Column(name = "type")
	private String type = "";

	/** 登记网点 */
	@Column(name = "registerSite")
	private String registerSite = "";

	/** 登记员工 */
	@Column(name = "registerMan")
	private String registerMan = "";

	/** 登记时间 */
	@Column(name = "registerDate")
	private String registerDate = "";

	/**
	 * Leaves every field at its default, id -1 and empty strings, for callers that fill fields
	 * through setters.
	 */
	public NoReplyProblemEntity() {

	}

	/**
	 * Assigns all eight fields as given. createFromParcel relies on this parameter order matching
	 * the order in which it reads values.
	 */
	public NoReplyProblemEntity(int id, String sendSite, String billCode,
			String problemCause, String type, String registerSite,
			String registerMan, String registerDate) {

		this.id = id;
		this.sendSite = sendSite;
		this.billCode = billCode;
		this.problemCause = problemCause;
		this.type = type;
		this.registerSite = registerSite;
		this.registerMan = registerMan;
		this.registerDate = registerDate;

	}

	public int getId() {
		return id;
	}

	public String getSendSite() {
		return sendSite;
	}

	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getProblemCause() {
		return problemCause;
	}

	public void setProblemCause(String problemCause) {
		this.problemCause = problemCause;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRegisterSite() {
		return registerSite;
	}

	public void setRegisterSite(String registerSite) {
		this.registerSite = registerSite;
	}

	public String getRegisterMan() {
		return registerMan;
	}

	public void setRegisterMan(String registerMan) {
		this.registerMan = registerMan;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Writes id as an int, then the seven strings from sendSite to registerDate; this sequence
		// is the format createFromParcel reads.
		dest.writeInt(id);
		dest.writeString(sendSite);
		dest.writeString(billCode);
		dest.writeString(problemCause);
		dest.writeString(type);
		dest.writeString(registerSite);
		dest.writeString(registerMan);
		dest.writeString(registerDate);

	}

	public static final Parcelable.Creator<NoReplyProblemEntity> CREATOR = new Parcelable.Creator<NoReplyProblemEntity>() {

		@Override
		public NoReplyProblemEntity createFromParcel(Parcel source) {

			// Each read takes the next value in the parcel, so this sequence must match
			// writeToParcel. A string written as null is returned as null and stored that way.
			int id = source.readInt();
			String sendSite = source.readString();
			String billCode = source.readString();
			String problemCause = source.readString();
			String type = source.readString();
			String registerSite = source.readString();
			String registerMan = source.readString();
			String registerDate = source.readString();

			return new NoReplyProblemEntity(id, sendSite, billCode,
					problemCause, type, registerSite, registerMan, registerDate);
		}

		@Override
		public NoReplyProblemEntity[] newArray(int size) {
			return new NoReplyProblemEntity[size];
		}
	};
}

/*
 * Describes one problem record for a bill. Eight fields carry Column annotations naming columns of
 * table tab_problem2, and six more carry none. Those same eight fields are the only ones
 * writeToParcel writes, and CREATOR reads them back in the same order into the eight-argument
 * constructor. After a parcel round trip the six unannotated fields therefore hold their
 * empty-string defaults. uploadImgUrl overrides the ScanEntity method and returns a fixed endpoint
 * string.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_problem2")
public class ProblemEntity extends ScanEntity {
	@Id
	@Column(name = "id")
	private int id = -1;

	@Column(name = "bill_code")
	private String billCode = "";

	@Column(name = "problem_type")
	private String problemType = "";

	@Column(name = "problem_reason")
	private String problemReason = "";

	@Column(name = "problem_date")
	private String problemDate = "";

	@Column(name = "flag")
	private int flag = 0;

	@Column(name = "imgpath")
	private String problemImgPath = "";

	@Column(name = "sendSite")
	private String sendSite = "";

	private String registerSite = "";// 登记网点
	private String registerSaveDate = "";// 写入本地时间
	private String reversionMan = "";// 经办人
	private String remark = "";
	/**
	 * 业务类型
	 */
	private String scanType = "";
	private String type = "";

	public ProblemEntity() {

	}

	/**
	 * Sets exactly the eight annotated fields, in the same order CREATOR reads them from a parcel;
	 * the other six fields keep their empty-string initializers.
	 */
	public ProblemEntity(int id, String billCode, String problemType,
			String problemReason, String problemDate, int flag,
			String problemImgPath, String sendSite) {
		super();
		this.id = id;
		this.billCode = billCode;
		this.problemType = problemType;
		this.problemReason = problemReason;
		this.problemDate = problemDate;
		this.flag = flag;
		this.problemImgPath = problemImgPath;
		this.sendSite = sendSite;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getProblemType() {
		return problemType;
	}

	public void setProblemType(String problemType) {
		this.problemType = problemType;
	}

	public String getProblemReason() {
		return problemReason;
	}

	public void setProblemReason(String problemReason) {
		this.problemReason = problemReason;
	}

	public String getProblemDate() {
		return problemDate;
	}

	public void setProblemDate(String problemDate) {
		this.problemDate = problemDate;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getProblemImgPath() {
		return problemImgPath;
	}

	public void setProblemImgPath(String problemImgPath) {
		this.problemImgPath = problemImgPath;
	}

	public String getSendSite() {
		return sendSite;
	}

	public void setSendSite(String sendSite) {
		this.sendSite = sendSite;
	}

	public String getRegisterSite() {
		return registerSite;
	}

	public void setRegisterSite(String registerSite) {
		this.registerSite = registerSite;
	}

	public String getRegisterSaveDate() {
		return registerSaveDate;
	}

	public void setRegisterSaveDate(String registerSaveDate) {
		this.registerSaveDate = registerSaveDate;
	}

	public String getReversionMan() {
		return reversionMan;
	}

	public void setReversionMan(String reversionMan) {
		this.reversionMan = reversionMan;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel written below holds only ints and strings, with no file
		// descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, one int, four strings, one int, two strings, must match the read order
		// in createFromParcel exactly; reordering or adding a value on one side only shifts every
		// later read.
		dest.writeInt(id);
		dest.writeString(billCode);
		dest.writeString(problemType);
		dest.writeString(problemReason);
		dest.writeString(problemDate);
		dest.writeInt(flag);
		dest.writeString(problemImgPath);
		dest.writeString(sendSite);

	}

	public static final Parcelable.Creator<ProblemEntity> CREATOR = new Parcelable.Creator<ProblemEntity>() {

		@Override
		public ProblemEntity[] newArray(int size) {
			return new ProblemEntity[size];
		}

		@Override
		public ProblemEntity createFromParcel(Parcel source) {
			// Reads the eight values in write order and relies on Java evaluating constructor
			// arguments left to right, so each readInt or readString takes the next value from the
			// parcel.
			return new ProblemEntity(source.readInt(), source.readString(),
					source.readString(), source.readString(),
					source.readString(), source.readInt(), source.readString(),
					source.readString());
		}
	};

    //上传图片
	@Override
	public String uploadImgUrl() {
		return "http://203.0.113.10:8198/AndroidService/pic/uploadProPic.do";
	}
}

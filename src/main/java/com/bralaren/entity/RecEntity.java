/*
 * Maps one record onto the tab_rec table: each field carries its column name in a Column
 * annotation, and the class moves between Android components as a Parcelable through ScanEntity.
 * writeToParcel flattens the eleven fields (two ints and nine strings) in a fixed sequence, and
 * CREATOR rebuilds an instance by reading that same sequence back. The nine-argument constructor
 * fills every field except the two dispatch fields, so createFromParcel sets those through their
 * setters after construction. Seven strings start empty, while the two dispatch strings start
 * null.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_rec")
public class RecEntity extends ScanEntity {

	/**
	 * id starts at -1, so an object made with the no-arg constructor carries -1 until setId or the
	 * full constructor supplies a real value.
	 */
	@Column(name = "id")
	@Id
	private int id = -1;

	@Column(name = "bill_code")
	private String billCode = "";
	@Column(name = "name")
	private String name = "";
	@Column(name = "rec_date")
	private String recDate = "";
	@Column(name = "flag")
	private int flag = 0;
	@Column(name = "rec_type")
	private String recType = "";
	@Column(name = "snum")
	private String sNum = "";
	@Column(name = "rnum")
	private String rNum = "";
	@Column(name = "rec_picpath")
	private String recPicpath = "";
	/**
	 * This field and the next have no initializer and no constructor parameter, so they stay null
	 * until a setter runs. Parcel.writeString and readString carry null through unchanged.
	 */
	@Column(name = "dispatchOrSendMan")
	private String dispatchOrSendMan;
	@Column(name = "dispatchOrSendManCode")
	private String dispatchOrSendManCode;

	public RecEntity() {
	}

	/**
	 * The snake_case parameters land in camelCase fields; for example rec_picPaths goes to
	 * recPicpath. The two dispatch fields are left null here, and createFromParcel fills them
	 * afterward.
	 */
	public RecEntity(int id, String billCode, String name, String rec_date,
			int flag, String rec_type, String sNum, String rNum,
			String rec_picPaths) {
		super();
		this.id = id;
		this.billCode = billCode;
		this.name = name;
		this.recDate = rec_date;
		this.flag = flag;
		this.recType = rec_type;
		this.sNum = sNum;
		this.rNum = rNum;
		this.recPicpath = rec_picPaths;
	}

	/**
	 * Android finds the unparceling factory through a public static field with exactly this name,
	 * so renaming it breaks reading RecEntity from a Parcel or Intent.
	 */
	public static final Parcelable.Creator<RecEntity> CREATOR = new Parcelable.Creator<RecEntity>() {
		@Override
		public RecEntity createFromParcel(Parcel source) {
			// Reads must follow writeToParcel's order exactly: id, billCode, name, recDate, flag,
			// recType, sNum, rNum, recPicpath, dispatchOrSendMan, dispatchOrSendManCode. A parcel
			// stores no field names, so a swapped pair
			// of strings lands in the wrong fields without any error.
			int id = source.readInt();
			String billCode = source.readString();
			String name = source.readString();
			String rec_date = source.readString();
			int flag = source.readInt();
			String rec_type = source.readString();
			String sNum = source.readString();
			String rNum = source.readString();
			String rec_picPaths = source.readString();
			String dispatchOrSendMan = source.readString();
			String dispatchOrSendManCode = source.readString();
			RecEntity rec = new RecEntity(id, billCode, name, rec_date, flag,
					rec_type, sNum, rNum, rec_picPaths);
			// These two are set after construction because the constructor has no parameters for
			// them. Dropping these calls would lose both values on every round trip.
			rec.setDispatchOrSendMan(dispatchOrSendMan);
			rec.setDispatchOrSendManCode(dispatchOrSendManCode);
			return rec;
		}

		@Override
		public RecEntity[] newArray(int size) {
			return new RecEntity[size];
		}
	};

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRecDate() {
		return recDate;
	}

	public void setRecDate(String recDate) {
		this.recDate = recDate;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getRecType() {
		return recType;
	}

	public void setRecType(String recType) {
		this.recType = recType;
	}

	public String getsNum() {
		return sNum;
	}

	public void setsNum(String snum) {
		this.sNum = snum;
	}

	public String getrNum() {
		return rNum;
	}

	public void setrNum(String rNum) {
		this.rNum = rNum;
	}

	public String getRecPicpath() {
		return recPicpath;
	}

	public void setRecPicpath(String recPicpath) {
		this.recPicpath = recPicpath;
	}

	public String getDispatchOrSendMan() {
		return dispatchOrSendMan;
	}

	public void setDispatchOrSendMan(String dispatchOrSendMan) {
		this.dispatchOrSendMan = dispatchOrSendMan;
	}

	public String getDispatchOrSendManCode() {
		return dispatchOrSendManCode;
	}

	public void setDispatchOrSendManCode(String dispatchOrSendManCode) {
		this.dispatchOrSendManCode = dispatchOrSendManCode;
	}

	/**
	 * 0 declares that the flattened fields contain no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This sequence is the contract with createFromParcel, so a new field must be appended here
	 * and read at the same position there. The flags argument is not consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(billCode);
		dest.writeString(name);
		dest.writeString(recDate);
		dest.writeInt(flag);
		dest.writeString(recType);
		dest.writeString(sNum);
		dest.writeString(rNum);
		dest.writeString(recPicpath);
		dest.writeString(dispatchOrSendMan);
		dest.writeString(dispatchOrSendManCode);
	}
}

/*
 * Signature record that TemplateDAO stores in tab_signrec through the @Column fields and that also
 * travels in a Parcel. Every String field starts as empty text rather than null, and id starts at
 * -1, so a freshly built record inserts with empty columns and without an id column.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 签收记录
 */
@Table(name = "tab_signrec")
public class SignRecEntity extends ScanEntity {

	/**
	 * -1 marks a record never saved; toEntity leaves it at -1 when the id column is NULL or
	 * missing from the query.
	 */
	@Id
	@Column(name = "id")
	private int id = -1;

	// 运单号
	@Column(name = "bill_code")
	private String billCode = "";

	// 签收人
	@Column(name = "sign_man")
	private String signMan = "";

	// 签收时间
	@Column(name = "sign_date")
	private String signDate = "";

	// 上传状态，新记录为0；-3表示数据已上传，只需补传图片
	@Column(name = "flag")
	private int flag = 0;

	// 目的地（派送网点）名称
	@Column(name = "dest_name")
	private String destName = "";

	// 目的地（派送网点）编码
	@Column(name = "dest_code")
	private String destCode = "";

	// 签收图片路径
	@Column(name = "signrec_picpath")
	private String signRecPicpath = "";

	/**
	 * Needed by TemplateDAO.toEntity, which builds each row through the no-argument constructor
	 * before setting columns, so the field defaults stand for any NULL column.
	 */
	public SignRecEntity() {
	}

	/**
	 * 参数顺序与createFromParcel的读取顺序相同
	 */
	public SignRecEntity(int id, String billCode, String signMan, String signDate, int flag,
			String destName, String destCode, String signRecPicpath) {
		// Assigns the arguments as given, so a null string read from a Parcel stays null instead
		// of taking the empty default.
		this.id = id;
		this.billCode = billCode;
		this.signMan = signMan;
		this.signDate = signDate;
		this.flag = flag;
		this.destName = destName;
		this.destCode = destCode;
		this.signRecPicpath = signRecPicpath;
	}

	public int getId() {
		return id;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getSignMan() {
		return signMan;
	}

	public void setSignMan(String signMan) {
		this.signMan = signMan;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getDestName() {
		return destName;
	}

	public void setDestName(String destName) {
		this.destName = destName;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public String getSignRecPicpath() {
		return signRecPicpath;
	}

	public void setSignRecPicpath(String signRecPicpath) {
		this.signRecPicpath = signRecPicpath;
	}

	/**
	 * 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 写入顺序须与createFromParcel的读取顺序一致
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id and flag go as ints and the rest as strings; changing a field's type means changing
		// the matching read in createFromParcel too.
		dest.writeInt(id);
		dest.writeString(billCode);
		dest.writeString(signMan);
		dest.writeString(signDate);
		dest.writeInt(flag);
		dest.writeString(destName);
		dest.writeString(destCode);
		dest.writeString(signRecPicpath);
	}

	/**
	 * The static CREATOR field is what Android looks up to rebuild a SignRecEntity from a Parcel,
	 * for example from an Intent extra.
	 */
	public static final Parcelable.Creator<SignRecEntity> CREATOR = new Parcelable.Creator<SignRecEntity>() {

		@Override
		public SignRecEntity createFromParcel(Parcel source) {
			int id = source.readInt();
			String billCode = source.readString();
			String signMan = source.readString();
			String signDate = source.readString();
			int flag = source.readInt();
			String destName = source.readString();
			String destCode = source.readString();
			String signRecPicpath = source.readString();
			return new SignRecEntity(id, billCode, signMan, signDate, flag, destName, destCode,
					signRecPicpath);
		}

		@Override
		public SignRecEntity[] newArray(int size) {
			return new SignRecEntity[size];
		}
	};
}

/*
 * Annotated for the tab_bill table and Parcelable through ScanEntity, with ten fields named after
 * their upper-case columns. writeToParcel writes _id, then eight strings, then POST_FLAG. The
 * creator reads them back in that order and passes them to the ten-argument constructor in the
 * same sequence. The creator object is built once as CREATE and published again as CREATOR, the
 * field name Android looks up, so both names point to one instance.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_bill")
public class RecordEntity extends ScanEntity {
	/**
	 * _id starts at -1 and is reached through get_id and set_id rather than getId.
	 */
	@Column(name = "_id")
	@Id
	private int _id = -1;
	/**
	 * All eight strings start empty, but a setter can still store null, which writeString and
	 * readString pass through as null.
	 */
	@Column(name = "BILL_CODE")
	private String BILL_CODE = "";
	@Column(name = "DESTINATION")
	private String DESTINATION = "";
	@Column(name = "WEIGHT_INFO")
	private String WEIGHT_INFO = "";
	@Column(name = "PIECE_NUMBER")
	private String PIECE_NUMBER = "";
	@Column(name = "PAYMENT_TYPE")
	private String PAYMENT_TYPE = "";
	@Column(name = "FREIGHT")
	private String FREIGHT = "";
	@Column(name = "BILL_CODE_SUB")
	private String BILL_CODE_SUB = "";
	@Column(name = "GOODS_PAYMENT")
	private String GOODS_PAYMENT = "";
	@Column(name = "POST_FLAG")
	private int POST_FLAG = 0;

	public RecordEntity() {
	}

	/**
	 * The argument order matches the parcel order, which createFromParcel relies on when it passes
	 * its locals straight through. Adjacent String parameters would swap silently if reordered.
	 */
	public RecordEntity(int id, String BILL_CODE, String DESTINATION,
			String WEIGHT_INFO, String PIECE_NUMBER, String PAYMENT_TYPE,
			String FREIGHT, String BILL_CODE_SUB, String GOODS_PAYMENT,
			int POST_FLAG) {
		super();
		this._id = id;
		this.BILL_CODE = BILL_CODE;
		this.DESTINATION = DESTINATION;
		this.WEIGHT_INFO = WEIGHT_INFO;
		this.PIECE_NUMBER = PIECE_NUMBER;
		this.PAYMENT_TYPE = PAYMENT_TYPE;
		this.FREIGHT = FREIGHT;
		this.BILL_CODE_SUB = BILL_CODE_SUB;
		this.GOODS_PAYMENT = GOODS_PAYMENT;
		this.POST_FLAG = POST_FLAG;
	}

	public int getPOST_FLAG() {
		return POST_FLAG;
	}

	/**
	 * Assigns without this because the parameter name differs from the field only in case;
	 * setDESTINATION and setFREIGHT do the same.
	 */
	public void setPOST_FLAG(int pOST_FLAG) {
		POST_FLAG = pOST_FLAG;
	}

	public static final Parcelable.Creator<RecordEntity> CREATE = new Creator<RecordEntity>() {

		@Override
		public RecordEntity createFromParcel(Parcel source) {
			int id = source.readInt();
			String BILL_CODE = source.readString();
			String DESTINATION = source.readString();
			String WEIGHT_INFO = source.readString();
			String PIECE_NUMBER = source.readString();
			String PAYMENT_TYPE = source.readString();
			String FREIGHT = source.readString();
			String BILL_CODE_SUB = source.readString();
			String GOODS_PAYMENT = source.readString();
			// POST_FLAG is read last, mirroring the final writeInt in writeToParcel. Reading it
			// earlier would shift every later value by one slot.
			int POST_FLAG = source.readInt();
			return new RecordEntity(id, BILL_CODE, DESTINATION, WEIGHT_INFO,
					PIECE_NUMBER, PAYMENT_TYPE, FREIGHT, BILL_CODE_SUB,
					GOODS_PAYMENT, POST_FLAG);
		}

		@Override
		public RecordEntity[] newArray(int size) {
			return new RecordEntity[size];
		}
	};

	/**
	 * Same object as CREATE. Android's unparceling only looks for a field with this exact name.
	 */
	public static final Parcelable.Creator<RecordEntity> CREATOR = CREATE;

	public int get_id() {
		return _id;
	}

	public void set_id(int id) {
		this._id = id;
	}

	public String getBILL_CODE() {
		return BILL_CODE;
	}

	public void setBILL_CODE(String BILL_CODE) {
		this.BILL_CODE = BILL_CODE;
	}

	public String getDESTINATION() {
		return DESTINATION;
	}

	public void setDESTINATION(String dESTINATION) {
		DESTINATION = dESTINATION;
	}

	public String getWEIGHT_INFO() {
		return WEIGHT_INFO;
	}

	public void setWEIGHT_INFO(String WEIGHT_INFO) {
		this.WEIGHT_INFO = WEIGHT_INFO;
	}

	public String getPIECE_NUMBER() {
		return PIECE_NUMBER;
	}

	public void setPIECE_NUMBER(String PIECE_NUMBER) {
		this.PIECE_NUMBER = PIECE_NUMBER;
	}

	public String getPAYMENT_TYPE() {
		return PAYMENT_TYPE;
	}

	public void setPAYMENT_TYPE(String PAYMENT_TYPE) {
		this.PAYMENT_TYPE = PAYMENT_TYPE;
	}

	public String getFREIGHT() {
		return FREIGHT;
	}

	public void setFREIGHT(String fREIGHT) {
		FREIGHT = fREIGHT;
	}

	public String getBILL_CODE_SUB() {
		return BILL_CODE_SUB;
	}

	public void setBILL_CODE_SUB(String BILL_CODE_SUB) {
		this.BILL_CODE_SUB = BILL_CODE_SUB;
	}

	public String getGOODS_PAYMENT() {
		return GOODS_PAYMENT;
	}

	public void setGOODS_PAYMENT(String GOODS_PAYMENT) {
		this.GOODS_PAYMENT = GOODS_PAYMENT;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any change to this sequence needs the same change in createFromParcel. The flags argument is
	 * not consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_id);
		dest.writeString(BILL_CODE);
		dest.writeString(DESTINATION);
		dest.writeString(WEIGHT_INFO);
		dest.writeString(PIECE_NUMBER);
		dest.writeString(PAYMENT_TYPE);
		dest.writeString(FREIGHT);
		dest.writeString(BILL_CODE_SUB);
		dest.writeString(GOODS_PAYMENT);
		dest.writeInt(POST_FLAG);
	}

}

/*
 * Stores a scan record made of a bill code, a scan date and an int id, names the "tab_dispscan"
 * table through the project's annotations, and implements its own Parcel round trip. writeToParcel
 * and createFromParcel both use the order id, billCode, scanDate.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_dispscan")
public class DispScanEntity extends ScanEntity {

	/**
	 * Mapped to a column named "id". It starts at -1 when the no-argument constructor is used.
	 */
	@Id
	@Column(name="id")
	private int id = -1;

	@Column(name = "bill_code")
	private String billCode = "";

	@Column(name = "scan_date")
	private String scanDate = "";

	public DispScanEntity(){}

	public DispScanEntity(int id, String billCode, String scanDate) {
		this.id = id;
		this.billCode = billCode;
		this.scanDate = scanDate;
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

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}

	/**
	 * Writes only the three fields declared in this class and never calls super.writeToParcel.
	 * createFromParcel reads back exactly these three values.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(id);
		parcel.writeString(billCode);
		parcel.writeString(scanDate);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<DispScanEntity> CREATOR = new Parcelable.Creator<DispScanEntity>() {

		@Override
		public DispScanEntity[] newArray(int size) {

			return new DispScanEntity[size];
		}

		@Override
		public DispScanEntity createFromParcel(Parcel parcel) {

			int id = parcel.readInt();
			String billCode = parcel.readString();
			String scanDate = parcel.readString();

			return new DispScanEntity(id, billCode, scanDate);
		}
	};
}

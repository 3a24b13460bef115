/*
 * Describes one inbound scan both as a database row and as a Parcel. Annotations map the class to
 * table tab_comescan and each field to a column, with id marked as the key. The five-argument
 * constructor fills everything except truckNumber, so the parcel creator sets that field
 * afterwards. writeToParcel and createFromParcel share one field order that must stay in step.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 进港扫描
 */
@Table(name = "tab_comescan")
public class ComeScanEntity extends ScanEntity{

	/**
	 * Starts at -1 rather than 0 until the constructor or setId assigns it.
	 */
	@Id
	@Column(name = "id")
	private int id = -1;

	// 运单号
	@Column(name = "bill_code")
	private String billCode = "";

	// 时间
	@Column(name = "scan_date")
	private String  scanDate = "";

	// 上一城市
	@Column(name = "pre_next")
	private String preOrNext = "";

	// 上一城市编码
	@Column(name = "preOrNextCode")
	private String preOrNextCode = "";
	
	// 车牌号
	@Column(name = "truckNumber")
	private String truckNumber = "";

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

	public String getPreOrNext() {
		return preOrNext;
	}

	public void setPreOrNext(String preOrNexCity) {
		this.preOrNext = preOrNexCity;
	}

	public String getPreOrNextCode() {
		return preOrNextCode;
	}

	public void setPreOrNextCode(String preOrNextCode) {
		this.preOrNextCode = preOrNextCode;
	}

	/**
	 * Leaves every field at its default: id -1 and empty strings.
	 */
	public ComeScanEntity(){}

    @Override  
    public int describeContents() {  
        // 0 declares no file descriptors among the contents, since all fields are an int and
        // strings.
        return 0;  
    }

	/**
	 * truckNumber is not a parameter and keeps its empty default; setTruckNumber fills it.
	 */
	public ComeScanEntity(int id, String billCode, String scanDate, String preOrNext, String preOrNextCode) {
		this.id = id;
		this.billCode = billCode;
		this.scanDate = scanDate;
		this.preOrNext = preOrNext;
		this.preOrNextCode = preOrNextCode;
	}

	/**
	 * Writes the int id first, then the five strings; createFromParcel must read the same types in
	 * this same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(billCode);
		dest.writeString(scanDate);
		dest.writeString(preOrNext);
		dest.writeString(preOrNextCode);
		dest.writeString(truckNumber);
	}

	public static final Parcelable.Creator<ComeScanEntity> CREATOR = new Parcelable.Creator<ComeScanEntity>() {

		@Override
		public ComeScanEntity createFromParcel(Parcel source) {
			// Reads an int and then five strings, mirroring writeToParcel. truckNumber is read
			// last because it is written last, and moving either read breaks the match.
			int id = source.readInt();
			String billCode = source.readString();
			String scanDate = source.readString();
			String preOrNext = source.readString();
			String preOrNextCode = source.readString();
			ComeScanEntity entity = new ComeScanEntity(id, billCode, scanDate, preOrNext, preOrNextCode);
			entity.setTruckNumber(source.readString());
			return entity;
		}

		@Override
		public ComeScanEntity[] newArray(int size) {
			return new ComeScanEntity[size];
		}
	};

	public String getTruckNumber() {
		return truckNumber;
	}

	public void setTruckNumber(String truckNumber) {
		this.truckNumber = truckNumber;
	}
	

}

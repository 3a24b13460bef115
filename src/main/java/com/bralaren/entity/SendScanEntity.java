/*
 * Row type for scanned outgoing parcels, mapped to table tab_sendscan. It holds the bill code,
 * scan date, previous or next station with its code, truck run and weight, all as strings, plus an
 * int id. It extends ScanEntity and provides Parcelable plumbing: writeToParcel writes the id and
 * six strings, and CREATOR reads them back in the same order through the seven-argument
 * constructor.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 发件扫描表
 * 
 *
 */
@Table(name = "tab_sendscan")
public class SendScanEntity extends ScanEntity {

	@Column(name = "id")
	@Id
	private int id = -1;// id
	@Column(name = "bill_code")
	private String billCode = "";// 扫描单号
	@Column(name = "scan_date")
	private String scanDate = "";// 扫描日期
	@Column(name = "pre_next")
	private String preOrNext = "";// 上下站
	@Column(name = "truckNumber")
	private String truckNumber = "";// 车次
	@Column(name = "preOrNextCode")
	private String preOrNextCode = "";// 上下站代码
	@Column(name = "weight")
	private String weight = "";// 重量
	/**
	 * Carries no Column annotation, unlike the fields above, and is not written by writeToParcel,
	 * so an entity rebuilt by CREATOR has count 0.
	 */
	private int count;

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

	public void setPreOrNext(String preOrNext) {
		this.preOrNext = preOrNext;
	}

	public String getTruckNumber() {
		return truckNumber;
	}

	public void setTruckNumber(String truckNumber) {
		this.truckNumber = truckNumber;
	}

	public String getPreOrNextCode() {
		return preOrNextCode;
	}

	public void setPreOrNextCode(String preOrNextCode) {
		this.preOrNextCode = preOrNextCode;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public SendScanEntity(int id, String billCode, String scanDate,
			String preOrNext, String truckNumber, String preOrNextCode,
			String weight) {
		// Runs the ScanEntity no-argument constructor before setting this class's seven fields;
		// count is left at 0.
		super();
		this.id = id;
		this.billCode = billCode;
		this.scanDate = scanDate;
		this.preOrNext = preOrNext;
		this.truckNumber = truckNumber;
		this.preOrNextCode = preOrNextCode;
		this.weight = weight;
	}

	public SendScanEntity() {
	}

	/**
	 * Field order here must match writeToParcel exactly: id, billCode, scanDate, preOrNext,
	 * truckNumber, preOrNextCode, weight. Because all but id are strings, a mismatch compiles and
	 * silently puts values into the wrong fields.
	 */
	public static final Parcelable.Creator<SendScanEntity> CREATOR = new Parcelable.Creator<SendScanEntity>() {

		@Override
		public SendScanEntity createFromParcel(Parcel source) {
			int id = source.readInt();
			String billCode = source.readString();
			String scanDate = source.readString();
			String preOrNext = source.readString();
			String truckNumber = source.readString();
			String preOrNextCode = source.readString();
			String weight = source.readString();

			return new SendScanEntity(id, billCode, scanDate, preOrNext,
					truckNumber, preOrNextCode, weight);
		}

		@Override
		public SendScanEntity[] newArray(int size) {
			return new SendScanEntity[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(billCode);
		dest.writeString(scanDate);
		dest.writeString(preOrNext);
		dest.writeString(truckNumber);
		dest.writeString(preOrNextCode);
		dest.writeString(weight);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns 0 because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}

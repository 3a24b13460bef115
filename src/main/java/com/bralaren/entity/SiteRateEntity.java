/*
 * Row type for one site's daily rates, mapped to table tab_site_rate. It holds problem-bill,
 * arrival and dispatch rates, each in a single-ticket and a multi-ticket form, two recovery rates
 * and a fine rate, all stored as strings. The class implements Parcelable: writeToParcel writes
 * the int id and then eleven strings. CREATOR reads them in the same order and passes them to the
 * twelve-argument constructor, whose parameter order matches the field order.
 */
package com.bralaren.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

/**
 * 当前网点本日问题件、签收、扫描折扣数据表
 * 
 *
 */
@Table(name = "tab_site_rate")
public class SiteRateEntity implements Parcelable {
	@Column(name = "_id")
	@Id
	private int id = -1;// id
	@Column(name = "rateDate")
	private String rateDate = "";// 日期
	@Column(name = "siteName")
	private String siteName = "";// 站点名称
	@Column(name = "billRate1")
	private String billRate1 = "";// 单票问题件
	@Column(name = "billRate2")
	private String billRate2 = "";// 多票问题件
	@Column(name = "comeRate1")
	private String comeRate1 = "";// 单票到件
	@Column(name = "comeRate2")
	private String comeRate2 = "";// 多票到件
	@Column(name = "sendRate1")
	private String sendRate1 = "";// 单票派件
	@Column(name = "sendRate2")
	private String sendRate2 = "";// 多票派件
	@Column(name = "sendPicRate")
	private String sendPicRate = "";// 寄件追缴
	@Column(name = "dispPicRate")
	private String dispPicRate = "";// 派件追缴
	@Column(name = "fineRate")
	private String fineRate = "";// 罚票率

	/**
	 * Keeps the defaults of id -1 and empty strings for every rate, so getters return empty text
	 * instead of null until set.
	 */
	public SiteRateEntity() {
	}

	public String getSendRate2() {
		return sendRate2;
	}

	public void setSendRate2(String sendRate2) {
		this.sendRate2 = sendRate2;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRateDate() {
		return rateDate;
	}

	public void setRateDate(String rateDate) {
		this.rateDate = rateDate;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getBillRate1() {
		return billRate1;
	}

	public void setBillRate1(String billRate1) {
		this.billRate1 = billRate1;
	}

	public String getBillRate2() {
		return billRate2;
	}

	public void setBillRate2(String billRate2) {
		this.billRate2 = billRate2;
	}

	public String getComeRate1() {
		return comeRate1;
	}

	public void setComeRate1(String comeRate1) {
		this.comeRate1 = comeRate1;
	}

	public String getComeRate2() {
		return comeRate2;
	}

	public void setComeRate2(String comeRate2) {
		this.comeRate2 = comeRate2;
	}

	public String getSendRate1() {
		return sendRate1;
	}

	public void setSendRate1(String sendRate1) {
		this.sendRate1 = sendRate1;
	}

	public String getSendPicRate() {
		return sendPicRate;
	}

	public void setSendPicRate(String sendPicRate) {
		this.sendPicRate = sendPicRate;
	}

	public String getDispPicRate() {
		return dispPicRate;
	}

	public void setDispPicRate(String dispPicRate) {
		this.dispPicRate = dispPicRate;
	}

	public String getFineRate() {
		return fineRate;
	}

	public void setFineRate(String fineRate) {
		this.fineRate = fineRate;
	}

	/**
	 * Parameters follow the field order from id through fineRate, and CREATOR relies on that order
	 * when it passes the values it reads.
	 */
	public SiteRateEntity(int id, String rateDate, String siteName,
			String billRate1, String billRate2, String comeRate1,
			String comeRate2, String sendRate1, String sendRate2,
			String sendPicRate, String dispPicRate, String fineRate) {
		super();
		this.id = id;
		this.rateDate = rateDate;
		this.siteName = siteName;
		this.billRate1 = billRate1;
		this.billRate2 = billRate2;
		this.comeRate1 = comeRate1;
		this.comeRate2 = comeRate2;
		this.sendRate1 = sendRate1;
		this.sendRate2 = sendRate2;
		this.sendPicRate = sendPicRate;
		this.dispPicRate = dispPicRate;
		this.fineRate = fineRate;
	}

	/**
	 * Reads id and then the eleven strings in writeToParcel's order. Every value except id is a
	 * String, so a reordering would still compile but would swap rates between fields.
	 */
	public static final Parcelable.Creator<SiteRateEntity> CREATOR = new Parcelable.Creator<SiteRateEntity>() {

		@Override
		public SiteRateEntity createFromParcel(Parcel source) {
			int id = source.readInt();
			String rateDate = source.readString();
			String siteName = source.readString();
			String billRate1 = source.readString();
			String billRate2 = source.readString();
			String comeRate1 = source.readString();
			String comeRate2 = source.readString();
			String sendRate1 = source.readString();
			String sendRate2 = source.readString();
			String sendPicRate = source.readString();
			String dispPicRate = source.readString();
			String fineRate = source.readString();

			return new SiteRateEntity(id, rateDate, siteName, billRate1,
					billRate2, comeRate1, comeRate2, sendRate1, sendRate2,
					sendPicRate, dispPicRate, fineRate);
		}

		@Override
		public SiteRateEntity[] newArray(int size) {
			return new SiteRateEntity[size];
		}

	};

	/**
	 * Writes values in field order, starting with id as an int. Any field added to the class must
	 * be written here and read in CREATOR at the same position, or its value is lost when the
	 * entity crosses a parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(rateDate);
		dest.writeString(siteName);
		dest.writeString(billRate1);
		dest.writeString(billRate2);
		dest.writeString(comeRate1);
		dest.writeString(comeRate2);
		dest.writeString(sendRate1);
		dest.writeString(sendRate2);
		dest.writeString(sendPicRate);
		dest.writeString(dispPicRate);
		dest.writeString(fineRate);
	}

	/**
	 * Returns 0 because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}

/*
 * Holds one waybill scan record: a photo path and a second path in imagePathSuoLue, the scan site
 * and scanning user, a timestamp and date text, and upload outcome fields. The project's
 * annotations tag the class with a table name and each field with a column name. It implements
 * Java Serializable rather than Android Parcelable and fixes serialVersionUID at 1, so it can be
 * passed as a serialized object. Every field has a getter and setter. Only id (-1), imagePath and
 * imagePathSuoLue (empty) and imgIsUpload (false) have explicit defaults; the rest start as null
 * or 0.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

import java.io.Serializable;

@Table(name = "NoSignEntity")
public class NoSignEntity implements Serializable {

	/**
	 * Pinned at 1 so Java serialization does not compute an id from the class shape. With it
	 * fixed, fields added since older data was written read back as null or 0, while changing a
	 * field's type makes deserialization fail.
	 */
	private static final long serialVersionUID = 1L;

	@Column(name = "id")
	@Id
	private int id = -1;

	@Column(name = "imagePath")
	private String imagePath = "";

	@Column(name = "imagePathSuoLue")
	private String imagePathSuoLue = "";

	@Column(name = "scanSite")
	private String scanSite;

	@Column(name = "scanSiteCode")
	private String scanSiteCode;

	@Column(name = "imgIsUpload")
	private boolean imgIsUpload = false;

	public String getScanSite() {
		return scanSite;
	}

	public void setScanSite(String scanSite) {
		this.scanSite = scanSite;
	}

	public String getScanSiteCode() {
		return scanSiteCode;
	}

	public void setScanSiteCode(String scanSiteCode) {
		this.scanSiteCode = scanSiteCode;
	}

	public boolean isImgIsUpload() {
		return imgIsUpload;
	}

	public void setImgIsUpload(boolean imgIsUpload) {
		this.imgIsUpload = imgIsUpload;
	}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/** 运单号 */
	@Column(name = "waybill")
	private String waybill;

	public String getWaybill() {
		return waybill;
	}

	public void setWaybill(String waybill) {
		this.waybill = waybill;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** 扫描人工号 */
	@Column(name = "scanUserCode")
	private String scanUserCode;

	public String getScanUserCode() {
		return scanUserCode;
	}

	public void setScanUserCode(String scanUserCode) {
		this.scanUserCode = scanUserCode;
	}

	public String getScanUserName() {
		return scanUserName;
	}

	public void setScanUserName(String scanUserName) {
		this.scanUserName = scanUserName;
	}

	/**
	 * timeStamps is a long and starts at 0 until set; the text in dateTime is kept separately and
	 * is not derived from it here.
	 */
	public long getTimeStamps() {
		return timeStamps;
	}

	public void setTimeStamps(long timeStamps) {
		this.timeStamps = timeStamps;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public int getUploadResultCode() {
		return uploadResultCode;
	}

	public void setUploadResultCode(int uploadResultCode) {
		this.uploadResultCode = uploadResultCode;
	}

	public String getUploadMsg() {
		return uploadMsg;
	}

	public void setUploadMsg(String uploadMsg) {
		this.uploadMsg = uploadMsg;
	}

	/**
	 * isRetry, isRepeat, unEffective and todayTime are ints, not booleans, so they start at 0 and
	 * can hold any integer.
	 */
	public int getIsRetry() {
		return isRetry;
	}

	public void setIsRetry(int isRetry) {
		this.isRetry = isRetry;
	}

	public int getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(int isRepeat) {
		this.isRepeat = isRepeat;
	}

	public int getUnEffective() {
		return unEffective;
	}

	public void setUnEffective(int unEffective) {
		this.unEffective = unEffective;
	}

	public int getScanType() {
		return scanType;
	}

	public void setScanType(int scanType) {
		this.scanType = scanType;
	}

	public int getTodayTime() {
		return todayTime;
	}

	public void setTodayTime(int todayTime) {
		this.todayTime = todayTime;
	}

	/** 扫描人姓名 */
	@Column(name = "scanUserName")
	private String scanUserName;

	/** 时间戳 */
	@Column(name = "timeStamps")
	private long timeStamps;

	/** 时间 */
	@Column(name = "dateTime")
	private String dateTime;

	/** 上传的结果 */
	@Column(name = "uploadResultCode")
	private int uploadResultCode;

	/** 上传的消息 */
	@Column(name = "uploadMsg")
	private String uploadMsg;

	// 是否重试
	@Column(name = "isRetry")
	private int isRetry;

	// 是否重复运单号
	@Column(name = "isRepeat")
	private int isRepeat;

	// 运单号错误
	@Column(name = "unEffective")
	private int unEffective;

	/** 运单类型 */
	@Column(name = "scanType")
	private int scanType;

	// 是否是今天的数据
	@Column(name = "todayTime")
	private int todayTime;

	public String getImagePathSuoLue() {
		return imagePathSuoLue;
	}

	public void setImagePathSuoLue(String imagePathSuoLue) {
		this.imagePathSuoLue = imagePathSuoLue;
	}

}

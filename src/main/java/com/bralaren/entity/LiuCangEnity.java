/*
 * Describes one stored scan record for a waybill with a problem type, the scanning person, site
 * and staff code, and an int flag. The project's annotations tag the class with a table name and
 * each field with a column name. It has no constructor of its own, so instances start with id -1,
 * flag 0 and every text field empty, and callers fill them in through the setters. Unlike several
 * entities in this package it implements neither Parcelable nor Serializable.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Id;
import com.bralaren.annotation.Table;

@Table(name = "tab_liucang")
public class LiuCangEnity {

	/** 主键 */
	@Column(name = "id")
	@Id
	private int id = -1;

	/** 运单号 */
	@Column(name = "bill_code")
	private String billCode = "";
	
	/**问题件类型**/
	@Column(name = "problem_type")
	private String problemType = "";

	/** 扫描时间 */
	@Column(name = "scan_date")
	private String scanDate = "";

	/** 扫描员工 */
	@Column(name = "scan_man")
	private String scanMan = "";
	
	/** 扫描部门 */
	@Column(name = "scan_site")
	private String scanSite = "";
	
	/** 扫描员工编号 */
	@Column(name = "scan_man_code")
	private String scanManCode = "";
	
	/** 状态 */
	@Column(name = "flag")
	private int flag = 0;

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

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}

	public String getScanMan() {
		return scanMan;
	}

	public void setScanMan(String scanMan) {
		this.scanMan = scanMan;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	

	public String getScanSite() {
		return scanSite;
	}

	public void setScanSite(String scanSite) {
		this.scanSite = scanSite;
	}


	public String getScanManCode() {
		return scanManCode;
	}

	public void setScanManCode(String scanManCode) {
		this.scanManCode = scanManCode;
	}

}

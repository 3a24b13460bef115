/*
 * Mutable holder of plain strings: a date, a site name, ten numbered table values and a button
 * label, each reached through its own getter and setter. Every field starts null and nothing is
 * parsed or converted, so any string a caller sets, null or empty included, comes back unchanged.
 */
package com.bralaren.bean;

/**
 * 操作统计时间bean
 * 
 */

public class OprationlBean {

	/**
	 * The date is kept as text, so no date format is checked or enforced.
	 */
	private String date,siteName;
	/**
	 * These are ten independent fields rather than an array, so code cannot loop over them and
	 * must call each numbered accessor by name.
	 */
	private String table_1,table_2,table_3,table_4,table_5,table_6,table_7,table_8,table_9,table_10;
	private String buttonString;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getTable_1() {
		return table_1;
	}
	public void setTable_1(String table_1) {
		this.table_1 = table_1;
	}
	public String getTable_2() {
		return table_2;
	}
	public void setTable_2(String table_2) {
		this.table_2 = table_2;
	}
	public String getTable_3() {
		return table_3;
	}
	public void setTable_3(String table_3) {
		this.table_3 = table_3;
	}
	public String getTable_4() {
		return table_4;
	}
	public void setTable_4(String table_4) {
		this.table_4 = table_4;
	}
	public String getTable_5() {
		return table_5;
	}
	public void setTable_5(String table_5) {
		this.table_5 = table_5;
	}
	public String getTable_6() {
		return table_6;
	}
	public void setTable_6(String table_6) {
		this.table_6 = table_6;
	}
	public String getTable_7() {
		return table_7;
	}
	public void setTable_7(String table_7) {
		this.table_7 = table_7;
	}
	public String getTable_8() {
		return table_8;
	}
	public void setTable_8(String table_8) {
		this.table_8 = table_8;
	}
	public String getTable_9() {
		return table_9;
	}
	public void setTable_9(String table_9) {
		this.table_9 = table_9;
	}
	public String getTable_10() {
		return table_10;
	}
	public void setTable_10(String table_10) {
		this.table_10 = table_10;
	}
	public String getButtonString() {
		return buttonString;
	}
	public void setButtonString(String buttonString) {
		this.buttonString = buttonString;
	}
	

}

/*
 * Holds a sub bill code, a list of child strings, and checked and printed flags; the flags start
 * false and the list stays null until setChilds is called.
 */
package com.bralaren.entity;

import java.util.List;

public class SubCodeEntry {
	String SubBillCode;
	List<String> childs;
	boolean isChecked;
	boolean isPrinted;

	public SubCodeEntry() {
		isChecked = false;
		isPrinted = false;
	}

	public String getSubBillCode() {
		return SubBillCode;
	}

	public void setSubBillCode(String subBillCode) {
		SubBillCode = subBillCode;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isPrinted() {
		return isPrinted;
	}

	public void setPrinted(boolean isPrinted) {
		this.isPrinted = isPrinted;
	}

	public List<String> getChilds() {
		return childs;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getChilds.
	 */
	public void setChilds(List<String> childs) {
		this.childs = childs;
	}

}

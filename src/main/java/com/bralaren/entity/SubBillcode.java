/*
 * Pairs a sub bill code with a selection flag that starts false and changes only through
 * setSelect.
 */
package com.bralaren.entity;

public class SubBillcode {
	private String subBillcode;
	private boolean isSelect = false;

	public String getSubBillcode() {
		return subBillcode;
	}

	public void setSubBillcode(String subBillcode) {
		this.subBillcode = subBillcode;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}

/*
 * Wraps a single bill code string that starts as null and is only stored and returned.
 */
package com.bralaren.entity;

public class PrintData {
	private String billcode = null;
	public String getBillcode() {
		return billcode;
	}
	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}
}

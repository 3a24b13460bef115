/*
 * Pairs a scanned content string with its scan date string. Neither value is checked, and the
 * no-arg constructor leaves both null.
 */
package com.bralaren.entity;

public class ScanData{
      
	private String content;
	private String scanDate;
       
	public ScanData() {

	}

	public ScanData(String content, String scanDate) {
		super();
		this.content = content;
		this.scanDate = scanDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}
}

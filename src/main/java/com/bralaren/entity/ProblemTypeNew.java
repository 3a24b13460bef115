/*
 * Holds a problem entry as three String properties, GUID, PROBLEM and PROBLEM_CODE, each null
 * until set and linked by no logic.
 */
package com.bralaren.entity;

public class ProblemTypeNew {
	private String GUID;
	private String PROBLEM;
	private String PROBLEM_CODE;
	public String getPROBLEM_CODE() {
		return PROBLEM_CODE;
	}
	public void setPROBLEM_CODE(String pROBLEM_CODE) {
		PROBLEM_CODE = pROBLEM_CODE;
	}
	public String getPROBLEM() {
		return PROBLEM;
	}
	public void setPROBLEM(String pROBLEM) {
		PROBLEM = pROBLEM;
	}
	public String getGUID() {
		return GUID;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	
}

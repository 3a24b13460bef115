/*
 * Serializable holder for an employee code and name, both starting as empty strings rather than
 * null.
 */
package com.bralaren.entity;

import java.io.Serializable;

public class TabEmpBean implements Serializable {

	private String EMPLOYEE_CODE = "";

	private String EMPLOYEE_NAME = "";

	public String getEMPLOYEE_CODE() {
		return EMPLOYEE_CODE;
	}

	/**
	 * Null is accepted here and replaces the empty default.
	 */
	public void setEMPLOYEE_CODE(String EMPLOYEE_CODE) {
		this.EMPLOYEE_CODE = EMPLOYEE_CODE;
	}

	public String getEMPLOYEE_NAME() {
		return EMPLOYEE_NAME;
	}

	public void setEMPLOYEE_NAME(String EMPLOYEE_NAME) {
		this.EMPLOYEE_NAME = EMPLOYEE_NAME;
	}

}

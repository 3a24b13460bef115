/*
 * Holds a single permission string, keeping the upper-case underscore name for both the field and
 * its accessors.
 */
package com.bralaren.entity;

public class UserPermiss {
	private String EMPLOYEE_AUTHORITY;

	public String getEMPLOYEE_AUTHORITY() {
		return EMPLOYEE_AUTHORITY;
	}

	public void setEMPLOYEE_AUTHORITY(String eMPLOYEE_AUTHORITY) {
		EMPLOYEE_AUTHORITY = eMPLOYEE_AUTHORITY;
	}

}

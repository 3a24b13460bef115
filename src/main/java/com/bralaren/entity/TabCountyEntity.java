/*
 * Holds one province, city and county name triple; the annotations name the table and the column
 * each field maps to, and the accessors only read or write the fields.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Table;

/**
 * 财务系统 财务报费查询 相关查询
 *
 */
@Table(name="TabCountyEntity")
public class TabCountyEntity {
	
	/**
	 * 省份
	 */
	@Column(name="PROVINCE")
	private String PROVINCE;
	
	/**
	 * 市
	 */
	@Column(name="CITY_NAME")
	private String CITY_NAME;
	
	/**
	 * 区县名称
	 */
	@Column(name="COUNTY_NAME")
	private String COUNTY_NAME;

	public String getPROVINCE() {
		return PROVINCE;
	}

	/**
	 * The parameter differs from the field only in letter case, so the plain assignment reaches
	 * the field without this.
	 */
	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}

	public String getCITY_NAME() {
		return CITY_NAME;
	}

	public void setCITY_NAME(String cITY_NAME) {
		CITY_NAME = cITY_NAME;
	}

	public String getCOUNTY_NAME() {
		return COUNTY_NAME;
	}

	public void setCOUNTY_NAME(String cOUNTY_NAME) {
		COUNTY_NAME = cOUNTY_NAME;
	}

}

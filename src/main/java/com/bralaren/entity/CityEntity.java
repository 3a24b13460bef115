/*
 * City row for the CITY table; with no accessors, its three text fields are reached by TemplateDAO
 * through reflection.
 */
package com.bralaren.entity;

import com.bralaren.annotation.Column;
import com.bralaren.annotation.Table;

/**
 * 城市：由initCity.do下载后存入CITY表
 */
@Table(name = "CITY")
public class CityEntity {
	@Column(name = "cityCode")
	private String cityCode;// 城市编码
	@Column(name = "cityName")
	private String cityName;// 城市名称
	@Column(name = "province")
	private String province;// 省份
}

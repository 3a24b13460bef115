/*
 * Read-only holder for one matched area name; it stays null until filled.
 */
package com.bralaren.entity;

/**
 * 按地址匹配到的目的地（地址服务返回）
 */
public class MapEntity {

	// 目的地名称
	private String areaName;

	public String getAreaName() {
		return areaName;
	}
}

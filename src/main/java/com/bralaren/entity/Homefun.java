/*
 * Mutable holder for one home-screen cell with no logic or checks; any int is accepted for sort
 * and icon, and name may be null.
 */
package com.bralaren.entity;

/**
 * 首页功能格：名称、排序号、图标
 */
public class Homefun {

	// 功能名称
	private String name;
	// 排序号，小的在前
	private int sort;
	// 图标资源id
	private int icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}

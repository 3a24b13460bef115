/*
 * Common Parcelable base whose uploadImgUrl returns an empty string unless a subclass overrides
 * it.
 */
package com.bralaren.entity;

import android.os.Parcelable;

// 公用的实体类
public abstract class ScanEntity implements Parcelable {

	public String uploadImgUrl() {
		return "";
	}
}

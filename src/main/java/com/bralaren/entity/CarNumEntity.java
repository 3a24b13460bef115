/*
 * Read-only holder for one truck plate number; the class offers no setter.
 */
package com.bralaren.entity;

/**
 * 车辆（initTruck.do）
 */
public class CarNumEntity {

	// 车牌号
	private String truckNumber;

	public String getTruckNumber() {
		return truckNumber;
	}
}

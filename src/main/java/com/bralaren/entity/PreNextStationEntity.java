/*
 * Pairs a next-station name with its code as two String properties; both start as null and are
 * only read or replaced through their accessors.
 */
package com.bralaren.entity;

public class PreNextStationEntity {
	/**
	 * 下站
	 */
	private String NextStation;
	/**
	 * 下站代码
	 */
	private String NextStationCode;
	public String getNextStationCode() {
		return NextStationCode;
	}
	public void setNextStationCode(String nextStationCode) {
		NextStationCode = nextStationCode;
	}
	public String getNextStation() {
		return NextStation;
	}
	public void setNextStation(String nextStation) {
		NextStation = nextStation;
	}
	
}

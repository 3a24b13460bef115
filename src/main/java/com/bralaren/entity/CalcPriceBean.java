/*
 * Holds one double result, 0.0 until set, and implements Serializable so Java serialization can
 * write it.
 */
package com.bralaren.entity;

import java.io.Serializable;

public class CalcPriceBean implements Serializable {
	
	/**服务器计算的价格*/
	private double RESULT;
	
	public double getRESULT() {
		return RESULT;
	}
	public void setRESULT(double rESULT) {
		RESULT = rESULT;
	}

}

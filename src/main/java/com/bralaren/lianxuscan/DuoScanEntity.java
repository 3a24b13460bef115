/*
 * Generic pair of a scanned bill code, which starts empty, and a payload of type T, which stays
 * null until set.
 */
package com.bralaren.lianxuscan;

public class DuoScanEntity<T>
{
	// 条码
	public String BillCode = "";
	public T data ;

	public String getBillCode()
	{
		return BillCode;
	}

	public void setBillCode(String billCode)
	{
		BillCode = billCode;
	}

	public T getData()
	{
		return data;
	}

	public void setData(T data)
	{
		this.data = data;
	}

}

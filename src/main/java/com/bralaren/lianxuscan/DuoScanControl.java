/*
 * Shared holder for the multi-scan callback and one DuoScanEntity. The scan activity reaches it
 * through BaseApplication.duoScanControl: it writes the decoded code into the entity and then
 * hands that entity to the listener. release empties the entity so the next session starts clean.
 */
package com.bralaren.lianxuscan;

import android.content.Context;

import com.bralaren.control.BaseControl;

public class DuoScanControl<T> extends BaseControl
{
	DuoScanControlListener duoScanControlListener;
	public DuoScanEntity duoScanEntity = new DuoScanEntity<>();

	@SuppressWarnings("unchecked")
	public DuoScanControl(Context context)
	{
		super(context);
		
	}

	/**
	 * Returns this so that construction and listener setup can be chained in one expression.
	 */
	@SuppressWarnings("unchecked")
	public DuoScanControl setDuoScanControlListener(DuoScanControlListener duoScanControlListener)
	{
		this.duoScanControlListener = duoScanControlListener;
		return this;
	}

	public DuoScanControlListener getDuoScanControlListener()
	{
		return duoScanControlListener;
	}

	@SuppressWarnings("unchecked")
	public void setData(DuoScanEntity duoScanEntity)
	{
		this.duoScanEntity = duoScanEntity;
	}

	@SuppressWarnings("unchecked")
	public DuoScanEntity getData()
	{
		return duoScanEntity;
	}
	
	/**
	 * Clears the current entity in place rather than replacing it. Any holder of the same entity
	 * object sees the empty code and null data. The listener is kept.
	 */
	public void release(){
		duoScanEntity.setBillCode("");
		duoScanEntity.setData(null);
	}
}

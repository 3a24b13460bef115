/*
 * Callback that receives the shared entity after a scan has written its bill code.
 */
package com.bralaren.lianxuscan;

public interface DuoScanControlListener
{
	public void onSuccess(DuoScanEntity duoScanEntity);
}

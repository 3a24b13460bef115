/*
 * Stand-in for the operation callback of the XG (Tencent) push SDK (com.tencent.android.tpush).
 * Why: the push service can't be had here and no registry serves its SDK. Only the callbacks the
 * app implements; XGPushManager answers a registration through them.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}

/*
 * Stand-in for the scan SDK of the XiaoBang PDA (XiaoBangPDA.ScanOperate).
 * Why: the hardware scanner is a device that is not here and no registry serves its SDK. It keeps
 * the context, the beep sound and the handler the app gives it; such a scanner hands each code to
 * mHandler as a message with what 1 and the code as obj.
 */
package XiaoBangPDA;

import android.content.Context;
import android.os.Handler;

public class ScanOperate {

	// 扫描结果交给此 Handler（what 1，obj 为条码）
	public Handler mHandler;

	private Context context;
	private int beepSoundId;

	public void onCreate(Context context, int beepSoundId) {
		this.context = context;
		this.beepSoundId = beepSoundId;
	}
}

/*
 * Stand-in for the compress callback of the unserved Luban image compressor (luban.OnCompressListener).
 * Why: no registry here serves the library. The callbacks the app implements; Luban calls them on
 * the main thread.
 */
package luban;

import java.io.File;

public interface OnCompressListener {

	void onStart();

	void onSuccess(File file);

	void onError(Throwable e);
}

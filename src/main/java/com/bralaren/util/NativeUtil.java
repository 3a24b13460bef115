/*
 * Declares four native key and buffer methods implemented in native-lib, which the static block
 * loads when the class is first used.
 */
package com.bralaren.util;

/**
 * native工具
 */
public class NativeUtil {

	public static native void keyInit(int mKey,int mKey2);

	public static native void encodeBuffer(byte[] inBuf);

	public static native void KeyInit(String sKey);

	public static native void EncodeBuffer(byte[] inBuf);

	static {
		System.loadLibrary("native-lib");
	}

}

/*
 * Stand-in for the laser scan engine SDK of the ZhenZhong PDA (com.thinta.device.Laser).
 * Why: the scan engine is a device that is not here and no registry serves its SDK. It keeps the
 * engine's state (initialised, open); with no engine here a soft scan reads no code (null).
 */
package com.thinta.device;

public class Laser {

	private static boolean initialised;
	private static boolean opened;

	public static synchronized void init() {
		initialised = true;
	}

	/** Opens the engine; false when it was not initialised. */
	public static synchronized boolean open() {
		if (!initialised) {
			return false;
		}
		opened = true;
		return true;
	}

	/** The code read by one triggered scan; null when nothing was read. */
	public static synchronized String softScan() {
		if (!opened) {
			throw new IllegalStateException("laser not open");
		}
		return null;
	}

	/** Closes the engine; false when it was not open. */
	public static synchronized boolean close() {
		boolean was = opened;
		opened = false;
		return was;
	}
}

/*
 * Plays short feedback sounds for scan success, scan failure and a new order. The constructor
 * loads three raw resources into a SoundPool and keeps their ids. Each public method passes its id
 * to play, which scales the volume by the current media stream level.
 */
package com.bralaren.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bralaren.activity.heimao.R;

/**
 * 扫描提示音：成功、失败、新订单
 */
public class SoundManager {

	private Context context;
	private SoundPool soundPool;
	private int successSound;
	private int failureSound;
	private int orderSound;

	@SuppressWarnings("deprecation")
	public SoundManager(Context context) {
		this.context = context;
		// At most three sounds can play at once, on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		// load is asynchronous: the id is valid at once, but a sound played before loading
		// finishes stays silent.
		successSound = soundPool.load(context, R.raw.scanok, 1);
		failureSound = soundPool.load(context, R.raw.error, 1);
		orderSound = soundPool.load(context, R.raw.ordertip, 1);
	}

	/** 扫描成功 */
	public void playSuccessSound() {
		play(successSound);
	}

	/** 扫描失败 */
	public void playFailureSound() {
		play(failureSound);
	}

	/** 有新订单 */
	public void playOrderSound() {
		play(orderSound);
	}

	/**
	 * 按媒体音量播放一次；声音还没加载完时不响
	 */
	private void play(int soundId) {
		float volume = 1f;
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			if (max > 0) {
				// Example: media volume 5 of a maximum of 15 gives 0.33 for both channels, within
				// SoundPool's 0 to 1 range.
				volume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
			}
		}
		soundPool.play(soundId, volume, volume, 1, 0, 1f);
	}
}

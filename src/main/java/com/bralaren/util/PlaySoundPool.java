/*
 * Loads five short raw sounds into one SoundPool on construction and plays them by key, scaled to
 * the current music-stream volume. initDatas fills soundMap with the sample IDs SoundPool.load
 * returns, keyed by the string constants, and playSounds looks the key up. Loading is asynchronous
 * and the completion listener only logs each sample ID.
 */
package com.bralaren.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bralaren.activity.heimao.R;

import java.util.HashMap;

/**
 * SoundPool播放声音类
 */
public final class PlaySoundPool {
	
	public static final String RIGHT="right";
	public static final String WRONG="wrong";
	public static final String ERROR="error";
	public static final String QRCODE="qrcode";
	public static final String ORDER="order";
	
	HashMap<String, Integer> soundMap=null;
	SoundPool soundPool =null;
	private Context activity;
	
	public PlaySoundPool(Context activity){
		this.activity=activity;
		initDatas();
	}
	
	public void initDatas(){
		// 设置音频流的类型为 音乐
		soundPool = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap<>();
		soundMap.put(RIGHT, soundPool.load(activity, R.raw.scanok, 1));
		soundMap.put(WRONG, soundPool.load(activity, R.raw.scanrequired, 1));
		soundMap.put(ERROR, soundPool.load(activity, R.raw.error, 1));
		soundMap.put(QRCODE, soundPool.load(activity, R.raw.beep, 1));
		soundMap.put(ORDER, soundPool.load(activity, R.raw.ordertip, 1));
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				Logs.i(getClass(), "sampleId:"+sampleId);
			}
		});
	}
	
	/**
	 * 播放声音方法
	 * @param kind RIGHT,WRONG,ERROR,QRCODE,ORDER 
	 * @param loop 循环次数，0无不循环，-1循环
	 */
	public void playSounds(String kind,int loop){
		
		 // The ratio scales both channel volumes: at stream volume 5 of a maximum 15 the sound
		 // plays at 0.333. A kind not in soundMap yields null, and unboxing it for play throws
		 // NullPointerException.
		 AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// 获取STREAM_MUSIC类型的音频最大音量
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 获取STREAM_MUSIC类型的音频当前值
		float audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 计算音量值，0~1
		float volumnRatio = audioCurrentVolumn / audioMaxVolumn;
		Logs.i(getClass(), "audioMaxVolumn:"+audioMaxVolumn+"-audioCurrentVolumn:"+audioCurrentVolumn+"-volumnRatio:"+volumnRatio);
		// 播放声音,第二个和第三个参数指定左右声道音量；第四个参数指定声音优先级；第五个参数指定循环次数
		soundPool.play(soundMap.get(kind), volumnRatio, volumnRatio, 1, loop, 1f);
	}

}

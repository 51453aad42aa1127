/*
 * When playback ends, logs the player's duration and stops the animation on the activity's current
 * playingAnimView, reaching the activity through the VoicePlayListener it was built with.
 */
package com.brinevo.sns.bakapp.im;

import android.media.MediaPlayer;

import com.brinevo.sns.bakapp.AppLog;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	/**
	 * 语音播放点击监听器
	 */
	final VoicePlayListener listener;
	
	/**
	 * 
	 * @param listener 语音播放点击监听器 
	 */
	PlaybackCompletionListener(VoicePlayListener listener) {
		super();
		this.listener=listener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		AppLog.info("播放完毕"+listener.activity.player.getDuration());
		ChatActivity.stopVoiceAnimation(listener.activity.playingAnimView);
	}
	
}

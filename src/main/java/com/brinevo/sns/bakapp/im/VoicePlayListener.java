/*
 * Plays a tapped voice message. A clip already playing is stopped along with its animation, and
 * the old MediaPlayer is released. A new player is then prepared synchronously from the message's
 * local file, started, and given a PlaybackCompletionListener to stop the animation at the end.
 * Because the player and animating view live on the activity, one clip plays at a time.
 */
package com.brinevo.sns.bakapp.im;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.sns.bakapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class VoicePlayListener implements View.OnClickListener {
	
	/**
	 * 主界面控制器
	 */
	final ChatActivity activity;
	
	/**
	 * 
	 * @param activity 主界面控制器
	 */
	VoicePlayListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LinearLayout ll = (LinearLayout)v;
		ImageView playAnimView = (ImageView)ll.findViewById(R.id.talkbackPlayAnim);
		VoiceMessage msg = (VoiceMessage)ll.getTag();
		try {
			String filePath = msg.getFilePath();
			// 若已有实例正在播放，则先停止播放及其动画
			if(null != activity.player && activity.player.isPlaying()) {
				activity.player.stop();
				ChatActivity.stopVoiceAnimation(activity.playingAnimView);
			}
			if(null != activity.player) {
				activity.player.release();
			}
			activity.playingAnimView = playAnimView;
			activity.player = new MediaPlayer();
			File file = new File(filePath);
			// The player reads through the file descriptor, and Android allows closing it as soon
			// as setDataSource returns.
			FileInputStream fis = new FileInputStream(file);
			try {
				// 以本地音频文件作为数据源
				activity.player.setDataSource(fis.getFD());
			} finally {
				fis.close();
			}
			// 使用MediaPlayer加载指定的声音文件
			activity.player.prepare();
			// 将声音文件播放
			activity.player.start();
			ChatActivity.startVoiceAnimation(activity.playingAnimView);
			activity.player.setOnCompletionListener(new PlaybackCompletionListener(this));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Receives voice recording results. On error or completion it restores the recording UI once the
 * chat manager has stopped. On completion it also saves the clip as a VoiceMessage, draws it with
 * the user's avatar, scrolls down, and uploads the file on an UploadThread whose progress goes to
 * a ChatMessageHandler.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.util.codec.Codec;

import java.io.File;

final class ChatRecordCallback implements RecordListener {
	/**
	 * 主界面控制器
	 */
	final ChatActivity activity;
	
	/**
	 * 
	 * @param activity 主界面控制器
	 */
	ChatRecordCallback(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 录制报错时的回调方法
	 */
	@Override
	public void onError() {
		AppLog.info("onMediaRecorderResult=录制失败");
		// The stopped-state UI is restored only if the manager no longer reports recording.
		if(!activity.chatManager.isRecording()) {
			ChatActivity.showRecordingStopped(activity);
		}
	}
	
	/**
	 * 录制完成时调用
	 * @param content 录制好的音频文件
	 */
	@Override
	public void onComplete(File content) {
		AppLog.info("onMediaRecorderResult=录制完成:"+content.getAbsolutePath()+" || 大小:"+content.length());
		if(!activity.chatManager.isRecording()) {
			ChatActivity.showRecordingStopped(activity);
		}
		// The saved account is passed through Codec encode then decode; a null or empty result
		// returns before anything is saved or uploaded.
		String id = Codec.decode(Codec.encode(ActivityLauncher.getSavedAccount()));
		if(null == id || "".equals(id)) {
			return;
		}
		String path = "http://portal.example/portal/android20.do?cd=1001&si=21&ap="+id;
		String uri = content.getAbsolutePath();
		int duration = AudioRecorder.getDuration(content);
		VoiceMessage msg = new VoiceMessage(activity.jid, path, uri, duration);
		// The id from saveMessage becomes both the message id and the key of the appended view, so
		// later updates can find both.
		long accountDbId = ChatMessages.saveMessage(activity, activity.jid, msg);
		msg.setMessageId(accountDbId);
		msg.chunkSize = 1;
		View gestureLayout;
		if(null != activity.myAvatarDrawable) {
			gestureLayout = ChatMessages.createMyVoiceView(activity, activity.myAvatarDrawable, msg, activity.messageClickListener, activity.longClickListener);
		} else {
			gestureLayout = ChatMessages.createMyVoiceView(activity, activity.myAvatarResId, msg, activity.messageClickListener, activity.longClickListener);
		}
		ChatActivity.appendMessageView(activity, gestureLayout, accountDbId);
		activity.handler.sendEmptyMessage(10017);
		ChatMessageHandler handler = new ChatMessageHandler(activity, msg);
		UploadThread upload = new UploadThread(handler, content, path, "application/octet-stream");
		upload.start();
	}
}

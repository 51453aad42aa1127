package com.brinevo.sns.bakapp.im;

import android.content.Context;
import android.content.Intent;

import com.brinevo.sns.bakapp.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载收到的语音，保存消息后以 10004 广播，与其他收到的消息相同
 */
final class VoiceDownloadThread extends Thread
{
	private final Context context;
	private final VoiceMessage message;

	VoiceDownloadThread(Context context, VoiceMessage message)
	{
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run()
	{
		try
		{
			File file = FileHelper.createTempFile("voice_", ".amr", "sdcard/brinevo/Recorder");
			InputStream in = new URL(message.getAudioUrl()).openStream();
			try
			{
				OutputStream out = new FileOutputStream(file);
				try
				{
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;)
						out.write(buffer, 0, n);
				} finally
				{
					out.close();
				}
			} finally
			{
				in.close();
			}
			message.setFilePath(file.getAbsolutePath());
			message.setDuration(AudioRecorder.getDuration(file));
		} catch (Exception e)
		{
			// the message is still shown; only playing it fails
			AppLog.info("语音下载失败:" + e);
		}
		message.setMessageId(ChatMessages.saveMessage(context, message.getText(), message));
		Intent intent = new Intent("SNS_IM_ACTION");
		intent.putExtra("flag", 10004);
		intent.putExtra("ChatMessageObject", message);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}

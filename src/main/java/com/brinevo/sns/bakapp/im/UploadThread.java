/*
 * Uploads one file to a URL on a background thread with FileHelper.upload and reports the outcome
 * to the given handler. A non-null result string is posted as 1001; otherwise 1002 carries this
 * thread, so the receiver can read its file and URL and start a new upload.
 */
package com.brinevo.sns.bakapp.im;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.AppLog;

import java.io.File;

/**
 * 上传音频
 *
 */
public final class UploadThread extends Thread {

	private Handler handler;
	private File file;
	private String url;
	private String mimeType;
	
	public UploadThread(Handler handler, File file, String url, String mimeType) {
		this.handler = handler;
		this.file = file;
		this.url = url;
		this.mimeType = mimeType;
	}
	
	public final File getFile() {
		return this.file;
	}
	
	public final String getUrl() {
		return this.url;
	}
	
	@Override
	public final void run() {
	    
		AppLog.info("上传语音信息  url===>" + url);
		
		String result = FileHelper.upload(url, file, mimeType);

		AppLog.info("上传语音信息结果:" + result);
		
		if (result != null) {
			Message message = new Message();
			message.obj = result;
			message.what = 1001;
			handler.sendMessage(message);
			
		} else {
			Message message = new Message();
			message.obj = this;
			message.what = 1002;
			handler.sendMessage(message);
			
		}
	}
}

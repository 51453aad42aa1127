/*
 * Background thread that uploads a file under a form field to a fixed portal endpoint and reports
 * the outcome to a handler. Success sends what 1 with the response body, and failure sends what 2
 * with an error text. Account credentials and the i value (plus from, if given) are encrypted and
 * encoded at construction, then buildUrl joins them into the query string.
 */
package com.brinevo.sns.bakapp.call;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.im.FileHelper;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.File;

public final class UploadAvatarTask extends Thread {
	private Handler handler;
	private String  baseUrl;
	private String  channelCode;
	private String  appParams;
	private String  pcParams;
	private int     siteId;
	private File    file;
	private String  formField;
	private String  url;
	private int     successWhat;
	private int     failWhat;

	public UploadAvatarTask(Handler handler, File file, String formField, int i) {
		this.handler = handler;
		this.file = file;
		this.formField = formField;
		this.successWhat = 1;
		this.failWhat = 2;
		this.channelCode = "1002";
		this.siteId = 21;
		this.appParams = Codec.encode(Codec.encrypt(("" + AccountPrefs.getUserName() + "," + AccountPrefs.getPassword())));
		this.pcParams = Codec.encode(Codec.encrypt(("ishp" + ":" + i)));
		baseUrl = "http://service.example/portal/android20.do?";
		this.buildUrl();
	}

	public UploadAvatarTask(Handler handler, File file, String formField, int i, int from) {
		this.handler = handler;
		this.file = file;
		this.formField = formField;
		this.successWhat = 1;
		this.failWhat = 2;
		this.channelCode = "1002";
		this.siteId = 21;
		this.appParams = Codec.encode(Codec.encrypt(("" + AccountPrefs.getUserName() + "," + AccountPrefs.getPassword())));
		// Same as the other constructor, except that pc also carries from, joined after a "|"
		// separator.
		this.pcParams = Codec.encode(Codec.encrypt(("ishp" + ":" + i + "|" + "isfrom" + ":" + from)));
		baseUrl = "http://service.example/portal/android20.do?";
		this.buildUrl();
	}

	//拼接已经生成好的url
	private void buildUrl() {
		StringBuilder builder = new StringBuilder();
		builder.append("cd=").append(this.channelCode).append("&si=")
				.append(this.siteId).append("&ap=").append(this.appParams)
				.append("&pc=").append(this.pcParams);
		// For example, url = baseUrl + "cd=1002&si=21&ap=<ap>&pc=<pc>". buildUrl runs last in each
		// constructor because it reads every field set before it.
		url = baseUrl + builder.toString();
	}

	@Override
	public final void run() {
		AppLog.info("上传头像信息  url===>"+baseUrl);
        
		String response = FileHelper.uploadFile(url,file, formField);
		AppLog.info("上传头像信息结果:"+response);
		
		// A null response is reported as failure with a fixed network-error text.
		if (response == null) {
			Message msg = new Message();
			msg.obj = "网络异常";
			msg.what = failWhat;
			handler.sendMessage(msg);
		} else if (response.startsWith("###")) {
			Message msg = new Message();
			msg.obj = response.substring(3);
			msg.what = failWhat;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.obj = response;
			msg.what = successWhat;
			handler.sendMessage(msg);
		}
	}

}

/*
 * Uploads an avatar file on its own thread and reports back through a Handler. The constructor
 * fixes the request URL, and run() sends the file with FileHelper.upload. The outcome is posted as
 * message what 4 on success or 5 on failure. On success the message carries this thread object, so
 * the receiver reads the small and original image addresses through the getters.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.im.FileHelper;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像上传
 * 
 */
public final class AvatarUploadThread extends Thread {
	// 头像小图地址
	private String smallUrl;

	// 头像的原图地址
	private String bigUrl;

	private String path;

	// 头像文件
	private File file;

	// 成功消息
	private int successWhat;

	// 失败消息
	private int errorWhat;

	private Handler handler;

	private String code;

	private int serviceIndex;

	private String appParams;

	private String profileCode;

	private String baseUrl;

	private String url;

	public AvatarUploadThread(Handler handler, File file, String host) {
		this.handler = handler;
		this.file = file;
		this.path = host;

		successWhat = 4;
		errorWhat = 5;

		code = "10020";
		serviceIndex = 21;
		appParams = Codec
				.urlEncode(Codec.encode(AccountPrefs.getPlatform() + "," + AccountPrefs.getPlatformVersion()));
		profileCode = Codec.urlEncode(Codec.encode("ishp:0"));
		baseUrl = "http://service.portal.example/portal/android20.do?";

		// 生成url
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("cd=").append(code);
		stringBuilder.append("&si=").append(serviceIndex);
		stringBuilder.append("&ap=").append(appParams);
		stringBuilder.append("&pc=").append(profileCode);

		// The URL is built once here, so AccountPrefs values that change after construction do not
		// affect it.
		this.url = baseUrl + stringBuilder.toString();
	}

	public final String getSmallUrl() {
		return smallUrl;
	}

	public final String getBigUrl() {
		return bigUrl;
	}

	@Override
	public final void run() {

		AppLog.info("上传头像信息  url===>" + url);

		// 头像上传结果
		String result = FileHelper.upload(url, file, path);

		AppLog.info("上传头像信息结果:" + result);

		// A null result is reported as a network error. A result that starts with "###" is an
		// error text after those three characters: for example, "###too big" posts "too big".
		if (result == null) {
			Message message = new Message();
			message.obj = "网络异常";
			message.what = errorWhat;
			handler.sendMessage(message);
			return;
		} else if (result.startsWith("###")) {
			Message message = new Message();
			message.obj = result.substring(3);
			message.what = errorWhat;
			handler.sendMessage(message);
			return;
		}
		// 解析服务器返回的json结果
		else {
			JSONObject json;
			try {
				json = new JSONObject(result);
				// 小图头像地址
				String small = json.getString("surl");
				// 原图头像地址
				bigUrl = json.getString("burl");
				smallUrl = small;
				Message message = new Message();
				// Passing the thread itself lets the handler call getSmallUrl and getBigUrl, which
				// hold values only from this point on.
				message.obj = this;
				message.what = successWhat;
				handler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
				Message message = new Message();
				message.obj = "数据解析异常";
				message.what = errorWhat;
				handler.sendMessage(message);
			}
		}

	}
}

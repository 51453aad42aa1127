package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

/**
 * 发表照片评论（cd 2003，pc "albumid:X|content:Y"）
 */
public final class CommentPostTask extends CommentDialogDismissListener {
	private String content;

	public CommentPostTask(Handler handler, String text, String albumId) {
		this.handler = handler;
		this.cmdCode = "2003";
		this.serviceId = 21;
		this.appParam = Codec.encode(Codec.encrypt(AccountPrefs.getApPrefix() + ","
				+ AccountPrefs.getApSuffix()));
		this.content = Codec.encode(Codec.encrypt("albumid:" + albumId + "|content:" + text));
		this.requestId = 6480;
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		this.requestBody = "cd=" + this.cmdCode + "&si=" + this.serviceId + "&ap=" + this.appParam + "&pc=" + this.content;
	}

	@Override
	protected final void parseResponse() {
		parseCommonResponse();
	}

	@Override
	public final void run() {
		execute();
	}
}

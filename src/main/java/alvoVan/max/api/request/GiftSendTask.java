package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 送礼物给好友（cd 1305，pc "accountid:X|giftid:Y|isautoexchange:0/1"），回复为模板
 */
public final class GiftSendTask extends TemplateRequest {

	private String encodedParams;

	public GiftSendTask(Handler handler, String keyword, String autoExchange) {
		this.handler = handler;
		cd = "1305";
		si = 21;
		ap = encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey());
		encodedParams = encodeParam(keyword + "|isautoexchange:" + autoExchange);
		requestCode = 6256;
	}

	@Override
	protected final void buildParams() {
		params = "si=" + si + "&cd=" + cd + "&ap=" + ap + "&pc=" + encodedParams;
	}

	@Override
	public final void run() {
		execute();
	}
}

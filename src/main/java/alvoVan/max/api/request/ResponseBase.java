package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 购买 VIP（cd 1909，pc 如 "level:1"，即包月会员），回复为模板，6224
 */
public class ResponseBase extends TemplateRequest {

	private String encodedParams;

	public ResponseBase(Handler handler, String keyword) {
		this.handler = handler;
		cd = "1909";
		si = 21;
		ap = encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey());
		encodedParams = encodeParam(keyword);
		requestCode = 6224;
	}

	@Override
	protected void buildParams() {
		params = "si=" + si + "&cd=" + cd + "&ap=" + ap + "&pc=" + encodedParams;
	}

	@Override
	public void run() {
		execute();
	}
}

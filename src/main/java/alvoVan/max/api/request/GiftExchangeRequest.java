package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.request.ApiRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 现金充话费（cd 1906，pc "巧遇号,密码,金额,手机号"），回复 8736
 */
public class GiftExchangeRequest extends ApiRequest {

	private final String exchangeInfo;

	public GiftExchangeRequest(Handler handler, String exchangeInfo) {
		this.handler = handler;
		this.exchangeInfo = exchangeInfo;
		cd = "1906";
		si = 21;
		requestCode = 8736;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		params = "cd=" + cd + "&si=" + si
				+ "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam(exchangeInfo);
	}

	@Override
	protected void parseResponse() {
		parseCommonResponse();
	}

	@Override
	public void run() {
		execute();
	}
}

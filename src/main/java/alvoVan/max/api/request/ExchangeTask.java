package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.request.ApiRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 礼物兑现金（cd 1306，pc "ids:礼物号:数量,...|golds:合计"），回复 8624
 */
public class ExchangeTask extends ApiRequest {

	private final String ids;

	public ExchangeTask(Handler handler, String ids) {
		this.handler = handler;
		this.ids = ids;
		cd = "1306";
		si = 21;
		requestCode = 8624;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		params = "cd=" + cd + "&si=" + si
				+ "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam(ids);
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

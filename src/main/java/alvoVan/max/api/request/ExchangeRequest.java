package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 兑换（pc "count:数量|type:方式"）：不给 cd 时为兑换银豆（cd 1914，type "1" 用现金、"0" 用金币），
 * 兑换金币为 cd 1915，兑换现金为 cd 1917。回复为模板，6208
 */
public class ExchangeRequest extends TemplateRequest {

	protected String encodedParams;

	public ExchangeRequest(Handler handler, String count, String type) {
		this(handler, count, type, "1914");
	}

	public ExchangeRequest(Handler handler, String count, String type, String cd) {
		this.handler = handler;
		this.cd = cd;
		si = 21;
		ap = encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey());
		encodedParams = encodeParam("count:" + count + "|type:" + type);
		requestCode = 6208;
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

package alvoVan.max.api.request;

import alvoVan.max.request.ApiRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 关系链数据（cd 1508，pc "accountid:X"）：结果不回送界面
 */
public final class RelationshipLoadTask extends ApiRequest {

	private final String accountId;

	public RelationshipLoadTask(String accountId) {
		this.accountId = accountId;
		cd = "1508";
		si = 21;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getApPrefix() + "," + AccountPrefs.getApSuffix())
				+ "&pc=" + encodeParam("accountid:" + accountId);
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

package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 设置推荐人（cd 0108）：登录用户的推荐人账号；结果在 arg1（0 成功）。 */
public class RecommendRequestTask extends ApiRequest
{
	private final String account;

	public RecommendRequestTask(Handler handler, String account)
	{
		this.handler = handler;
		this.account = account;
		cd = "0108";
		si = 6;
		requestCode = 5168;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&vi=" + AccountPrefs.getVi() + "&pn=" + AccountPrefs.getPn()
				+ "&ap=" + encodeParam(AccountPrefs.getAccountId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam("account:" + account);
	}

	@Override
	protected void parseResponse()
	{
		parseCommonResponse();
	}

	@Override
	public void run()
	{
		execute();
	}
}

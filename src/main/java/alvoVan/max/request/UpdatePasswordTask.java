package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 修改密码（cd 0104）：登录用户的新密码。 */
public class UpdatePasswordTask extends ApiRequest
{
	private final String password;

	public UpdatePasswordTask(Handler handler, String password)
	{
		this.handler = handler;
		this.password = password;
		cd = "0104";
		si = 6;
		requestCode = 5424;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&vi=" + AccountPrefs.getVi() + "&pn=" + AccountPrefs.getPn()
				+ "&ap=" + encodeParam(AccountPrefs.getAccountId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam("password:" + password);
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

package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 保存个人资料（cd 0302，pc "nickname:..|role:..|birthday:..|..."），只读 &lt;response&gt; */
public class ProfileResponse extends ApiRequest
{
	private final String profile;

	public ProfileResponse(Handler handler, String profile)
	{
		this.handler = handler;
		this.profile = profile;
		cd = "0302";
		si = 21;
		requestCode = 4608;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam(profile);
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

package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 报告已分享到 QQ（cd 0304），只读 &lt;response&gt; */
public class ShareRequest extends ApiRequest
{
	public ShareRequest(Handler handler)
	{
		this.handler = handler;
		cd = "0304";
		si = 21;
		requestCode = 8832;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey());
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

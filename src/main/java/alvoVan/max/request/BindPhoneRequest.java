package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 给邮箱发验证码（cd 0039 si 6，pc "mail:.."），只读 &lt;response&gt; */
public class BindPhoneRequest extends ApiRequest
{
	private final String mail;

	public BindPhoneRequest(Handler handler, String mail)
	{
		this.handler = handler;
		this.mail = mail;
		cd = "0039";
		si = 6;
		requestCode = 8512;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam("mail:" + mail);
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

package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 给手机发验证码（cd 0036 si 6，pc "phone:..|type:.."），只读 &lt;response&gt; */
public class SendVerifyCodeTask extends ApiRequest
{
	private final String phone;
	private final String type;

	public SendVerifyCodeTask(Handler handler, String phone, String type)
	{
		this.handler = handler;
		this.phone = phone;
		this.type = type;
		cd = "0036";
		si = 6;
		requestCode = 8528;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam("phone:" + phone + "|type:" + type);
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

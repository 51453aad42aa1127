package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 保存应答状态（cd 0404，pc "status:N"），只读 &lt;response&gt; */
public class SettingSaveTask extends ApiRequest
{
	private final String setting;
	private final int status;

	public SettingSaveTask(Handler handler, String setting, int status)
	{
		this.handler = handler;
		this.setting = setting;
		this.status = status;
		cd = "0404";
		si = 21;
		requestCode = 4400;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam(setting);
	}

	@Override
	protected void parseResponse()
	{
		parseCommonResponse();
	}

	public int getStatus()
	{
		return status;
	}

	@Override
	public void run()
	{
		execute();
	}
}

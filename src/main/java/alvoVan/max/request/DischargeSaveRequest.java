package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 保存接听时段（cd 0402，pc "repeatCycle:1|answerStart:HH:mm|answerEnd:HH:mm"），只读 &lt;response&gt; */
public class DischargeSaveRequest extends ApiRequest
{
	private final String setting;

	public DischargeSaveRequest(Handler handler, String setting)
	{
		this.handler = handler;
		this.setting = setting;
		cd = "0402";
		si = 21;
		requestCode = 4368;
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

	@Override
	public void run()
	{
		execute();
	}
}

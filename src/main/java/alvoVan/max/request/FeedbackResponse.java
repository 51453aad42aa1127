package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 意见反馈（cd 0801，pc "content:..."），只读 &lt;response&gt; */
public class FeedbackResponse extends ApiRequest
{
	private final String content;

	public FeedbackResponse(Handler handler, String content)
	{
		this.handler = handler;
		this.content = content;
		cd = "0801";
		si = 21;
		requestCode = 8688;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam("content:" + content);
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

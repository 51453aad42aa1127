package alvoVan.max.request.api;

import android.os.Handler;

import alvoVan.max.api.request.TemplateRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

/** 通知详情（cd 1703，pc id:|type:），回复是一个模板 */
public class NoticeDetailRequest extends TemplateRequest
{
	private String notice;

	public NoticeDetailRequest(Handler handler, String notice)
	{
		this.handler = handler;
		this.notice = notice;
		cd = "1703";
		si = 21;
		requestCode = 6512;
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam(notice);
	}

	@Override
	public void run()
	{
		execute();
	}
}

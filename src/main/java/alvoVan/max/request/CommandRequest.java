package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 登录用户的一条命令（cd、si，pc 可无），只读 &lt;response&gt; */
public class CommandRequest extends ApiRequest
{
	private final String pc;
	private final boolean version;

	protected CommandRequest(Handler handler, String cd, int si, int what, String pc)
	{
		this(handler, cd, si, what, pc, false);
	}

	/** version 为真时另带 vi、pn */
	protected CommandRequest(Handler handler, String cd, int si, int what, String pc, boolean version)
	{
		this.handler = handler;
		this.cd = cd;
		this.si = si;
		this.pc = pc;
		this.version = version;
		requestCode = what;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + (version ? "&vi=" + AccountPrefs.getVi() + "&pn=" + AccountPrefs.getPn() : "")
				+ "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ (pc == null ? "" : "&pc=" + encodeParam(pc));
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

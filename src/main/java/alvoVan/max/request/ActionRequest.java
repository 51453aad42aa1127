package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 找回密码：4992 询问（cd 0105），5008 确认后发送新密码（cd 0106）。按保存的手机号（type 1）或所给邮箱
 * （type 2）找账号；结果在 arg1（0 成功），说明在 getMessage()。
 */
public class ActionRequest extends CommandRequest
{
	public ActionRequest(Handler handler, int what)
	{
		this(handler, what, "1", null);
	}

	public ActionRequest(Handler handler, int what, String type)
	{
		this(handler, what, type, null);
	}

	public ActionRequest(Handler handler, int what, String type, String mail)
	{
		super(handler, what == 5008 ? "0106" : "0105", 6, what,
				"type:" + type + "|phone:" + AccountPrefs.getPhone() + "|mail:" + (mail == null ? "" : mail), true);
	}
}

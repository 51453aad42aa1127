package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

/** 以手机号自动注册（cd 0103）：回复同注册，返回生成的账号、密码与奖励说明 info/money。 */
public class AutoRegisterTask extends RegisterTask
{
	private final String phone;

	public AutoRegisterTask(String phone, Handler handler)
	{
		super(handler, phone, null, null);
		this.phone = phone;
		cd = "0103";
		requestCode = 4752;
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&vi=" + AccountPrefs.getVi() + "&vc=" + AccountPrefs.getVc()
				+ "&pn=" + AccountPrefs.getPn() + "&pc=" + encodeParam("phone:" + phone);
	}
}

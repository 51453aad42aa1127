package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;

import org.xmlpull.v1.XmlPullParser;

/**
 * 注册（cd 0101）：账号、密码与位置 "latitude:..|longitude:..". 返回账号、巧遇号 accountid、密码与奖励说明
 * info/money；成功时巧遇号先存下，注册成功页打开时就读得到。账号已被注册时 error=-99。
 */
public class RegisterTask extends ApiRequest
{
	public String info;
	public String money;
	public int resultCode;
	private final String inputAccount;
	private final String inputPassword;
	private final String location;
	public String account;
	public String password;
	private String accountId;

	public RegisterTask(Handler handler, String account, String password, String location)
	{
		this.handler = handler;
		inputAccount = account;
		inputPassword = password;
		this.location = location;
		cd = "0101";
		si = 6;
		requestCode = 5440;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		String pc = "account:" + inputAccount + "|password:" + inputPassword + "|" + location;
		params = "cd=" + cd + "&si=" + si + "&vi=" + AccountPrefs.getVi() + "&vc=" + AccountPrefs.getVc()
				+ "&pn=" + AccountPrefs.getPn() + "&pc=" + encodeParam(pc);
	}

	@Override
	protected void parseResponse()
	{
		parseCommonResponse();
		resultCode = errorCode;
		if (isSuccess())
			AccountPrefs.saveAccountId(accountId);
	}

	@Override
	protected void startTag(String name, XmlPullParser parser)
	{
		if ("response".equals(name))
		{
			account = parser.getAttributeValue("", "account");
			accountId = value(parser, "accountid");
			password = parser.getAttributeValue("", "password");
			info = parser.getAttributeValue("", "info");
			money = parser.getAttributeValue("", "money");
		}
	}

	@Override
	public void run()
	{
		execute();
	}

	public String getAccount() { return account; }
	public String getPassword() { return password; }
}

package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 注册（cd 0101）：账号、密码与位置 "latitude:..|longitude:..". 返回账号、密码与奖励说明 info/money；
 * 账号已被注册时 error=-99。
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
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG && "response".equals(parser.getName()))
				{
					String error = parser.getAttributeValue("", "error");
					if (error != null)
						errorCode = Integer.parseInt(error);
					description = parser.getAttributeValue("", "description");
					account = parser.getAttributeValue("", "account");
					password = parser.getAttributeValue("", "password");
					info = parser.getAttributeValue("", "info");
					money = parser.getAttributeValue("", "money");
				}
			}
		} catch (Exception e)
		{
			errorCode = ERROR_PARSE;
		}
		resultCode = errorCode;
	}

	@Override
	public void run()
	{
		execute();
	}

	public String getAccount() { return account; }
	public String getPassword() { return password; }
}

package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/** 以手机号自动注册（cd 0103）：返回生成的账号、密码与奖励说明 info/money。 */
public class AutoRegisterTask extends ApiRequest
{
	public String account;
	public String password;
	public String info;
	public String money;
	private final String phone;

	public AutoRegisterTask(String phone, Handler handler)
	{
		this.handler = handler;
		this.phone = phone;
		cd = "0103";
		si = 6;
		requestCode = 4752;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&vi=" + AccountPrefs.getVi() + "&vc=" + AccountPrefs.getVc()
				+ "&pn=" + AccountPrefs.getPn() + "&pc=" + encodeParam("phone:" + phone);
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
	}

	@Override
	public void run()
	{
		execute();
	}
}

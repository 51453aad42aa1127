package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/** 分享到 QQ 的内容（cd 0303）：&lt;response&gt;&lt;share title summary targeturl imageurl/&gt; */
public class DataSyncTask extends ApiRequest
{
	private String title = "";
	private String summary = "";
	private String targetUrl = "";
	private String imageUrl = "";

	public DataSyncTask(Handler handler)
	{
		this.handler = handler;
		cd = "0303";
		si = 21;
		requestCode = 8848;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey());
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
				if (event != XmlPullParser.START_TAG)
					continue;
				if ("response".equals(parser.getName()))
				{
					String error = parser.getAttributeValue("", "error");
					if (error != null)
						errorCode = Integer.parseInt(error);
					description = parser.getAttributeValue("", "description");
				} else if ("share".equals(parser.getName()))
				{
					title = parser.getAttributeValue("", "title");
					summary = parser.getAttributeValue("", "summary");
					targetUrl = parser.getAttributeValue("", "targeturl");
					imageUrl = parser.getAttributeValue("", "imageurl");
				}
			}
		} catch (Exception e)
		{
			errorCode = ERROR_PARSE;
		}
	}

	public String getTitle()
	{
		return title;
	}

	public String getSummary()
	{
		return summary;
	}

	public String getTargetUrl()
	{
		return targetUrl;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	@Override
	public void run()
	{
		execute();
	}
}

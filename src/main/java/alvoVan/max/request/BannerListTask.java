package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.request.api.data.BannerItem;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/** 启动页横幅列表（cd 0501）：&lt;banner url&gt; */
public class BannerListTask extends ApiRequest
{
	private final List<BannerItem> banners = new ArrayList<BannerItem>();

	public BannerListTask(Handler handler)
	{
		this.handler = handler;
		cd = "0501";
		si = 21;
		requestCode = 8672;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&vi=" + AccountPrefs.getVi() + "&pn=" + AccountPrefs.getPn();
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
				} else if ("banner".equals(parser.getName()))
				{
					BannerItem item = new BannerItem();
					item.url = parser.getAttributeValue("", "url");
					banners.add(item);
				}
			}
		} catch (Exception e)
		{
			errorCode = ERROR_PARSE;
		}
	}

	public List<BannerItem> getBanners()
	{
		return banners;
	}

	@Override
	public void run()
	{
		execute();
	}
}

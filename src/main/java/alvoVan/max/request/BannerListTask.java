package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.request.api.data.BannerItem;
import alvoVan.max.storage.prefs.AccountPrefs;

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
		parseCommonResponse();
	}

	@Override
	protected void startTag(String name, XmlPullParser parser)
	{
		if ("banner".equals(name))
		{
			BannerItem item = new BannerItem();
			item.url = parser.getAttributeValue("", "url");
			banners.add(item);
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

package alvoVan.max.request;

import android.os.Handler;

import org.xmlpull.v1.XmlPullParser;

/** 分享到 QQ 的内容（cd 0303）：&lt;response&gt;&lt;share title summary targeturl imageurl/&gt; */
public class DataSyncTask extends CommandRequest
{
	private String title = "";
	private String summary = "";
	private String targetUrl = "";
	private String imageUrl = "";

	public DataSyncTask(Handler handler)
	{
		super(handler, "0303", 21, 8848, null);
	}

	@Override
	protected void startTag(String name, XmlPullParser parser)
	{
		if ("share".equals(name))
		{
			title = parser.getAttributeValue("", "title");
			summary = parser.getAttributeValue("", "summary");
			targetUrl = parser.getAttributeValue("", "targeturl");
			imageUrl = parser.getAttributeValue("", "imageurl");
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
}

package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.NoticeItem;

import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/** 通知列表的一页（cd 1702，pg、ps）：&lt;response&gt;&lt;notice id type content time locked/&gt; */
public class NotifyLoadTask extends ApiRequest
{
	private ArrayList notices = new ArrayList();
	private int page;

	public NotifyLoadTask(Handler handler, int page)
	{
		this.handler = handler;
		this.page = page;
		cd = "1702";
		si = 21;
		requestCode = 6496;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pg=" + page + "&ps=10";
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
				} else if ("notice".equals(parser.getName()))
				{
					NoticeItem item = new NoticeItem();
					item.noticeId = parser.getAttributeValue("", "id");
					item.type = parser.getAttributeValue("", "type");
					item.content = parser.getAttributeValue("", "content");
					item.timestamp = Long.toString(Long.parseLong(parser.getAttributeValue("", "time")) * 1000L);
					item.locked = parser.getAttributeValue("", "locked");
					notices.add(item);
				}
			}
		} catch (Exception e)
		{
			errorCode = ERROR_PARSE;
		}
	}

	public ArrayList getNotices()
	{
		return notices;
	}

	@Override
	public void run()
	{
		execute();
	}
}

package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.project.im.message.NoticeMessage;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/** 某时刻之后的未读系统通知（cd 1701，pc dateline）：&lt;response dateline&gt;&lt;notice id time title content type link/&gt; */
public class UnreadNoticeTask extends ApiRequest
{
	public List<NoticeMessage> notices = new ArrayList<NoticeMessage>();
	public List<NoticeMessage> messages = notices;
	private String dateline;

	public UnreadNoticeTask(Handler handler, String dateline)
	{
		this.handler = handler;
		this.dateline = dateline;
		cd = "1701";
		si = 21;
		requestCode = 8704;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam("dateline:" + dateline);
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
					if (parser.getAttributeValue("", "dateline") != null)
						dateline = parser.getAttributeValue("", "dateline");
				} else if ("notice".equals(parser.getName()))
				{
					NoticeMessage notice = new NoticeMessage();
					notice.setId(Integer.parseInt(parser.getAttributeValue("", "id")));
					notice.setTime(new Date(Long.parseLong(parser.getAttributeValue("", "time")) * 1000L));
					notice.setTitle(parser.getAttributeValue("", "title"));
					notice.setContent(parser.getAttributeValue("", "content"));
					notice.setType(parser.getAttributeValue("", "type"));
					notice.setLink(parser.getAttributeValue("", "link"));
					notices.add(notice);
				}
			}
		} catch (Exception e)
		{
			errorCode = ERROR_PARSE;
		}
	}

	public String getDateline()
	{
		return dateline;
	}

	@Override
	public void run()
	{
		execute();
	}
}

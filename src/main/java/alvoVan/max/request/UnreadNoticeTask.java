package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.project.im.message.NoticeMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/** 某时刻之后的未读系统通知（cd 1701，pc dateline）：&lt;response dateline&gt;&lt;notice id time title content type link/&gt; */
public class UnreadNoticeTask extends CommandRequest
{
	public List<NoticeMessage> notices = new ArrayList<NoticeMessage>();
	public List<NoticeMessage> messages = notices;
	private String dateline;

	public UnreadNoticeTask(Handler handler, String dateline)
	{
		super(handler, "1701", 21, 8704, "dateline:" + dateline);
		this.dateline = dateline;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser)
	{
		if ("response".equals(name))
		{
			if (parser.getAttributeValue("", "dateline") != null)
				dateline = parser.getAttributeValue("", "dateline");
		} else if ("notice".equals(name))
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

	public String getDateline()
	{
		return dateline;
	}
}

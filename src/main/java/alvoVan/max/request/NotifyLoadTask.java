package alvoVan.max.request;

import android.os.Handler;

import com.brinevo.sns.bakapp.sns.NoticeItem;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/** 通知列表的一页（cd 1702，pg、ps）：&lt;response&gt;&lt;notice id type content time locked/&gt; */
public class NotifyLoadTask extends CommandRequest
{
	private ArrayList notices = new ArrayList();
	private int page;

	public NotifyLoadTask(Handler handler, int page)
	{
		super(handler, "1702", 21, 6496, null);
		this.page = page;
	}

	@Override
	protected void buildParams()
	{
		super.buildParams();
		params += "&pg=" + page + "&ps=10";
	}

	@Override
	protected void startTag(String name, XmlPullParser parser)
	{
		if ("notice".equals(name))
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

	public ArrayList getNotices()
	{
		return notices;
	}
}

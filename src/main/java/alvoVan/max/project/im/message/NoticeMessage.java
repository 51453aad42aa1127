package alvoVan.max.project.im.message;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 一条系统通知：标题、内容、类型（msg_type_*）与链接。
 */
public class NoticeMessage implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int id;
	private Date time;
	private String title;
	private String content;
	private String type;
	private String link;

	/** 通知栏显示的一条：只有一条时就是它，多条时是条数的摘要 */
	public static NoticeMessage fromList(List list)
	{
		if (list == null || list.isEmpty())
			return null;
		NoticeMessage last = (NoticeMessage) list.get(list.size() - 1);
		if (list.size() == 1)
			return last;
		NoticeMessage sum = new NoticeMessage();
		sum.setType("msg_type_summary");
		sum.setTime(last.getTime());
		sum.setTitle("您有" + list.size() + "条新的系统通知");
		sum.setContent(last.getTitle());
		return sum;
	}

	public String getText()
	{
		return "msg_type_broadcastnotice".equals(type) ? getBroadcastText() : title;
	}

	public String getBroadcastText()
	{
		return content;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public Date getTime() { return time; }
	public void setTime(Date time) { this.time = time; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getLink() { return link; }
	public String getUrl() { return link; }
	public void setLink(String link) { this.link = link; }
}

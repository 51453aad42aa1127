package alvoVan.max.request;

import android.os.Handler;

import com.brinevo.sns.bakapp.sns.TrendItem;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 动态列表（cd 1401，分页 pg/ps）：pc "accountid:X" 为该用户的动态，没有账号时为好友们的动态。
 * &lt;response&gt;&lt;trend id accountid nickname iconurl time source type targetaccount targetnickname content pictureurl/&gt;...
 */
public final class TrendsRequest extends CommandRequest {

	private String accountId = "";
	private int pageSize = 10;
	private int pageIndex = 1;
	private ArrayList trends;

	public TrendsRequest(Handler handler, String accountId, int size, int index) {
		this(handler, index);
		this.accountId = accountId;
		this.pageSize = size;
	}

	public TrendsRequest(Handler handler, int index) {
		super(handler, "1401", 21, 6400, null);
		this.pageIndex = index;
	}

	@Override
	protected void buildParams() {
		super.buildParams();
		params += "&pc=" + encodeParam(accountId == null || accountId.length() == 0 ? "" : "accountid:" + accountId)
				+ "&pg=" + pageIndex + "&ps=" + pageSize;
	}

	@Override
	protected void parseResponse() {
		trends = new ArrayList();
		parseCommonResponse();
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) {
		if ("trend".equals(name)) {
			TrendItem item = new TrendItem();
			item.trendId = value(parser, "id");
			item.accountId = value(parser, "accountid");
			item.name = item.nickName = value(parser, "nickname");
			item.iconUrl = value(parser, "iconurl");
			item.timestamp = item.time = value(parser, "time");
			item.source = value(parser, "source");
			item.type = value(parser, "type");
			item.actionText = item.targetAccount = item.userId = value(parser, "targetaccount");
			item.comment = item.targetNickName = value(parser, "targetnickname");
			item.content = value(parser, "content");
			item.imageUrl = item.mediaUrl = item.pictureUrl = value(parser, "pictureurl");
			trends.add(item);
		}
	}

	public final ArrayList getTrendsList() {
		return trends;
	}

	public final ArrayList getTrends() {
		return trends;
	}
}

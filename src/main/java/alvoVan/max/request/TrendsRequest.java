package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.TrendItem;

import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 动态列表（cd 1401，分页 pg/ps）：pc "accountid:X" 为该用户的动态，没有账号时为好友们的动态。
 * &lt;response&gt;&lt;trend id accountid nickname iconurl time source type targetaccount targetnickname content pictureurl/&gt;...
 */
public final class TrendsRequest extends ApiRequest {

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
		this.handler = handler;
		this.pageIndex = index;
		cd = "1401";
		si = 21;
		requestCode = 6400;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(AccountPrefs.getApPrefix() + "," + AccountPrefs.getApSuffix())
				+ "&pc=" + encodeParam(accountId == null || accountId.length() == 0 ? "" : "accountid:" + accountId)
				+ "&pg=" + pageIndex + "&ps=" + pageSize;
	}

	@Override
	protected void parseResponse() {
		trends = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				if ("response".equalsIgnoreCase(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null)
						errorCode = Integer.parseInt(error);
					description = parser.getAttributeValue("", "description");
				} else if ("trend".equals(parser.getName())) {
					TrendItem item = new TrendItem();
					item.trendId = value(parser, "id");
					item.accountId = value(parser, "accountid");
					item.name = item.nickName = value(parser, "nickname");
					item.imageUrl = item.iconUrl = value(parser, "iconurl");
					item.timestamp = item.time = value(parser, "time");
					item.source = value(parser, "source");
					item.type = value(parser, "type");
					item.actionText = item.targetAccount = item.userId = value(parser, "targetaccount");
					item.comment = item.targetNickName = value(parser, "targetnickname");
					item.content = value(parser, "content");
					item.mediaUrl = item.pictureUrl = value(parser, "pictureurl");
					trends.add(item);
				}
			}
		} catch (Exception e) {
			errorCode = ERROR_PARSE;
		}
	}

	private static String value(XmlPullParser parser, String name) {
		String s = parser.getAttributeValue("", name);
		return s == null ? "" : s;
	}

	public final ArrayList getTrendsList() {
		return trends;
	}

	public final ArrayList getTrends() {
		return trends;
	}

	@Override
	public void run() {
		execute();
	}
}

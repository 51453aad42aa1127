package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.FriendInfo;

import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 我的好友列表（cd 1505，分页 pg/ps）：&lt;response&gt;&lt;vcard accountid nickname role .../&gt;...
 * 粉丝、客服与搜索结果同样是 vcard 列表，只是命令不同。
 */
public class FriendListResponse extends ApiRequest {

	private int pageIndex = 1;
	private int pageSize = 10;
	protected String query = "";
	private ArrayList friends;

	public FriendListResponse(Handler handler, int index) {
		this(handler, index, "1505", 6528);
	}

	protected FriendListResponse(Handler handler, int index, String command, int what) {
		this.handler = handler;
		this.pageIndex = index;
		this.cd = command;
		this.si = 21;
		this.requestCode = what;
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		StringBuilder builder = new StringBuilder();
		builder.append("cd=").append(cd).append("&si=").append(si)
				.append("&ap=").append(encodeParam(AccountPrefs.getApPrefix() + "," + AccountPrefs.getApSuffix()))
				.append("&pc=").append(encodeParam(query))
				.append("&pg=").append(pageIndex).append("&ps=").append(pageSize);
		params = builder.toString();
	}

	@Override
	protected void parseResponse() {
		friends = new ArrayList();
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
				} else if ("vcard".equals(parser.getName())) {
					FriendInfo friend = new FriendInfo();
					friend.accountId = value(parser, "accountid");
					friend.nickname = value(parser, "nickname");
					friend.gender = value(parser, "role");
					friend.birthday = value(parser, "birthday");
					friend.city = value(parser, "city");
					friend.avatarUrl = value(parser, "photourl");
					friend.onlineStatus = "1".equals(value(parser, "status")) ? 1 : 0;
					friend.interRole = value(parser, "interrole");
					friend.interBeginAge = value(parser, "interbage");
					friend.interEndAge = value(parser, "intereage");
					friend.interEvent = value(parser, "interevent");
					friend.distance = value(parser, "distance");
					friend.vipFlag = value(parser, "isvip");
					friends.add(friend);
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

	public final List getFriends() {
		return friends;
	}

	public final List getList() {
		return friends;
	}

	public final List getFriendList() {
		return friends;
	}

	@Override
	public void run() {
		execute();
	}
}

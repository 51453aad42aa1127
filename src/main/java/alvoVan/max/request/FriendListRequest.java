/*
 * Fetches one page of friend vcards. The constructor sets command "1504", service 21 and the page
 * index. buildParams writes that index and a fixed page size of 10 into the query. parseResponse
 * turns each vcard element of the XML reply into a FriendInfo in the list that getFriends returns.
 * A protected constructor keeps the same query and parsing but swaps in another command and
 * request code, so subclasses can reuse the vcard list format. buildParams stays overridable while
 * parseResponse is final.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.FriendInfo;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取好友列表信息
 * 
 */
public class FriendListRequest extends ApiRequest {

	// 一页中元素数量
	private int pageSize = 10;

	// 分页缩引
	private int pageIndex = 1;

	//请求结果对象
	private List friends;

	public FriendListRequest(Handler handler, int index) {

		this.handler = handler;

		command = "1504";

		serviceId = 21;
		appPlatform = Codec.urlEncode(Codec.encode(AccountPrefs.getApPrefix() + "," + AccountPrefs.getApSuffix()));
		
		this.pageIndex = index;
		
		requestCode = 8464;
		
		baseUrl = "http://service.portal.example/portal/android20.do?";
	}

	// 同样的 vcard 列表，另一个命令
	protected FriendListRequest(Handler handler, int index, String command, int what) {
		// Delegating first keeps the handler, service, ap, page and endpoint the same; only the
		// command and request code are replaced afterwards.
		this(handler, index);
		this.command = command;
		this.requestCode = what;
	}

	@Override
	protected void buildParams() {

		// cd=&si=&ap=&pg=&ps=
		// pg- 分页缩引
		// ps- 一页中元素数量

		StringBuilder stringBuilder = new StringBuilder();

		// Index 2 gives "cd=1504&si=21&ap=<encoded platform>&pg=2&ps=10".
		stringBuilder.append("cd=").append(command)
		.append("&si=").append(serviceId)
		.append("&ap=").append(appPlatform)
		.append("&pg=").append(pageIndex)
		.append("&ps=").append(pageSize);

		params = stringBuilder.toString();
	}

	@Override
	protected final void parseResponse() {

		StringReader stringReader = new StringReader(response);

		XmlPullParser pullParser = Xml.newPullParser();

		FriendInfo friendInfo;

		try {
			pullParser.setInput(stringReader);
			int eventType = pullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT is the parser's first event, so each parse starts from a new
					// empty list. getFriends returns null until a parse has run.
					friends = new ArrayList();
					break;

				case XmlPullParser.START_TAG:

					String name = pullParser.getName();

					// "response" is matched ignoring case, while "vcard" and "info" must match
					// exactly. An info element is accepted and ignored.
					if (name.equalsIgnoreCase("response")) {
						String tag = pullParser.getAttributeValue("", "error");
						if (tag != null) {
							errorCode = Integer.parseInt(tag);
						}
						description = pullParser.getAttributeValue("", "description");
					} else if (name.equals("vcard")) {
						// Each missing text attribute becomes an empty string, so the string
						// fields of FriendInfo are never null. gender is read from the role
						// attribute.
						friendInfo = new FriendInfo();
						friendInfo.accountId = pullParser.getAttributeValue("",
								"accountid") == null ? "" : pullParser
								.getAttributeValue("", "accountid");
						friendInfo.nickname = pullParser.getAttributeValue("",
								"nickname") == null ? "" : pullParser
								.getAttributeValue("", "nickname");
						friendInfo.gender = pullParser.getAttributeValue("", "role") == null ? ""
								: pullParser.getAttributeValue("", "role");
						friendInfo.birthday = pullParser.getAttributeValue("",
								"birthday") == null ? "" : pullParser
								.getAttributeValue("", "birthday");
						friendInfo.city = pullParser.getAttributeValue("", "city") == null ? ""
								: pullParser.getAttributeValue("", "city");
						friendInfo.avatarUrl = pullParser.getAttributeValue("",
								"photourl") == null ? "" : pullParser
								.getAttributeValue("", "photourl");
						// A missing status gives 0. A present one is parsed as an int.
						friendInfo.onlineStatus = pullParser.getAttributeValue("",
								"status") == null ? 0 : Integer
								.parseInt(pullParser.getAttributeValue("",
										"status"));
						friendInfo.interRole = pullParser.getAttributeValue("",
								"interrole") == null ? "" : pullParser
								.getAttributeValue("", "interrole");
						friendInfo.interBeginAge = pullParser.getAttributeValue("",
								"interbage") == null ? "" : pullParser
								.getAttributeValue("", "interbage");
						friendInfo.interEndAge = pullParser.getAttributeValue("",
								"intereage") == null ? "" : pullParser
								.getAttributeValue("", "intereage");
						friendInfo.interEvent = pullParser.getAttributeValue("",
								"interevent") == null ? "" : pullParser
								.getAttributeValue("", "interevent");

						friendInfo.distance = pullParser.getAttributeValue("",
								"distance") == null ? "" : pullParser
								.getAttributeValue("", "distance");

						friendInfo.vipFlag = pullParser.getAttributeValue("",
								"isvip") == null ? "" : pullParser
								.getAttributeValue("", "isvip");

						// 加入到列表
						friends.add(friendInfo);
					} else if (name.equals("info")) {
					}

					break;

				}
				eventType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			// On failure errorCode becomes -102, and friends keeps the vcards added before the
			// failure.
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	public final List getFriends() {
		return friends;
	}

	@Override
	public final void run() {
		execute();
	}

}

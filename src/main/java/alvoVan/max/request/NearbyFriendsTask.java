package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.PreviewItem;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 附近的人 (cd=1503) 与条件搜索 (cd=1501)
 * 
 */
public final class NearbyFriendsTask extends ApiRequest {

	// 查询条件 k:v|k:v
	private String query;

	// 一页中元素数量
	private String pageSize;

	// 分页缩引
	private int pageIndex;

	// 有结果时为 1
	private int status;

	private List friends;

	public NearbyFriendsTask(Handler handler, String cd, String query,
			String pageSize, int index, int unused) {
		this.handler = handler;
		command = cd;
		serviceId = 21;
		appPlatform = Codec.urlEncode(Codec.encode(AccountPrefs.getUserId() + ","
				+ AccountPrefs.getSessionKey()));
		this.query = query;
		this.pageSize = pageSize;
		this.pageIndex = index;
		requestCode = 5920;
		baseUrl = "http://service.portal.example/portal/android20.do?";
	}

	// 按条件搜索
	public NearbyFriendsTask(Handler handler, String query, String num, int page) {
		this(handler, "1501", query, num, page, 0);
	}

	@Override
	protected final void buildParams() {

		// cd=&si=&ap=&pc=&pg=&ps=

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("cd=").append(command)
		.append("&si=").append(serviceId)
		.append("&ap=").append(appPlatform)
		.append("&pc=").append(Codec.urlEncode(Codec.encode(query)))
		.append("&pg=").append(pageIndex)
		.append("&ps=").append(pageSize);

		params = stringBuilder.toString();
	}

	@Override
	protected final void parseResponse() {

		StringReader stringReader = new StringReader(response);

		XmlPullParser pullParser = Xml.newPullParser();

		PreviewItem item;

		try {
			pullParser.setInput(stringReader);
			int eventType = pullParser.getEventType();
			friends = new ArrayList();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {

					String name = pullParser.getName();

					if (name.equalsIgnoreCase("response")) {
						String tag = pullParser.getAttributeValue("", "error");
						if (tag != null) {
							errorCode = Integer.parseInt(tag);
						}
						description = pullParser.getAttributeValue("", "description");
						tag = pullParser.getAttributeValue("", "status");
						status = tag == null ? 0 : Integer.parseInt(tag);
					} else if (name.equals("vcard")) {
						item = new PreviewItem();
						item.accountId = attribute(pullParser, "accountid");
						item.nickName = attribute(pullParser, "nickname");
						item.gender = attribute(pullParser, "role");
						item.age = attribute(pullParser, "age");
						item.cityName = attribute(pullParser, "city");
						item.distance = attribute(pullParser, "distance");
						item.onlineStatus = "".equals(attribute(pullParser, "status")) ? 0
								: Integer.parseInt(attribute(pullParser, "status"));
						item.vip = attribute(pullParser, "isvip");
						item.logoUrl = attribute(pullParser, "photourl");
						item.autograph = attribute(pullParser, "sign");

						// 加入到列表
						friends.add(item);
					}
				}
				eventType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	private static String attribute(XmlPullParser pullParser, String name) {
		String value = pullParser.getAttributeValue("", name);
		return value == null ? "" : value;
	}

	public final int getStatus() {
		return status;
	}

	public final List getVCards() {
		return friends;
	}

	@Override
	public final void run() {
		execute();
	}

}

package alvoVan.max.request;

import android.os.Handler;

import com.brinevo.sns.bakapp.sns.PreviewItem;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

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
		friends = new ArrayList();
		parseCommonResponse();
	}

	@Override
	protected void startTag(String name, XmlPullParser pullParser) {
		if (name.equalsIgnoreCase("response")) {
			String tag = pullParser.getAttributeValue("", "status");
			status = tag == null ? 0 : Integer.parseInt(tag);
		} else if (name.equals("vcard")) {
			PreviewItem item = new PreviewItem();
			item.accountId = value(pullParser, "accountid");
			item.nickName = value(pullParser, "nickname");
			item.gender = value(pullParser, "role");
			item.age = value(pullParser, "age");
			item.cityName = value(pullParser, "city");
			item.distance = value(pullParser, "distance");
			item.onlineStatus = "".equals(value(pullParser, "status")) ? 0
					: Integer.parseInt(value(pullParser, "status"));
			item.vip = value(pullParser, "isvip");
			item.logoUrl = value(pullParser, "photourl");
			item.autograph = value(pullParser, "sign");

			// 加入到列表
			friends.add(item);
		}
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

package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.api.request.bean.GiftItem;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 礼物分类（cd 1301）：&lt;response&gt;&lt;giftclass id name type recommended iconurl/&gt;...；
 * 某一分类的礼物（cd 1302，pc "classid:X"）：&lt;response&gt;&lt;gift .../&gt;...（见 GiftInfo）
 */
public class GiftListRequest extends ApiRequest {

	protected final String classId;
	private ArrayList gifts;
	private ArrayList categories;

	public GiftListRequest(Handler handler, boolean byClass, String classId) {
		this.handler = handler;
		this.classId = classId;
		cd = byClass ? "1302" : "1301";
		si = 21;
		requestCode = 5904;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		params = "si=" + si + "&cd=" + cd
				+ "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam("classid:" + classId);
	}

	@Override
	protected void parseResponse() {
		gifts = new ArrayList();
		categories = new ArrayList();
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
				} else if ("giftclass".equals(parser.getName())) {
					GiftItem category = new GiftItem();
					category.id = category.classId = value(parser, "id");
					category.name = category.className = value(parser, "name");
					category.type = value(parser, "type");
					category.recommended = value(parser, "recommended");
					category.iconUrl = value(parser, "iconurl");
					categories.add(category);
				} else if ("gift".equals(parser.getName())) {
					GiftInfo gift = new GiftInfo();
					gift.id = value(parser, "id");
					gift.name = value(parser, "name");
					gift.price = value(parser, "price");
					gift.priceType = gift.currencyType = value(parser, "pricetype");
					gift.detail = value(parser, "detail");
					gift.remark = value(parser, "remark");
					gift.imageUrl = value(parser, "imageurl");
					gift.iconUrl = value(parser, "iconurl");
					gifts.add(gift);
				}
			}
		} catch (Exception e) {
			errorCode = ERROR_PARSE;
		}
	}

	static String value(XmlPullParser parser, String name) {
		String s = parser.getAttributeValue("", name);
		return s == null ? "" : s;
	}

	public final ArrayList getGifts() {
		return gifts;
	}

	public final ArrayList getCategoryList() {
		return categories;
	}

	public final ArrayList getCategories() {
		return categories;
	}

	@Override
	public void run() {
		execute();
	}
}

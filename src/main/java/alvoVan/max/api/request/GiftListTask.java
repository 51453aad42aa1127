package alvoVan.max.api.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.api.request.bean.GiftItem;
import alvoVan.max.request.ApiRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 某人收到的礼物（cd 1303，pc "accountid:X|merge:1"，分页 pg/ps），merge 为 "1" 时同一礼物合为一项并给出数量：
 * &lt;response&gt;&lt;gift id name price pricetype count cashvalue imageurl iconurl/&gt;...
 */
public class GiftListTask extends ApiRequest {

	private final String accountId;
	private final String pageSize;
	private final String pageIndex;
	private final String merge;
	private final List gifts = new ArrayList();

	public GiftListTask(Handler handler, String accountId, String pageSize, String pageIndex) {
		this(handler, accountId, pageSize, pageIndex, "0");
	}

	public GiftListTask(Handler handler, String accountId, String pageSize, String pageIndex, String merge) {
		this.handler = handler;
		this.accountId = accountId;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.merge = merge;
		cd = "1303";
		si = 21;
		requestCode = 5200;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		params = "cd=" + cd + "&si=" + si
				+ "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
				+ "&pc=" + encodeParam("accountid:" + accountId + "|merge:" + merge)
				+ "&pg=" + pageIndex + "&ps=" + pageSize;
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				if ("response".equals(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null)
						errorCode = Integer.parseInt(error);
					description = parser.getAttributeValue("", "description");
				} else if ("gift".equals(parser.getName())) {
					GiftItem gift = new GiftItem();
					gift.id = gift.giftId = value(parser, "id");
					gift.name = value(parser, "name");
					gift.price = value(parser, "price");
					gift.priceType = gift.type = gift.currencyType = value(parser, "pricetype");
					gift.count = gift.ownedCount = value(parser, "count");
					gift.cashValue = value(parser, "cashvalue");
					gift.imageUrl = value(parser, "imageurl");
					gift.iconUrl = value(parser, "iconurl");
					gifts.add(gift);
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

	public final List getGifts() {
		return gifts;
	}

	@Override
	public void run() {
		execute();
	}
}

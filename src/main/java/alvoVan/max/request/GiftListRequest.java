package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.api.request.bean.GiftItem;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 礼物分类（cd 1301）：&lt;response&gt;&lt;giftclass id name type recommended iconurl/&gt;...；
 * 某一分类的礼物（cd 1302，pc "classid:X"）：&lt;response&gt;&lt;gift .../&gt;...（见 GiftInfo）
 */
public class GiftListRequest extends CommandRequest {

	protected final String classId;
	private ArrayList gifts;
	private ArrayList categories;

	public GiftListRequest(Handler handler, boolean byClass, String classId) {
		super(handler, byClass ? "1302" : "1301", 21, 5904, "classid:" + classId);
		this.classId = classId;
	}

	@Override
	protected void parseResponse() {
		gifts = new ArrayList();
		categories = new ArrayList();
		parseCommonResponse();
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) {
		if ("giftclass".equals(name)) {
			GiftItem category = new GiftItem();
			category.id = category.classId = value(parser, "id");
			category.name = category.className = value(parser, "name");
			category.type = value(parser, "type");
			category.recommended = value(parser, "recommended");
			category.iconUrl = value(parser, "iconurl");
			categories.add(category);
		} else if ("gift".equals(name)) {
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

	public final ArrayList getGifts() {
		return gifts;
	}

	public final ArrayList getCategoryList() {
		return categories;
	}

	public final ArrayList getCategories() {
		return categories;
	}
}

package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.api.request.bean.GiftItem;
import alvoVan.max.request.CommandRequest;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 某人收到的礼物（cd 1303，pc "accountid:X|merge:1"，分页 pg/ps），merge 为 "1" 时同一礼物合为一项并给出数量：
 * &lt;response&gt;&lt;gift id name price pricetype count cashvalue imageurl iconurl/&gt;...
 */
public class GiftListTask extends CommandRequest {

	private final String accountId;
	private final String pageSize;
	private final String pageIndex;
	private final String merge;
	private final List gifts = new ArrayList();

	public GiftListTask(Handler handler, String accountId, String pageSize, String pageIndex) {
		this(handler, accountId, pageSize, pageIndex, "0");
	}

	public GiftListTask(Handler handler, String accountId, String pageSize, String pageIndex, String merge) {
		super(handler, "1303", 21, 5200, "accountid:" + accountId + "|merge:" + merge);
		this.accountId = accountId;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.merge = merge;
	}

	@Override
	protected void buildParams() {
		super.buildParams();
		params += "&pg=" + pageIndex + "&ps=" + pageSize;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) {
		if ("gift".equals(name)) {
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

	public final List getGifts() {
		return gifts;
	}
}

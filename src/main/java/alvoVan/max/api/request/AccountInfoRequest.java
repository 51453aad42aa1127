package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.request.CommandRequest;

import org.xmlpull.v1.XmlPullParser;

/**
 * 账户余额（cd 1902），回复 5984：&lt;response&gt;&lt;account cash gold bean chatcash/&gt;。
 * 三个数依次为现金（元、本金）、金币（赠送金）、银豆。
 */
public class AccountInfoRequest extends CommandRequest {

	private String cash = "";
	private String gold = "";
	private String bean = "";

	public AccountInfoRequest(Handler handler) {
		super(handler, "1902", 21, 5984, null);
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) {
		if ("account".equals(name)) {
			cash = value(parser, "cash");
			gold = value(parser, "gold");
			bean = value(parser, "bean");
		}
	}

	/** 第一个数：现金 */
	public String getBalance() {
		return cash;
	}

	/** 第二个数：金币 */
	public String getBonusGold() {
		return gold;
	}

	/** 第三个数：银豆 */
	public String getSilverBeans() {
		return bean;
	}
}

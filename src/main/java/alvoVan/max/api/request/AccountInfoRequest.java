package alvoVan.max.api.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.request.ApiRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 账户余额（cd 1902），回复 5984：&lt;response&gt;&lt;account cash gold bean chatcash/&gt;。
 * 三个数依次为现金（元、本金）、金币（赠送金）、银豆；各界面按同一次序取这三个数，只是叫法不同，
 * 这里每个叫法都给出。
 */
public class AccountInfoRequest extends ApiRequest {

	private String cash = "";
	private String gold = "";
	private String bean = "";
	private String chatCash = "";

	public AccountInfoRequest(Handler handler) {
		this.handler = handler;
		cd = "1902";
		si = 21;
		requestCode = 5984;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		params = "cd=" + cd + "&si=" + si
				+ "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey());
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
				} else if ("account".equals(parser.getName())) {
					cash = value(parser, "cash");
					gold = value(parser, "gold");
					bean = value(parser, "bean");
					chatCash = value(parser, "chatcash");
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

	/** 第一个数：现金 */
	public String getBalance() {
		return cash;
	}

	public String getPrincipal() {
		return cash;
	}

	public String getGoldText() {
		return cash;
	}

	public String getGoldCount() {
		return cash;
	}

	public String getGold() {
		return cash;
	}

	/** 第二个数：金币 */
	public String getBonusGold() {
		return gold;
	}

	public String getPointText() {
		return gold;
	}

	public String getCoinCount() {
		return gold;
	}

	public String getBean() {
		return gold;
	}

	public String getGoldBalance() {
		return gold;
	}

	/** 第三个数：银豆 */
	public String getSilverBeans() {
		return bean;
	}

	public String getLevelText() {
		return bean;
	}

	public String getJewelCount() {
		return bean;
	}

	public String getCash() {
		return bean;
	}

	public String getPhoneFeeBalance() {
		return bean;
	}

	/** 热聊所得现金 */
	public String getExtraText() {
		return chatCash;
	}

	@Override
	public void run() {
		execute();
	}
}

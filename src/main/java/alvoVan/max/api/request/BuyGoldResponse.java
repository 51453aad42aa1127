package alvoVan.max.api.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.request.ApiRequest;
import alvoVan.max.request.api.model.GoldRecord;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 购买银豆的价目（cd 1903），回复 6192：
 * &lt;response&gt;&lt;buygold prirate prerate&gt;&lt;record name amount text/&gt;...
 */
public class BuyGoldResponse extends ApiRequest {

	private int priRate;
	private int preRate;
	private final ArrayList records = new ArrayList();

	public BuyGoldResponse(Handler handler) {
		this.handler = handler;
		cd = "1903";
		si = 21;
		requestCode = 6192;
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
				} else if ("buygold".equals(parser.getName())) {
					priRate = Integer.parseInt(parser.getAttributeValue("", "prirate"));
					preRate = Integer.parseInt(parser.getAttributeValue("", "prerate"));
				} else if ("record".equals(parser.getName())) {
					records.add(new GoldRecord(parser.getAttributeValue("", "name"),
							parser.getAttributeValue("", "amount"), parser.getAttributeValue("", "text")));
				}
			}
		} catch (Exception e) {
			errorCode = ERROR_PARSE;
		}
	}

	public int getPriRate() {
		return priRate;
	}

	public int getPreRate() {
		return preRate;
	}

	public ArrayList getGoldList() {
		return records;
	}

	public ArrayList getList() {
		return records;
	}

	public ArrayList getPayAmounts() {
		return records;
	}

	@Override
	public void run() {
		execute();
	}
}

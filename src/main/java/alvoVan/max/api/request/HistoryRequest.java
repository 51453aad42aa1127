package alvoVan.max.api.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.api.request.model.BankCard;
import alvoVan.max.request.ApiRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 提款用过的银行账户（cd 1904，分页 ps/pg），回复 8640：&lt;response&gt;&lt;card number bank name/&gt;...
 */
public class HistoryRequest extends ApiRequest {

	private final String pageSize;
	private final String pageIndex;
	private final List cards = new ArrayList();

	public HistoryRequest(Handler handler, String pageSize, String pageIndex) {
		this.handler = handler;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		cd = "1904";
		si = 21;
		requestCode = 8640;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		params = "cd=" + cd + "&si=" + si
				+ "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey())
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
				} else if ("card".equals(parser.getName())) {
					cards.add(new BankCard(parser.getAttributeValue("", "number"),
							parser.getAttributeValue("", "bank"), parser.getAttributeValue("", "name")));
				}
			}
		} catch (Exception e) {
			errorCode = ERROR_PARSE;
		}
	}

	public List getCards() {
		return cards;
	}

	@Override
	public void run() {
		execute();
	}
}

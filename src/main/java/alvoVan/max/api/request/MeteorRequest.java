/*
 * Asks for meteor data with the encoded user id and session key. It keeps the gold and maxunit
 * attributes of the reply's meteor element as strings, and getMaxUnit converts maxunit to a number
 * on each call.
 */
package alvoVan.max.api.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.ApiRequest;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MeteorRequest extends ApiRequest {
	/**
	 * Both stay null until a meteor element is parsed, and become empty strings when that element
	 * lacks the attribute.
	 */
	private String gold;
	private String maxUnit;
	public MeteorRequest(Handler handler) {
		this.handler = handler;
		cd = "1801";
		si = 21;
		ap = encodeParam(AccountPrefs.getUserId() + ","
			+ AccountPrefs.getSessionKey());
		requestCode = 6272;
		url = "http://service.example/portal/android20.do?";
	}

    @Override
    protected final void buildParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("si=").append(si).append("&cd=").append(cd)
		        .append("&ap=").append(ap);
        params = sb.toString();
    }

	@Override
	protected final void parseResponse() {
		// A parse failure keeps whatever was read so far and sets errorCode to -102.
		StringReader reader = new StringReader(response);
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(reader);

			int parseCount = pullParser.getEventType();
			while (parseCount != 1) {
				switch (parseCount) {
				default:
					break;
				case XmlPullParser.START_TAG: {
					if ("response".equalsIgnoreCase(pullParser.getName())) {
						String errorCodeStr = pullParser.getAttributeValue("",
								"error");
						if (errorCodeStr != null)
							errorCode = Integer.parseInt(errorCodeStr);
						description = pullParser.getAttributeValue("",
								"description");
					}

					// A later meteor element overwrites the values taken from an earlier one.
					if ("meteor".equalsIgnoreCase(pullParser.getName())) {
						maxUnit = pullParser.getAttributeValue("", "maxunit") == null ? ""
								: pullParser.getAttributeValue("", "maxunit");
						gold = pullParser.getAttributeValue("", "gold") == null ? ""
								: pullParser.getAttributeValue("", "gold");
					}
					break;
				}
				}
				parseCount = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	public final String getGold() {
		return gold;
	}

	public final int getMaxUnit() {
		// Null or empty maps to 0, so "30" gives 30 and a reply without maxunit gives 0. Any other
		// non-numeric text throws NumberFormatException to the caller.
		if (maxUnit == null || maxUnit.length() == 0)
			return 0;
		return Integer.parseInt(maxUnit);
	}

	@Override
	public final void run() {
		execute();
	}
}

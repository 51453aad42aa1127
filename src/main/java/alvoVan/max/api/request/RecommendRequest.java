/*
 * Fetches recommendation text using the encoded app parameter and collects the text of every
 * recommend element. getRecommendations later splits that text into RecommendItem objects.
 */
package alvoVan.max.api.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.request.ApiRequest;
import alvoVan.max.api.request.model.RecommendItem;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RecommendRequest extends ApiRequest {

	/**
	 * Starts empty and only grows, since each recommend element appends to it; parsing twice
	 * doubles the text.
	 */
	private String recommendText;

	public RecommendRequest(Handler handler) {
		this.recommendText = "";
		this.handler = handler;
		si = 21;
		cd = "1907";
		ap = Codec.encode(Codec.encrypt(ActivityLauncher.getAppParam()));
		requestCode = 6352;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(si).append("&cd=").append(cd).append("&ap=")
				.append(ap);
		params = sb.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader sReader = new StringReader(response);
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(sReader);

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
					} else if ("recommend".equalsIgnoreCase(pullParser.getName())) {
						// Steps onto the event after the start tag and appends its text. For an
						// empty recommend element that event is the END_TAG, whose getText is
						// null, so the word null is appended.
						pullParser.next();
						recommendText += pullParser.getText();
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

	public final List getRecommendations() {
		List lst = null;
		// Returns null, not an empty list, when the text lacks a colon or a period, or when no
		// entry splits into exactly three parts.
		if (this.recommendText == null
				|| this.recommendText.indexOf(":") == -1
				|| this.recommendText.indexOf(".") == -1) {
			return lst;
		}
		this.recommendText = this.recommendText.replaceAll("\n", "");

		// Entries are split on periods and fields on colons. For example, "7:ab:x.8:cd" gives one
		// item with id 7, name ab and tag x, while "8:cd" is skipped because it has only two
		// parts.
		String[] recArray = this.recommendText.split("\\.");

		for (String rec : recArray) {
			String[] recTemp = rec.split(":");
			if (recTemp.length == 3) {
				RecommendItem item = new RecommendItem();
				item.setId(recTemp[0]);
				item.setName(recTemp[1]);
				item.setTag(recTemp[2]);

				if (lst == null)
					lst = new ArrayList();
				lst.add(item);
			}
		}
		return lst;
	}

	@Override
	public final void run() {
		execute();
	}

}

/*
 * Sends one caller-supplied payload on command "1107", service 21. The constructor encodes the
 * payload once, and buildParams places it as the pc query value next to cd, si and ap.
 * parseResponse copies the response element's error and description attributes.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PayloadRequest extends ApiRequest {
	
	private String payload;

	public PayloadRequest(Handler handler, String payload) {

		this.handler = handler;

		// 应用程序平台类型
		this.command = "1107";
		this.serviceId = 21;
		requestCode = 5040;
		
		// The payload goes through Codec.encode and then URL encoding here, so buildParams must
		// append the field without encoding it again.
		this.payload = Codec.urlEncode(Codec.encode(payload));

		appPlatform = Codec.urlEncode(Codec.encode(AccountPrefs.getPlatform() + "," + AccountPrefs.getPlatformVersion()));
		baseUrl = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {

		StringBuilder stringBuilder = new StringBuilder();

		// The result has the form "cd=1107&si=21&ap=<encoded platform>&pc=<encoded payload>".
		stringBuilder.append("cd=").append(command).append("&si=")
		.append(serviceId).append("&ap=").append(appPlatform).append("&pc=")
		.append(payload);

		params = stringBuilder.toString();
	}

	@Override
	protected final void parseResponse() {

		StringReader stringReader = new StringReader(response);

		XmlPullParser pullParser = Xml.newPullParser();

		try {
			pullParser.setInput(stringReader);
			int eventType = pullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// The START_DOCUMENT case does nothing; every field comes from the START_TAG case.
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (pullParser.getName().equalsIgnoreCase("response")) {
						String tag = pullParser.getAttributeValue("", "error");
						if (tag != null) {
							errorCode = Integer.parseInt(tag);
						}
						description = pullParser.getAttributeValue("", "description");
					}
					break;

				}
				eventType = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse or read error sets errorCode to -102 and keeps any description already read.
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}
	
	@Override
	public final void run() {
		execute();
	}	

}

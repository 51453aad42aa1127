/*
 * Asks for a version check. The constructor encodes the platform and the phone model under command
 * "0038" on service 6. buildParams adds the package name from AccountPrefs along with the model,
 * type and version fields, and parseResponse reads the error code and description from the
 * response element.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.services.http.UrlBuilder;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 版本检查
 */
public final class VersionRequest extends ApiRequest {
	private String version;//客户端版本号
	private String model;//手机型号
	private String type;//平台类型

	public VersionRequest(Handler handler, String mobile, String type) {
		this.handler = handler;

		appPlatform = Codec.urlEncode(Codec.encode(AccountPrefs.getPlatform()));

		// The mobile argument is stored as the model and encoded once here, so buildParams appends
		// it unchanged.
		this.model = Codec.urlEncode(Codec.encode(mobile));
		this.serviceId = 6;		
		this.command = "0038";

		this.type = type;
		requestCode = 8496;
		baseUrl = UrlBuilder.toBaseUrl(UrlBuilder.findServer(serviceId, command));
		
		baseUrl += "/gprs/ma.asp?";
		baseUrl = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder stringBuilder = new StringBuilder();
		// type is appended unescaped: type "android" puts "&type=android" right after the encoded
		// ml value.
		stringBuilder.append("cd=").append(command)
				.append("&si=").append(serviceId)
				.append("&vi=").append(AccountPrefs.getBrinevoId())
				.append("&ap=").append(appPlatform)
				.append("&pn=").append(AccountPrefs.getPackageName())
				.append("&ml=").append(model)
				.append("&type=").append(type)
				.append("&vn=").append(version);
		params = stringBuilder.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader stringReader = new StringReader(response);
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(stringReader);
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Only the response element is read, with its name matched ignoring case. A
					// missing description attribute leaves description null.
					if ("response".equalsIgnoreCase(pullParser.getName())) {
						String tag = pullParser.getAttributeValue("",
								"error");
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
			// Parse or read failures set errorCode to -102 instead of throwing.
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

/*
 * Reports a package name, version and report type for the phone. The constructor encodes the
 * platform with its version and sets command "0035" on service 6 with request code 8560.
 * buildParams builds the query, and parseResponse pulls only the error code and description from
 * the XML reply. AppInfoRequest uses the same command and service, but it sends ap without the
 * platform version and uses request code 8544.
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
 * 上报手机信息
 * 
 */
public final class ReportRequest extends ApiRequest {

	/**
	 * 上报类型
	 * 
	 */
	private String type;

	/**
	 * 客户端版本
	 */
	private String version;

	private String packageName;

	/**
	 * @param packageName
	 *            包名
	 * @param packageVersion
	 *            包版本名称
	 * @param type
	 *            上报类型
	 */
	public ReportRequest(Handler handler, String packageName,
			String packageVersion, String type) {
		this.handler = handler;

		// 应用程序平台类型
		appPlatform = Codec.urlEncode(Codec.encode(AccountPrefs.getPlatform() + "," + Codec.encode(AccountPrefs.getPlatformVersion())));
		this.packageName = packageName;
		
		this.serviceId = 6;
		
		this.command = "0035";

		this.type = type;
		this.version = packageVersion;
		requestCode = 8560;
		baseUrl = UrlBuilder.toBaseUrl(UrlBuilder.findServer(serviceId, command));
		baseUrl += "/gprs/ma.asp?";

		baseUrl = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {

		StringBuilder stringBuilder = new StringBuilder();

		// Package "com.demo", version "2.0" and type "1" give a query ending
		// "&pn=com.demo&type=1&vn=2.0". These three are appended unescaped, so callers must pass
		// values with no & or =.
		stringBuilder.append("cd=").append(command)
				.append("&si=").append(serviceId)
				.append("&vi=").append(AccountPrefs.getBrinevoId())
				.append("&ap=").append(appPlatform)
				.append("&pn=").append(packageName)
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
					// Attributes absent from the response element leave errorCode unchanged and
					// set description to null.
					if ("response".equalsIgnoreCase(pullParser.getName())) {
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
			// A malformed reply or a read failure sets errorCode to -102 and ends the scan.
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

/*
 * Asks the portal for a numeric permit status. The app parameter is taken from ActivityLauncher
 * rather than AccountPrefs, and buildParams sends the command, service and app parameter.
 * parseResponse reads the error fields from the response element and the status attribute from a
 * permitstatus element.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.services.http.UrlBuilder;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PermitStatusRequest extends CommentDialogDismissListener {
	/**
	 * Defaults to 0 when no permitstatus element is parsed.
	 */
	private int permitStatus;

	public PermitStatusRequest(Handler handler) {
		this.handler = handler;
		this.cmdCode = "0403";
		this.serviceId = 21;
		this.appParam = Codec.encode(Codec.encrypt(ActivityLauncher.getAppParam()));
		this.requestId = 4384;
		this.url = UrlBuilder.baseUrl(UrlBuilder.serviceKey(this.serviceId, this.cmdCode));
		this.url = (this.url + AccountPrefs.getServicePath() + "?");
		// The built address is replaced by the fixed portal address.
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder builder = new StringBuilder();
		builder.append("cd=").append(this.cmdCode)
				.append("&si=").append(this.serviceId).append("&ap=")
				.append(this.appParam);
		this.requestBody = builder.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader reader = new StringReader(this.responseBody);
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(reader);
			for (int eventType = parser.getEventType(); eventType != 1; eventType = parser
					.next()) {
				switch (eventType) {
				case 2:
					String name = parser.getName();
					// Both element names are compared ignoring case.
					if ("response".equalsIgnoreCase(name)) {
						String error = parser.getAttributeValue("",
								"error");
						if (error != null)
							this.errorCode = Integer.parseInt(error);
						this.errorDesc = parser.getAttributeValue(
								"", "description");
						break;
					}
					if (!"permitstatus".equalsIgnoreCase(name))
						break;
					// Integer.valueOf parses the status text; for example, status="2" gives 2.
					this.permitStatus = Integer.valueOf(
							parser.getAttributeValue("", "status"))
							.intValue();
				}
			}
		} catch (XmlPullParserException e) {
			// Failures are only printed, so errorCode keeps its previous value.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final int getPermitStatus() {
		return this.permitStatus;
	}

	@Override
	public final void run() {
		execute();
	}
}

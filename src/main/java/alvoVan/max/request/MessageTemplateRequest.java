/*
 * Retrieves a list of message template texts. buildParams sends the command, service and encrypted
 * app parameter. parseResponse creates a fresh list at the start of the document, records the
 * error fields from the response element, and appends the content attribute of each msgtemplate
 * element.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MessageTemplateRequest extends CommentDialogDismissListener {
	private ArrayList templates;

	public MessageTemplateRequest(Handler handler) {
		this.handler = handler;
		this.cmdCode = "1605";
		this.serviceId = 21;
		this.requestId = 5888;
		this.appParam = Codec.encode(Codec.encrypt(AccountPrefs.getApPrefix() + ","
				+ AccountPrefs.getApSuffix()));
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
				default:
					break;
				case 2:
					String name = parser.getName();
					if (name.equalsIgnoreCase("response")) {
						String error = parser.getAttributeValue("",
								"error");
						if (error != null)
							this.errorCode = Integer.parseInt(error);
						this.errorDesc = parser.getAttributeValue(
								"", "description");
						break;
					}
					if (!name.equals("msgtemplate"))
						break;
					String content = parser.getAttributeValue("",
							"content");
					// A template without a content attribute is skipped rather than added as null.
					if (content == null)
						break;
					this.templates.add(content);
					break;
				// Event 0 is START_DOCUMENT, which always comes before any element, so the list
				// exists before the first add.
				case 0:
					this.templates = new ArrayList();
				}
			}
		} catch (XmlPullParserException e) {
			// errorCode is not changed on failure; only the stack trace is printed, and templates
			// already read stay in the list.
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final ArrayList getTemplates() {
		return this.templates;
	}

	@Override
	public final void run() {
		execute();
	}
}

/*
 * Sends a command for one comment, identified by its id encrypted with a "commentid:" prefix, and
 * reads back only the outcome of the call. buildParams puts the command, service, app parameter
 * and comment id into requestBody. parseResponse copies error and description from the response
 * element, so callers learn the result through errorCode and errorDesc alone.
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

public final class CommentRequest extends CommentDialogDismissListener {
	private String commentId;

	public CommentRequest(Handler handler, String commentId) {
		this.handler = handler;
		this.cmdCode = "2004";
		this.serviceId = 21;
		this.appParam = Codec.encode(Codec.encrypt(AccountPrefs.getApPrefix() + ","
				+ AccountPrefs.getApSuffix()));
		this.commentId = Codec.encode(Codec.encrypt("commentid:" + commentId));
		this.requestId = 6464;
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder builder = new StringBuilder();
		builder.append("cd=").append(this.cmdCode)
				.append("&si=").append(this.serviceId).append("&ap=")
				.append(this.appParam).append("&pc=").append(this.commentId);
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
					// Only the response element is examined, and every other element is skipped.
					if (parser.getName().equalsIgnoreCase(
							"response")) {
						String error = parser.getAttributeValue("",
								"error");
						if (error != null)
							this.errorCode = Integer.parseInt(error);
						this.errorDesc = parser.getAttributeValue(
								"", "description");
					}
				}
			}
		} catch (XmlPullParserException e) {
			// -102 marks a reply that could not be parsed or read.
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		execute();
	}
}

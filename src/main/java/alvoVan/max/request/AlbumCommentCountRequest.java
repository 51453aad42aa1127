/*
 * Fetches the comment total for one album. The constructor encrypts an app parameter built from
 * two AccountPrefs parts, and the album id tagged with an "albumid:" prefix. buildParams joins
 * both with the command and service codes into requestBody. parseResponse takes the error fields
 * from the response element and the count from the sum attribute of a piccommentscount element.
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

public final class AlbumCommentCountRequest extends
		CommentDialogDismissListener {
	private String commentCount;
	private String albumId;

	public AlbumCommentCountRequest(Handler handler, String albumId) {
		this.handler = handler;
		this.cmdCode = "2001";
		this.serviceId = 21;
		// The prefs are read once here, so later changes in AccountPrefs do not reach this request
		// object.
		this.appParam = Codec.encode(Codec.encrypt(AccountPrefs.getApPrefix() + ","
				+ AccountPrefs.getApSuffix()));
		this.albumId = Codec.encode(Codec.encrypt("albumid:" + albumId));
		this.requestId = 6432;
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder builder = new StringBuilder();
		builder.append("cd=").append(this.cmdCode)
				.append("&si=").append(this.serviceId).append("&ap=")
				.append(this.appParam).append("&pc=").append(this.albumId);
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
					// The response element is matched ignoring case, while piccommentscount must
					// match exactly.
					if (name.equalsIgnoreCase("response")) {
						String error = parser.getAttributeValue("",
								"error");
						if (error != null)
							this.errorCode = Integer.parseInt(error);
						this.errorDesc = parser.getAttributeValue(
								"", "description");
						break;
					}
					if (!name.equals("piccommentscount"))
						break;
					// A missing sum attribute yields an empty string, and if no piccommentscount
					// element arrives, commentCount stays null.
					this.commentCount = (parser.getAttributeValue(
							"", "sum") == null ? ""
							: parser.getAttributeValue("", "sum"));
				}
			}
		} catch (XmlPullParserException e) {
			// Unreadable or malformed replies are marked with -102.
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final String getCommentCount() {
		return commentCount;
	}

	@Override
	public final void run() {
		execute();
	}
}

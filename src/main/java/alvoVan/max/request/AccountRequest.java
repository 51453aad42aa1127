/*
 * Asks the portal for account details tied to a user id and keeps the account id, password and
 * registration flag from the reply. The constructor fixes the command, service and request ids.
 * buildParams turns those, two values read from AccountPrefs and the encrypted user id into a
 * query string in requestBody. parseResponse then reads the attributes of the response element out
 * of responseBody. run passes control to the inherited execute().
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

public final class AccountRequest extends CommentDialogDismissListener {
	private String accountId;
	private String password;
	private String registerFlag;
	private String userId;

	/**
	 * The user id is stored exactly as given and is only encrypted when buildParams runs.
	 */
	public AccountRequest(Handler handler, String userId) {
		this.handler = handler;
		this.cmdCode = "0040";
		this.serviceId = 6;
		this.userId = userId;
		this.requestId = 8816;
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		// With service 6 and command 0040 the body reads si=6&cd=0040&vc=...&pc=...&vi=..., where
		// vc and vi are read from AccountPrefs at the moment this method runs.
		StringBuilder builder = new StringBuilder();
		builder.append("si=").append(this.serviceId)
				.append("&cd=").append(this.cmdCode)
				.append("&vc=").append(AccountPrefs.getVc())
				.append("&pc=").append(Codec.encode(Codec.encrypt(this.userId)))
				.append("&vi=").append(AccountPrefs.getVi());
		this.requestBody = builder.toString();
	}

	@Override
	protected final void parseResponse() {
		// responseBody must be set before this runs, because a StringReader cannot wrap null.
		StringReader reader = new StringReader(this.responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			// Event 1 is END_DOCUMENT and 2 is START_TAG, so the loop visits every start tag until
			// the document ends.
			for (int eventType = parser.getEventType(); eventType != 1; eventType = parser
					.next()) {
				switch (eventType) {
				default:
					break;
				case 2:
					if ("response".equalsIgnoreCase(parser
							.getName())) {
						String error = parser.getAttributeValue("",
								"error");
						this.accountId = parser.getAttributeValue(
								"", "accountid");
						this.password = parser.getAttributeValue(
								"", "pwd");
						this.registerFlag = parser
								.getAttributeValue("", "isRegister");
						// errorCode is only overwritten when the error attribute is present;
						// otherwise it keeps its earlier value.
						if (error != null)
							this.errorCode = Integer.parseInt(error);
						this.errorDesc = parser.getAttributeValue(
								"", "description");
					}
				}
			}
		} catch (XmlPullParserException e) {
			// Malformed XML or a read failure is reported as code -102, and fields already read
			// stay set.
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final String getAccountId() {
		return this.accountId;
	}

	public final String getPassword() {
		return this.password;
	}

	// True only when the server sent isRegister="0".
	public final Boolean isRegistered() {
		Boolean registered = Boolean.valueOf(false);
		if ("0".equals(this.registerFlag))
			registered = Boolean.valueOf(true);
		return registered;
	}

	@Override
	public final void run() {
		execute();
	}
}

/*
 * Sends vcard data with the encoded user id and session key; the URL and the parsing of the reply
 * come from TemplateRequest.
 */
package alvoVan.max.api.request;

import android.os.Handler;

import com.brinevo.sns.bakapp.AppLog;

import alvoVan.max.storage.prefs.AccountPrefs;

public final class CodeRequest extends TemplateRequest {

	private String encodedParams;

	public CodeRequest(Handler handler, String vcards) {
		this.handler = handler;
		cd = "1106";
		si = 21;
		ap = encodeParam(AccountPrefs.getUserId() + ","
				+ AccountPrefs.getSessionKey());
		encodedParams = encodeParam(vcards);
		AppLog.error(vcards);
		requestCode = 6304;
	}

	@Override
	protected final void buildParams() {
		StringBuilder sb = new StringBuilder();
		// Here si comes before cd, unlike the cd-first order used by BidRequest.
		sb.append("si=").append(si).append("&cd=").append(cd)
				.append("&ap=").append(ap).append("&pc=")
				.append(encodedParams);
		params = sb.toString();
	}

	@Override
	public final void run() {
		execute();
	}

}

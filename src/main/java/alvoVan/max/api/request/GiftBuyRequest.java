/*
 * Assembles the query parameters for a gift purchase, encoding the account credentials and gift
 * options once in the constructor, then reading view id and version code from AccountPrefs each
 * time buildParams runs; run hands off to the inherited execute.
 */
package alvoVan.max.api.request;

import android.os.Handler;

import com.brinevo.sns.bakapp.AppLog;

import alvoVan.max.storage.prefs.AccountPrefs;

public final class GiftBuyRequest extends TemplateRequest {

	private String encodedParams;

	public GiftBuyRequest(Handler handler, String goodAuthorId, String isAutoExchange) {
		this.handler = handler;
		cd = "1304";
		si = 21;
		AppLog.error(goodAuthorId);
		ap = encodeParam(AccountPrefs.getUserId() + ","
				+ AccountPrefs.getSessionKey());
		// With gift id 42 and flag "1", this encodes "42|isautoexchange:1" as the pc value.
		encodedParams = encodeParam(goodAuthorId + "|isautoexchange:" + isAutoExchange);
		requestCode = 6257;
	}

	@Override
	protected final void buildParams() {
		StringBuilder sb = new StringBuilder();
		// The built string keeps a trailing "&".
		sb.append("si=").append(si).append("&cd=").append(cd)
				.append("&vi=")
				.append(AccountPrefs.getViewId()).append("&vc=").append(AccountPrefs.getVersionCode())
				.append("&ap=").append(ap).append("&pc=")
				.append(encodedParams).append("&");
		params = sb.toString();
	}

	@Override
	public final void run() {
		execute();
	}

}

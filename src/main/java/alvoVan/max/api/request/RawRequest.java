/*
 * Sends a caller-supplied query string unchanged to TemplateRequest's URL, without adding cd, si
 * or ap fields.
 */
package alvoVan.max.api.request;

import android.os.Handler;

public final class RawRequest extends TemplateRequest {

	private String rawBody;

	public RawRequest(Handler handler, String rawBody) {
		this.handler = handler;
		requestCode = 6368;
		this.rawBody = rawBody;
	}

	@Override
	protected final void buildParams() {
		params = rawBody;
	}

	@Override
	public final void run() {
		execute();
	}

}

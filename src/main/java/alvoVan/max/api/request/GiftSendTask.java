package alvoVan.max.api.request;

import android.os.Handler;

/**
 * 送礼物给好友（cd 1305，pc "accountid:X|giftid:Y|isautoexchange:0/1"），回复为模板
 */
public final class GiftSendTask extends DetailRequest {

	public GiftSendTask(Handler handler, String keyword, String autoExchange) {
		super(handler, keyword + "|isautoexchange:" + autoExchange);
	}
}

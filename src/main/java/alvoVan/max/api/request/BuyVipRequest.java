package alvoVan.max.api.request;

import android.os.Handler;

/**
 * 购买第几档 VIP 优惠（pc "level:档|isautoexchange:0/1"），回复为模板，8608
 */
public class BuyVipRequest extends ResponseBase {

	public BuyVipRequest(Handler handler, String level, String autoExchange) {
		super(handler, "level:" + level + "|isautoexchange:" + autoExchange);
		requestCode = 8608;
	}
}

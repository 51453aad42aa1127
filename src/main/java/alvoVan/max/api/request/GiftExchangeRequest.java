package alvoVan.max.api.request;

import android.os.Handler;

/**
 * 现金充话费（cd 1906，pc "巧遇号,密码,金额,手机号"），回复 8736
 */
public class GiftExchangeRequest extends ExchangeTask {

	public GiftExchangeRequest(Handler handler, String exchangeInfo) {
		super(handler, exchangeInfo);
		cd = "1906";
		requestCode = 8736;
	}
}

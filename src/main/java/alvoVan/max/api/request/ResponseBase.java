package alvoVan.max.api.request;

import android.os.Handler;

/**
 * 购买 VIP（cd 1909，pc 如 "level:1"，即包月会员），回复为模板，6224
 */
public class ResponseBase extends ExchangeRequest {

	public ResponseBase(Handler handler, String keyword) {
		super(handler, "", "", "1909");
		encodedParams = encodeParam(keyword);
		requestCode = 6224;
	}
}

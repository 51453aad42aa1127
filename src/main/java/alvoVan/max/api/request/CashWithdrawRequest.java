package alvoVan.max.api.request;

import android.os.Handler;

/**
 * 现金提款（cd 1905，pc "bank:卡号,开户行,开户名|cash:金额|pwd:密码"），回复 8656
 */
public class CashWithdrawRequest extends ExchangeRequest {

	public CashWithdrawRequest(Handler handler, String bankInfo, String cashAmount, String password) {
		super(handler, cashAmount, "", "1905");
		encodedParams = encodeParam("bank:" + bankInfo + "|cash:" + cashAmount + "|pwd:" + password);
		requestCode = 8656;
	}
}

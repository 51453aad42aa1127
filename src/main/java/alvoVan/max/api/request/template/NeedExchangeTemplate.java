package alvoVan.max.api.request.template;

import android.os.Handler;

/**
 * 需要兑换模板：&lt;needexchange info/&gt;，给 handler 发 8992（自动兑换后重发），提示文字在 "info"
 */
public class NeedExchangeTemplate extends LackMoneyTemplate {

	public NeedExchangeTemplate(Handler handler) {
		super(handler, "needexchange");
	}

	@Override
	protected int what() {
		return 8992;
	}
}

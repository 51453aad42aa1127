package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.request.CommandRequest;

/**
 * 礼物兑现金（cd 1306，pc "ids:礼物号:数量,...|golds:合计"），回复 8624
 */
public class ExchangeTask extends CommandRequest {

	public ExchangeTask(Handler handler, String ids) {
		super(handler, "1306", 21, 8624, ids);
	}
}

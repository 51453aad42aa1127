package alvoVan.max.api.request;

import alvoVan.max.request.CommandRequest;

/**
 * 关系链数据（cd 1508，pc "accountid:X"）：结果不回送界面
 */
public final class RelationshipLoadTask extends CommandRequest {

	public RelationshipLoadTask(String accountId) {
		super(null, "1508", 21, 0, "accountid:" + accountId);
	}
}

package alvoVan.max.request;

import android.os.Handler;

import java.util.List;

/**
 * 时尚达人 (cd=1502，回复与附近的人相同)
 * 
 */
public final class FashionRequestTask extends ApiRequest {

	private NearbyFriendsTask task;

	public FashionRequestTask(Handler handler, String pageSize, int index, int unused) {
		this.handler = handler;
		requestCode = 5936;
		task = new NearbyFriendsTask(null, "1502", "", pageSize, index, unused);
	}

	@Override
	protected final void buildParams() {
	}

	@Override
	protected final void parseResponse() {
	}

	public final List getVCards() {
		return task.getVCards();
	}

	@Override
	public final void run() {
		task.run();
		errorCode = task.getErrorCode();
		description = task.getErrorMessage();
		notifyHandler();
	}

}

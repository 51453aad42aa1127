package alvoVan.max.request;

import android.os.Handler;

/**
 * 按账号或昵称查找用户（cd 0202，pc "account:X" 或 "nickname:X"）
 */
public final class FriendSearchTask extends FriendListResponse {

	public FriendSearchTask(Handler handler, String query, String pageNumber) {
		super(handler, Integer.parseInt(pageNumber), "0202", 8480);
		this.query = query;
	}
}

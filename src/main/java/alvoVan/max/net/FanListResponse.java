package alvoVan.max.net;

import android.os.Handler;

import alvoVan.max.request.FriendListResponse;

import java.util.List;

/**
 * 我的粉丝列表（cd 1506）
 */
public final class FanListResponse extends FriendListResponse {

	public FanListResponse(Handler handler, int index) {
		super(handler, index, "1506", 8224);
	}

	public final List getFans() {
		return getFriends();
	}
}

package alvoVan.max.net;

import android.os.Handler;

import alvoVan.max.request.FriendListResponse;

import java.util.List;

/**
 * 我的客服列表（cd 1507）
 */
public final class RecommendListResponse extends FriendListResponse {

	public RecommendListResponse(Handler handler, int index) {
		super(handler, index, "1507", 8800);
	}

	public final List getRecommendations() {
		return getFriends();
	}
}

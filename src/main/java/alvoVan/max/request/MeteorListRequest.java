package alvoVan.max.request;

import android.os.Handler;

import java.util.List;

/**
 * 一次流星雨送达的用户（cd 1803，pc "trendid:X"）
 */
public final class MeteorListRequest extends FriendListResponse {

	public MeteorListRequest(Handler handler, String trendId) {
		super(handler, 1, "1803", 6416);
		this.query = "trendid:" + trendId;
	}

	public final List getMeteorList() {
		return getFriends();
	}
}

package alvoVan.max.request;

import android.os.Handler;

import java.util.List;

/**
 * 我的好友列表（cd 1505，分页 pg/ps）：与 FriendListRequest 一样的 vcard 列表，只是命令不同。
 * 粉丝、客服、流星雨名单与搜索结果也是；query 作为 pc 发送。
 */
public class FriendListResponse extends FriendListRequest {

	protected String query = "";

	public FriendListResponse(Handler handler, int index) {
		this(handler, index, "1505", 6528);
	}

	protected FriendListResponse(Handler handler, int index, String command, int what) {
		super(handler, index, command, what);
	}

	@Override
	protected void buildParams() {
		super.buildParams();
		params += "&pc=" + encodeParam(query);
	}

	public final List getList() {
		return getFriends();
	}

	public final List getFriendList() {
		return getFriends();
	}
}

package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

/**
 * 加好友 (type 1，回复 5376) 与删除好友 (type 2，回复 5392)，cd=1509
 * 
 */
public final class FriendActionRequest extends ApiRequest {

	private int type;

	private String accountId;

	public FriendActionRequest(int type, String accountId, Handler handler) {
		this.handler = handler;
		this.type = type;
		this.accountId = accountId;
		command = "1509";
		serviceId = 21;
		appPlatform = Codec.urlEncode(Codec.encode(AccountPrefs.getUserId() + ","
				+ AccountPrefs.getSessionKey()));
		requestCode = type == 2 ? 5392 : 5376;
		baseUrl = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("cd=").append(command)
		.append("&si=").append(serviceId)
		.append("&ap=").append(appPlatform)
		.append("&pc=").append(Codec.urlEncode(Codec.encode("accountid:" + accountId + "|type:" + type)));
		params = stringBuilder.toString();
	}

	@Override
	protected final void parseResponse() {
		parseCommonResponse();
	}

	@Override
	public final void run() {
		execute();
	}
}

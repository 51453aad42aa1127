/*
 * Builds a login call for one account name. The constructor fixes the command, service id, request
 * code, endpoint and POST mode. buildParams splits the data in two: the account identity goes into
 * postBody, and the device and version fields go into the params query string. The reply is read
 * by the shared parseCommonResponse inherited from ApiRequest.
 */
package alvoVan.max.request;

import android.os.Handler;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

/**
 * 登录请求 头文件说明: cd- 命令字 si- 接口编号 ap -应用程序平台 vi- handbbid vc- 应用程序版本
 * 
 */
public final class AccountLoginRequest extends ApiRequest {

	// 账号名称
	private String accountName;

	public AccountLoginRequest(Handler handler, String username) {
		this.handler = handler;
		this.accountName = username;
		this.command = "0107";
		this.serviceId = 21;
		requestCode = 4720;
		// 系统
		appPlatform = Codec
				.urlEncode(Codec.encode(ActivityLauncher.getAppParam()));

		baseUrl = "http://service.portal.example/portal/android20.do?";
		// Set together with postBody in buildParams, where the account goes only into the body and
		// never into params.
		usePost = true;
	}

	// pc- 请求身份标示，格式：account:账号 (编码前)
	@Override
	protected final void buildParams() {

		// For example, the name "alice" yields "account:alice", which is passed through
		// Codec.encode and then URL-encoded to become the pc value.
		StringBuilder stringBuilder2 = new StringBuilder()
				.append("account:").append(accountName);

		postBody = "pc="
				+ Codec.urlEncode(Codec.encode(stringBuilder2.toString()));

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("cd=").append(command)
				.append("&si=").append(serviceId)
				.append("&vi=").append(AccountPrefs.getBrinevoId())
				.append("&vc=").append(AccountPrefs.getAppVersion())
				.append("&ap=").append(appPlatform);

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

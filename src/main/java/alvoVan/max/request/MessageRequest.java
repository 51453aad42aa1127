/*
 * Builds a message call to one recipient account on command "0001", service 27, and the shared
 * response parser reads the reply. Unlike the Handler-based requests, it sets no handler.
 */
package alvoVan.max.request;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

/**
 * 发送短信体
 * 
 */
public final class MessageRequest extends ApiRequest {

	/**
	 * 发送者IM帐号
	 */
	private String imAccount;

	/**
	 * 接收者帐号ID
	 */
	private String recipient;

	/**
	 * @param re
	 *            受邀请人accountid
	 * @param im
	 *            im帐号
	 */
	public MessageRequest(String re, String im) {

		this.command = "0001";
		this.serviceId = 27;

		this.imAccount = im;

		this.recipient = re;

		requestCode = 8784;

		baseUrl = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder stringBuilder = new StringBuilder();
		// The recipient and IM account are only URL-encoded, not passed through Codec.encode. vi
		// is the fixed number 606031000, not a value read from AccountPrefs.
		stringBuilder.append("cd=").append(command).append("&si=").append(serviceId)
				.append("&vi=").append(606031000).append("&vc=")
				.append(AccountPrefs.getVc()).append("&re=").append(Codec.urlEncode(recipient))
				.append("&im=").append(Codec.urlEncode(imAccount));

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

/*
 * Sends a message text from an IM account to a recipient on command "0002", service 27. The
 * constructor stores the raw values, and buildParams URL-encodes each text field while building
 * the query. It adds pn only when a package name is given, and the shared parser reads the reply.
 */
package alvoVan.max.request;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

/**
 * 批量发送消息体
 * 
 */
public final class MessageSendRequest extends ApiRequest {

	private String recipient;

	private String imAccount;

	private String messageText;

	private String packageName;

	private int limit;

	/**
	 * 消息发送请求体
	 * 
	 * @param re
	 *            发送目标
	 * @param im
	 *            当前人imaccount
	 * @param pm
	 *            消息内容
	 * @param pn
	 *            为空时不发送
	 * @param lw
	 *            lw 参数值
	 */
	public MessageSendRequest(String re, String im, String pm, String pn,
			int lw) {

		this.command = "0002";
		this.serviceId = 27;

		this.recipient = re;

		this.imAccount = im;

		this.messageText = pm;

		this.packageName = pn;

		this.limit = lw;

		requestCode = 8768;

		appPlatform = Codec.urlEncode(Codec.encode(AccountPrefs.getPlatform() + "," + AccountPrefs.getPlatformVersion()));
		baseUrl = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder stringBuilder = new StringBuilder();
		// With re "42", im "me", pm "hi" and lw 5, the query ends "&re=42&im=me&pm=hi&lw=5" before
		// any pn.
		stringBuilder.append("cd=").append(command).append("&si=").append(serviceId)
				.append("&vi=").append(606031000).append("&vc=")
				.append(AccountPrefs.getVc()).append("&ap=").append(appPlatform)
				.append("&re=").append(Codec.urlEncode(recipient)).append("&im=")
				.append(Codec.urlEncode(imAccount)).append("&pm=").append(Codec.urlEncode(messageText))
				.append("&lw=").append(limit);

		// A null or empty package name leaves pn out of the query entirely.
		if (packageName != null && !"".equals(packageName)) {
			stringBuilder.append("&pn=").append(Codec.urlEncode(packageName));
		}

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

package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.services.model.detail.AccountDetail;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 登录（cd 0102）：用账号密码，或用已保存的会话号。返回用户号、会话、头像、升级信息和资料。
 */
public class LoginTask extends ApiRequest
{
	private String account;
	private String password;
	private String sessionKey;
	private String phone = "";
	private String userId = "";
	private String sessionToken;
	private String token;
	private String iconUrl;
	private String bannerUrl;
	private String avatarUrl;
	private String newVersion;
	private String key;
	private String pinfo;
	private String downloadUrl;
	private final HashMap<Integer, AccountDetail> details = new HashMap<Integer, AccountDetail>();

	public LoginTask(Handler handler, String sessionKey)
	{
		this(handler, null, null);
		this.sessionKey = sessionKey;
	}

	public LoginTask(Handler handler, String account, String password)
	{
		this.handler = handler;
		this.account = account;
		this.password = password;
		cd = "0102";
		si = 6;
		requestCode = 4096;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		String pc = sessionKey != null ? "sessionkey:" + sessionKey
				: "account:" + account + "|password:" + password;
		params = "cd=" + cd + "&si=" + si + "&vi=" + AccountPrefs.getVi() + "&vc=" + AccountPrefs.getVc()
				+ "&pn=" + AccountPrefs.getPn() + "&pc=" + encodeParam(pc);
	}

	@Override
	protected void parseResponse()
	{
		parseCommonResponse();
	}

	@Override
	protected void startTag(String name, XmlPullParser parser)
	{
		if ("response".equals(name))
		{
			account = value(parser, "account");
			phone = value(parser, "phone");
			userId = value(parser, "userid");
			sessionToken = value(parser, "sessionkey");
			token = value(parser, "token");
			iconUrl = value(parser, "iconurl");
			bannerUrl = value(parser, "bannerurl");
			avatarUrl = value(parser, "avatarurl");
		} else if ("version".equals(name))
		{
			newVersion = value(parser, "new");
			key = value(parser, "key");
			pinfo = value(parser, "pinfo");
			downloadUrl = value(parser, "url");
		} else if ("detail".equals(name))
		{
			AccountDetail detail = new AccountDetail();
			detail.firstValue = value(parser, "first");
			detail.secondValue = value(parser, "second");
			detail.thirdValue = value(parser, "third");
			detail.fourthValue = value(parser, "fourth");
			detail.fifthValue = value(parser, "fifth");
			detail.sixthValue = value(parser, "sixth");
			detail.seventhValue = value(parser, "seventh");
			details.put(Integer.valueOf(value(parser, "id")), detail);
		}
	}

	@Override
	public void run()
	{
		execute();
	}

	public String getToken() { return token; }
	public String getSessionToken() { return sessionToken; }
	public String getIconUrl() { return iconUrl; }
	public String getBannerUrl() { return bannerUrl; }
	public String getAvatarUrl() { return avatarUrl; }
	public String getAccount() { return account == null ? "" : account; }
	public String getPhone() { return phone; }
	public String getUserId() { return userId; }
	public AccountDetail getDetail(int id) { return details.get(Integer.valueOf(id)); }
	public String getNewVersion() { return newVersion; }
	public String getKey() { return key; }
	public String getPinfo() { return pinfo; }
	public String getUrl() { return downloadUrl; }
	public String getVersion() { return newVersion; }
	public String getPackageInfo() { return pinfo; }
	public String getImageUrl() { return iconUrl; }
}

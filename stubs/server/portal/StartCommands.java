/*
 * Part of the portal stand-in (see PortalServer): the commands that the start sends: login (0102),
 * banners (0501), gift amounts (0502) and unread system notices (1701).
 */
package portal;

final class StartCommands
{
	/** A system notice; time in seconds. */
	static final class Notice
	{
		int id;
		long time;
		String title;
		String content;
		String type;
		String link = "";
	}

	private StartCommands()
	{
	}

	static void register(final PortalServer server)
	{
		server.commands.put("0102", request -> login(server, request));
		server.commands.put("0501", request -> banners(server));
		server.commands.put("0502", request -> giftAmounts(server));
		server.commands.put("1701", request -> unread(server, request));
	}

	/** A notice for every account; a test or another command adds it. */
	static Notice notice(PortalServer server, String title, String content, String type)
	{
		Notice n = new Notice();
		n.id = server.notices.size() + 1;
		n.time = System.currentTimeMillis() / 1000L;
		n.title = title;
		n.content = content;
		n.type = type;
		server.notices.add(n);
		return n;
	}

	private static String login(PortalServer server, PortalServer.Request request)
	{
		PortalServer.Account a;
		if (request.pc.containsKey("sessionkey"))
		{
			a = server.bySession(request.pc("sessionkey"));
			if (a == null)
				return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		} else
		{
			a = server.byAccount(request.pc("account"));
			if (a == null || !a.password.equals(request.pc("password")))
				return PortalServer.reply(2, "账号或密码错误", null, null);
		}
		if (a.sessionKey == null)
			a.sessionKey = Long.toHexString(Double.doubleToLongBits(Math.random()));
		String attrs = PortalServer.attr("account", a.account) + PortalServer.attr("phone", a.phone)
				+ PortalServer.attr("userid", a.userId) + PortalServer.attr("sessionkey", a.sessionKey)
				+ PortalServer.attr("token", a.sessionKey) + PortalServer.attr("avatarurl", a.avatar)
				+ PortalServer.attr("iconurl", a.avatar) + PortalServer.attr("bannerurl", "");
		String body = "<detail " + PortalServer.attr("id", 3) + PortalServer.attr("first", a.nickname)
				+ PortalServer.attr("second", a.avatar) + PortalServer.attr("fifth", a.gender) + "/>"
				+ "<detail " + PortalServer.attr("id", 5) + PortalServer.attr("first", a.province)
				+ PortalServer.attr("second", a.city) + "/>";
		if (server.newVersion.length() > 0)
			body += "<version " + PortalServer.attr("new", server.newVersion) + PortalServer.attr("key", "1")
					+ PortalServer.attr("pinfo", "") + PortalServer.attr("url", server.downloadUrl) + "/>";
		return PortalServer.reply(0, server.versionText, attrs, body);
	}

	private static String banners(PortalServer server)
	{
		StringBuilder body = new StringBuilder();
		for (String url : server.banners)
			body.append("<banner ").append(PortalServer.attr("url", url)).append("/>");
		return PortalServer.ok(null, body.toString());
	}

	private static String giftAmounts(PortalServer server)
	{
		StringBuilder amounts = new StringBuilder("<giftamount ");
		for (String name : new String[] { "signupcash", "signupcoin", "signupbean", "fullfillcash", "fullfillcoin",
				"fullfillbean", "phonecash", "phonecoin", "phonebean", "mailcash", "mailcoin", "mailbean", "sharebean" })
			amounts.append(PortalServer.attr(name, server.giftAmounts.getOrDefault(name, 0)));
		return PortalServer.ok(null, amounts.append("/>").toString());
	}

	private static String unread(PortalServer server, PortalServer.Request request)
	{
		long since;
		try { since = Long.parseLong(request.pc("dateline")); } catch (NumberFormatException e) { since = 0; }
		StringBuilder body = new StringBuilder();
		long last = since;
		for (Notice n : server.notices)
			if (n.time > since)
			{
				body.append("<notice ").append(PortalServer.attr("id", n.id)).append(PortalServer.attr("time", n.time))
						.append(PortalServer.attr("title", n.title)).append(PortalServer.attr("content", n.content))
						.append(PortalServer.attr("type", n.type)).append(PortalServer.attr("link", n.link)).append("/>");
				last = Math.max(last, n.time);
			}
		return PortalServer.ok(PortalServer.attr("dateline", last), body.toString());
	}
}

/*
 * Part of the portal stand-in (see PortalServer): the "me" commands: profile and album (0301), profile
 * save (0302), avatar upload (1002), phone code and binding (0036, 0035), mail binding (0038) and mail
 * code and check (0039, 0037), answer time and state (0401-0404), feedback (0801), share text and share report (0303, 0304). The si=6 binding
 * requests name no account (ap is only the platform): a code names the account it was issued to, and
 * a mail set with 0038 goes to the account that made the latest request naming one.
 */
package portal;

final class MeCommands
{
	private MeCommands()
	{
	}

	static void register(final PortalServer server)
	{
		server.commands.put("0301", request -> profile(server, request));
		server.commands.put("0302", request -> saveProfile(request));
		server.commands.put("1002", request -> uploadAvatar(server, request));
		server.commands.put("0036", request -> sendCode(request, "phone"));
		server.commands.put("0035", request -> checkCode(server, "phone", request.param("pn"), request.param("vn")));
		server.commands.put("0039", request -> sendCode(request, "mail"));
		server.commands.put("0037", request -> checkCode(server, "mail", PortalServer.decode(request.param("ml")), request.param("vn")));
		server.commands.put("0038", request -> setMail(server, PortalServer.decode(request.param("ml"))));
		server.commands.put("0401", request -> setting(request, "<permittime " + PortalServer.attr("answerStart", get(request, "answerStart", "08:00"))
				+ PortalServer.attr("answerEnd", get(request, "answerEnd", "18:00")) + "/>"));
		server.commands.put("0402", request -> save(request, "answerStart", "answerEnd"));
		server.commands.put("0403", request -> setting(request, "<permitstatus " + PortalServer.attr("status", get(request, "status", "2")) + "/>"));
		server.commands.put("0404", request -> save(request, "status"));
		server.commands.put("0801", request -> save(request, "content"));
		server.commands.put("0303", request -> setting(request, "<share " + PortalServer.attr("title", "巧遇")
				+ PortalServer.attr("summary", "来巧遇，遇见身边的TA") + PortalServer.attr("targeturl", "http://127.0.0.1/share")
				+ PortalServer.attr("imageurl", "") + "/>"));
		server.commands.put("0304", request -> shared(request));
	}

	private static String get(PortalServer.Request request, String key, String fallback)
	{
		String s = request.account == null ? null : request.account.settings.get(key);
		return s == null ? fallback : s;
	}

	private static String setting(PortalServer.Request request, String body)
	{
		if (request.account == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		return PortalServer.ok(null, body);
	}

	/** Keeps the named pc values in the account's settings (feedback goes there as "content"). */
	private static String save(PortalServer.Request request, String... keys)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		for (String key : keys)
			if (request.pc.containsKey(key))
				a.settings.put(key, request.pc(key));
		return PortalServer.reply(0, "提交成功", null, null);
	}

	/** Issues a code for the phone or mail; it is kept as settings "phonecode"/"mailcode" = "target:code". */
	private static String sendCode(PortalServer.Request request, String kind)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		String target = request.pc(kind);
		String code = String.valueOf(100000 + (int) (Math.random() * 900000));
		a.settings.put(kind + "code", target + ":" + code);
		return PortalServer.reply(0, "验证码已发送至" + target + "，请注意查收", null, null);
	}

	private static String checkCode(PortalServer server, String kind, String target, String code)
	{
		for (PortalServer.Account a : server.accounts.values())
			if ((target + ":" + code).equals(a.settings.get(kind + "code")))
			{
				a.settings.remove(kind + "code");
				if ("phone".equals(kind))
				{
					a.phone = target;
					a.phoneBound = true;
				} else
				{
					a.mail = target;
					a.mailBound = true;
				}
				return PortalServer.reply(0, "绑定成功", null, null);
			}
		return PortalServer.reply(3, "验证码错误，请核对后再次输入", null, null);
	}

	private static String shared(PortalServer.Request request)
	{
		if (request.account == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		return PortalServer.reply(0, "分享成功", null, null);
	}

	private static String setMail(PortalServer server, String mail)
	{
		PortalServer.Account a = server.lastSeen;
		if (a == null || mail.indexOf('@') < 1)
			return PortalServer.reply(3, "邮箱设置失败", null, null);
		a.mail = mail;
		a.mailBound = true;
		return PortalServer.reply(0, "邮箱" + mail + "绑定成功", null, null);
	}

	private static String profile(PortalServer server, PortalServer.Request request)
	{
		if (request.account == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		String id = request.pc.containsKey("accountid") ? request.pc("accountid") : request.pc("account");
		if (id.indexOf('@') > 0)
			id = id.substring(0, id.indexOf('@'));
		PortalServer.Account a = server.accounts.get(id);
		if (a == null)
			return PortalServer.reply(2, "用户不存在", null, null);
		StringBuilder body = new StringBuilder("<profile ");
		body.append(PortalServer.attr("accountid", a.userId)).append(PortalServer.attr("account", a.userId))
				.append(PortalServer.attr("usernumber", a.userId)).append(PortalServer.attr("nickname", a.nickname))
				.append(PortalServer.attr("role", a.gender)).append(PortalServer.attr("birthday", a.birthday))
				.append(PortalServer.attr("province", a.province)).append(PortalServer.attr("city", a.city))
				.append(PortalServer.attr("height", a.height)).append(PortalServer.attr("employment", a.employment))
				.append(PortalServer.attr("hobby", a.hobby)).append(PortalServer.attr("status", a.status))
				.append(PortalServer.attr("intro", a.intro)).append(PortalServer.attr("interrole", a.interRole))
				.append(PortalServer.attr("interbage", a.interBeginAge)).append(PortalServer.attr("intereage", a.interEndAge))
				.append(PortalServer.attr("interevent", a.interEvent))
				.append(PortalServer.attr("fullfill", a.avatar.length() > 0 && a.birthday.length() > 0 ? "1" : "0"))
				.append(PortalServer.attr("phone", a.phone)).append(PortalServer.attr("email", a.mail))
				.append(PortalServer.attr("phonebound", a.phoneBound ? "1" : "0"))
				.append(PortalServer.attr("emailbound", a.mailBound ? "1" : "0"))
				.append(PortalServer.attr("vip", a.vip)).append(PortalServer.attr("vipexpire", a.vipExpire))
				.append(PortalServer.attr("hidden", "0")).append(PortalServer.attr("presented", "0"))
				.append(PortalServer.attr("giftnum", a.gifts.size())).append(PortalServer.attr("fansnum", RelationCommands.fans(server, a).size()))
				.append(PortalServer.attr("price", 1)).append(PortalServer.attr("avatar", a.avatar))
				.append(PortalServer.attr("top1", a.interBeginAge)).append(PortalServer.attr("top2", a.interEndAge))
				.append(PortalServer.attr("top3", a.interRole)).append(PortalServer.attr("top4", a.interEvent)).append("/>");
		for (String url : a.photos)
			body.append("<photo ").append(PortalServer.attr("id", a.photoId(url))).append(PortalServer.attr("albumid", a.userId + "0" + a.photoId(url)))
					.append(PortalServer.attr("url", url)).append(PortalServer.attr("head", url.equals(a.avatar) ? "1" : "0")).append("/>");
		return PortalServer.ok(null, body.toString());
	}

	private static String saveProfile(PortalServer.Request request)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		java.util.Map<String, String> pc = request.pc;
		if (pc.containsKey("nickname"))
			a.nickname = pc.get("nickname");
		if (pc.containsKey("role"))
			a.gender = pc.get("role");
		if (pc.containsKey("birthday"))
			a.birthday = pc.get("birthday");
		if (pc.containsKey("province"))
			a.province = pc.get("province");
		if (pc.containsKey("city"))
			a.city = pc.get("city");
		if (pc.containsKey("height"))
			a.height = pc.get("height");
		if (pc.containsKey("employment"))
			a.employment = pc.get("employment");
		if (pc.containsKey("hobby"))
			a.hobby = pc.get("hobby");
		if (pc.containsKey("status"))
			a.status = pc.get("status");
		if (pc.containsKey("intro"))
			a.intro = pc.get("intro");
		if (pc.containsKey("interrole"))
			a.interRole = pc.get("interrole");
		if (pc.containsKey("interbage"))
			a.interBeginAge = pc.get("interbage");
		if (pc.containsKey("intereage"))
			a.interEndAge = pc.get("intereage");
		if (pc.containsKey("interevent"))
			a.interEvent = pc.get("interevent");
		if (pc.containsKey("phone") && !a.phoneBound)
			a.phone = pc.get("phone");
		if (pc.containsKey("email") && !a.mailBound)
			a.mail = pc.get("email");
		return PortalServer.reply(0, "保存成功", null, null);
	}

	/** The upload names the account by account and password in ap; ishp:1 makes the photo the avatar. */
	private static String uploadAvatar(PortalServer server, PortalServer.Request request)
	{
		String[] ap = request.ap.split(",");
		PortalServer.Account a = ap.length == 2 ? server.byAccount(ap[0]) : null;
		if (a == null || !a.password.equals(ap[1]))
			return "###账号或密码错误";
		String path = "/photo/" + a.userId + "_" + server.nextFile.getAndIncrement() + ".jpg";
		server.files.put(path, request.body);
		String url = "http://127.0.0.1:" + server.port() + path;
		a.photos.add(url);
		if ("1".equals(request.pc("ishp")))
			a.avatar = url;
		return "{\"surl\":\"" + url + "\",\"burl\":\"" + url + "\"}";
	}
}

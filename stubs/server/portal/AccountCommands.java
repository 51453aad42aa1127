/*
 * Part of the portal stand-in (see PortalServer): the account commands: register (0101), register by
 * phone (0103), change password (0104), password recovery: ask (0105) and send a new password (0106),
 * recommender (0108), sync ids (0109) and the account of a QQ sign-in (0040). A password "sent" to a
 * phone or mailbox is the account's new password in the stand-in's state.
 */
package portal;

import java.util.Random;

final class AccountCommands
{
	private static final Random random = new Random();

	private AccountCommands()
	{
	}

	static void register(final PortalServer server)
	{
		server.commands.put("0101", request -> register(server, request));
		server.commands.put("0103", request -> registerPhone(server, request));
		server.commands.put("0104", request -> changePassword(request));
		server.commands.put("0105", request -> recover(server, request, false));
		server.commands.put("0106", request -> recover(server, request, true));
		server.commands.put("0108", request -> recommender(server, request));
		server.commands.put("0109", request -> PortalServer.ok(null, ""));
		server.commands.put("0040", request -> qqAccount(server, request));
	}

	private static String newPassword()
	{
		return String.valueOf(100000 + random.nextInt(900000));
	}

	private static PortalServer.Account create(PortalServer server, String account, String password)
	{
		PortalServer.Account a = server.register(account, password);
		if (a.account.matches("[0-9]{11}"))
		{
			a.phone = a.account;
			a.phoneBound = true;
		}
		return a;
	}

	private static String registered(PortalServer.Account a)
	{
		return PortalServer.ok(PortalServer.attr("account", a.account) + PortalServer.attr("accountid", a.userId)
				+ PortalServer.attr("password", a.password) + PortalServer.attr("info", "恭喜您，注册成功") + PortalServer.attr("money", 0), null);
	}

	private static String register(PortalServer server, PortalServer.Request request)
	{
		String account = request.pc("account");
		String password = request.pc("password");
		if (account.length() == 0 || password.length() == 0)
			return PortalServer.reply(1, "账号和密码不能为空", null, null);
		if (server.byAccount(account) != null)
			return PortalServer.reply(-99, account + "已经被注册了", null, null);
		PortalServer.Account a = create(server, account, password);
		try
		{
			a.latitude = Double.parseDouble(request.pc("latitude"));
			a.longitude = Double.parseDouble(request.pc("longitude"));
		} catch (NumberFormatException e)
		{
		}
		return registered(a);
	}

	private static String registerPhone(PortalServer server, PortalServer.Request request)
	{
		String phone = request.pc("phone");
		if (!phone.matches("[0-9]{11}"))
			return PortalServer.reply(1, "手机号码不正确", null, null);
		if (server.byAccount(phone) != null)
			return PortalServer.reply(-99, phone + "已经被注册了", null, null);
		return registered(create(server, phone, newPassword()));
	}

	private static String changePassword(PortalServer.Request request)
	{
		if (request.account == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		String password = request.pc("password");
		if (password.length() == 0)
			return PortalServer.reply(2, "新密码不能为空", null, null);
		request.account.password = password;
		return PortalServer.reply(0, "密码修改成功", null, null);
	}

	/** By the mail given, else the phone given, else the signed-in account's bound phone or mail. */
	private static String recover(PortalServer server, PortalServer.Request request, boolean send)
	{
		String to = request.pc("mail").length() > 0 ? request.pc("mail") : request.pc("phone");
		PortalServer.Account a = null;
		for (PortalServer.Account each : server.accounts.values())
			if (to.length() > 0 && (to.equals(each.phone) || to.equals(each.mail)))
				a = each;
		if (a == null && request.account != null)
		{
			a = request.account;
			to = a.phoneBound ? a.phone : a.mail;
		}
		boolean mail = to.indexOf('@') > 0;
		if (a == null || to.length() == 0)
			return PortalServer.reply(1, mail ? "该邮箱没有绑定巧遇账号" : "该手机号码没有注册巧遇账号", null, null);
		String where = (mail ? "您的邮箱" : "您的手机") + to;
		if (!send)
			return PortalServer.reply(0, "新密码将发送到" + where + "，确定找回密码吗？", null, null);
		a.password = newPassword();
		return PortalServer.reply(0, "新密码已发送到" + where + "，请查收", null, null);
	}

	private static String recommender(PortalServer server, PortalServer.Request request)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		PortalServer.Account referrer = server.byAccount(request.pc("account"));
		if (referrer == null)
			return PortalServer.reply(2, "推荐人账号不存在，请重新输入", null, null);
		if (referrer == a)
			return PortalServer.reply(3, "不能设置自己为推荐人", null, null);
		if (a.settings.containsKey("recommender"))
			return PortalServer.reply(4, "您已经设置过推荐人了", null, null);
		a.settings.put("recommender", referrer.userId);
		return PortalServer.reply(0, "推荐人设置成功", null, null);
	}

	/** The account of a QQ identity: made on its first sign-in (isRegister 0), the same one after. */
	private static String qqAccount(PortalServer server, PortalServer.Request request)
	{
		String openId = request.pc("openid");
		if (openId.length() == 0)
			return PortalServer.reply(1, "QQ登录失败", null, null);
		PortalServer.Account a = null;
		for (PortalServer.Account each : server.accounts.values())
			if (openId.equals(each.settings.get("qq_openid")))
				a = each;
		boolean created = a == null;
		if (created)
		{
			a = create(server, null, newPassword());
			a.settings.put("qq_openid", openId);
			if (request.pc("nickname").length() > 0)
				a.nickname = request.pc("nickname");
			a.gender = "2".equals(request.pc("gender")) ? "2" : "1";
		}
		return PortalServer.ok(PortalServer.attr("accountid", a.account) + PortalServer.attr("pwd", a.password)
				+ PortalServer.attr("isRegister", created ? "0" : "1"), null);
	}
}

/*
 * Part of the portal stand-in (see PortalServer): the discover commands: nearby people (1503), search by
 * region, gender and age (1501), hot people (1502), the meteor shower on picked accounts (1802, paid in
 * gold), the location upload (1107) and adding or deleting a friend (1509). Users are the stand-in's
 * accounts; ages come from their birthdays. A profile (0301) also tells the caller whether that user is
 * a friend ("0") or not ("1"), online, and how far away.
 */
package portal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class DiscoverCommands
{
	/** Gold that one meteor costs. */
	static final int METEOR_PRICE = 1;

	private DiscoverCommands()
	{
	}

	static void register(final PortalServer server)
	{
		server.commands.put("1503", request -> vcards(request, nearby(server, request)));
		server.commands.put("1501", request -> vcards(request, search(server, request)));
		server.commands.put("1502", request -> vcards(request, hot(server, request)));
		server.commands.put("1802", request -> meteors(server, request));
		server.commands.put("1107", request -> PortalServer.ok(null, ""));
		server.commands.put("1509", request -> friend(server, request));
		final PortalServer.Command profile = server.commands.get("0301");
		if (profile != null)
			server.commands.put("0301", request -> relation(server, request, profile.handle(request)));
	}

	private static String relation(PortalServer server, PortalServer.Request request, String reply)
	{
		PortalServer.Account a = server.accounts.get(request.pc("accountid"));
		if (a == null || request.account == null)
			return reply;
		PortalServer.Account me = request.account;
		return reply.replace("<profile ", "<profile " + PortalServer.attr("friend", me.friends.contains(a.userId) ? "0" : "1")
				+ PortalServer.attr("online", a.sessionKey != null ? "1" : "0")
				+ PortalServer.attr("distance", distance(meters(me.latitude, me.longitude, a))));
	}

	private static String friend(PortalServer server, PortalServer.Request request)
	{
		PortalServer.Account me = request.account;
		if (me == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		PortalServer.Account a = server.accounts.get(request.pc("accountid"));
		if (a == null || a == me)
			return PortalServer.reply(2, "用户不存在", null, null);
		if ("2".equals(request.pc("type")))
			me.friends.remove(a.userId);
		else if (!me.friends.contains(a.userId))
			me.friends.add(a.userId);
		return PortalServer.ok(null, "");
	}

	private static List<PortalServer.Account> others(PortalServer server, PortalServer.Request request)
	{
		List<PortalServer.Account> list = new ArrayList<PortalServer.Account>();
		for (PortalServer.Account a : server.accounts.values())
			if (a != request.account)
				list.add(a);
		return list;
	}

	private static List<PortalServer.Account> nearby(PortalServer server, PortalServer.Request request)
	{
		List<PortalServer.Account> list = others(server, request);
		final double lat = number(request.pc("latitude"));
		final double lng = number(request.pc("longitude"));
		if (request.account != null && request.pc.containsKey("latitude"))
		{
			request.account.latitude = lat;
			request.account.longitude = lng;
		}
		Collections.sort(list, Comparator.comparingDouble((PortalServer.Account a) -> meters(lat, lng, a)));
		return list;
	}

	private static List<PortalServer.Account> search(PortalServer server, PortalServer.Request request)
	{
		List<PortalServer.Account> list = new ArrayList<PortalServer.Account>();
		Map<String, String> pc = request.pc;
		String role = request.pc("role");
		int ageId = (int) number(request.pc("ageid"));
		for (PortalServer.Account a : nearby(server, request))
		{
			if (pc.get("province") != null && pc.get("province").length() > 0 && !pc.get("province").equals(a.province))
				continue;
			if (pc.get("city") != null && pc.get("city").length() > 0 && !pc.get("city").equals(a.city))
				continue;
			if (role.length() > 0 && !"0".equals(role) && !role.equals(a.gender))
				continue;
			if (ageId > 0 && ageId != ageId(age(a)))
				continue;
			list.add(a);
		}
		return list;
	}

	/** VIPs first, then those with the most photos. */
	private static List<PortalServer.Account> hot(PortalServer server, PortalServer.Request request)
	{
		List<PortalServer.Account> list = others(server, request);
		Collections.sort(list, Comparator.comparing((PortalServer.Account a) -> !a.vip)
				.thenComparing(a -> -a.photos.size()));
		return list;
	}

	/** The age ranges of the search screen: 1 is 18-22 ... 5 is 36-40, 6 is over 40. */
	private static int ageId(int age)
	{
		int[] upper = { 22, 26, 30, 35, 40 };
		for (int i = 0; i < upper.length; i++)
			if (age >= 18 && age <= upper[i])
				return i + 1;
		return age > 40 ? 6 : -1;
	}

	private static int age(PortalServer.Account a)
	{
		if (a.birthday.length() < 4)
			return 0;
		return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(a.birthday.substring(0, 4));
	}

	private static String vcards(PortalServer.Request request, List<PortalServer.Account> list)
	{
		int size = request.pageSize(28);
		int from = (request.page() - 1) * size;
		double lat = number(request.pc("latitude"));
		double lng = number(request.pc("longitude"));
		StringBuilder body = new StringBuilder();
		for (int i = from; i < Math.min(list.size(), from + size); i++)
		{
			PortalServer.Account a = list.get(i);
			body.append("<vcard ").append(PortalServer.attr("accountid", a.userId))
					.append(PortalServer.attr("nickname", a.nickname)).append(PortalServer.attr("role", a.gender))
					.append(PortalServer.attr("age", age(a))).append(PortalServer.attr("city", a.city))
					.append(PortalServer.attr("distance", request.pc.containsKey("latitude") ? distance(meters(lat, lng, a)) : ""))
					.append(PortalServer.attr("status", a.sessionKey != null ? 1 : 0))
					.append(PortalServer.attr("isvip", a.vip)).append(PortalServer.attr("photourl", a.avatar))
					.append(PortalServer.attr("sign", a.intro)).append("/>");
		}
		return PortalServer.ok(PortalServer.attr("status", body.length() > 0 ? 1 : 0), body.toString());
	}

	private static String meteors(PortalServer server, PortalServer.Request request)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		String[] ids = request.pc("accountids").split(",");
		int cost = ids.length * METEOR_PRICE;
		if (a.balance("gold") < cost)
			return PortalServer.reply(2, "金币不足", null, null);
		a.balances.put("gold", a.balance("gold") - cost);
		return PortalServer.ok(null, "");
	}

	private static String distance(double meters)
	{
		if (meters < 1000)
			return Math.round(meters) + "m";
		return String.format(java.util.Locale.ROOT, "%.1fkm", meters / 1000);
	}

	private static double meters(double lat, double lng, PortalServer.Account a)
	{
		double dLat = Math.toRadians(a.latitude - lat);
		double dLng = Math.toRadians(a.longitude - lng);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(a.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	private static double number(String s)
	{
		try { return Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
	}
}

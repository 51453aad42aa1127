/*
 * Part of the portal stand-in (see PortalServer): the gift commands. The stand-in holds a small gift
 * catalogue (classes and their gifts) and the gifts each account has received. Gift classes (1301),
 * gifts of a class (1302), gifts received (1303, merged per gift with "merge:1"), buy a gift for oneself
 * (1304), send a gift (1305: bought, or with "count" one that the sender owns), exchange received
 * 金币 gifts for cash (1306). Buying is billing: it is paid from the account's balances, which start at
 * zero ("bean" 银豆 for pricetype 0, "gold" 金币 for pricetype 1); a short balance answers the lackmoney
 * template, or needexchange when 金币 can make up the 银豆 (resent with "isautoexchange:1").
 */
package portal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GiftCommands
{
	/** 银豆 for one 金币 in an automatic exchange. */
	static final int BEANS_PER_GOLD = 10;

	/** Gift classes: id, name, type ("1" luxury), recommended. */
	static final String[][] CLASSES = {
			{ "1", "浪漫", "1", "1" },
			{ "2", "友谊", "0", "1" },
			{ "3", "趣味", "0", "0" } };

	/** Gifts: id, class id, name, price, pricetype ("0" 银豆, "1" 金币); a 金币 gift exchanges for its price in cash. */
	static final String[][] GIFTS = {
			{ "101", "1", "玫瑰", "10", "1" },
			{ "102", "1", "钻戒", "99", "1" },
			{ "201", "2", "鲜花", "5", "0" },
			{ "202", "2", "蛋糕", "20", "0" },
			{ "301", "3", "拖鞋", "0", "0" } };

	private GiftCommands()
	{
	}

	static void register(final PortalServer server)
	{
		server.commands.put("1301", request -> classes(server));
		server.commands.put("1302", request -> gifts(server, request));
		server.commands.put("1303", request -> receivedGifts(server, request));
		server.commands.put("1304", request -> buy(request));
		server.commands.put("1305", request -> send(server, request));
		server.commands.put("1306", request -> exchange(request));
	}

	/**
	 * A gift bought by {@code from} for {@code to}, as command 1305 does; the reply's description, or
	 * null when it is paid. A test that needs received gifts sends them this way.
	 */
	public static String send(PortalServer.Account from, PortalServer.Account to, String giftId)
	{
		String[] gift = gift(giftId);
		String unpaid = pay(from, gift, 1, false);
		if (unpaid != null)
			return unpaid;
		to.gifts.add(giftId);
		return null;
	}

	private static String[] gift(String id)
	{
		for (String[] g : GIFTS)
			if (g[0].equals(id))
				return g;
		return null;
	}

	private static String image(PortalServer server, String[] gift)
	{
		return "http://127.0.0.1:" + server.port() + "/gift/" + gift[0] + ".png";
	}

	private static String classes(PortalServer server)
	{
		StringBuilder body = new StringBuilder();
		for (String[] c : CLASSES)
			body.append("<giftclass ").append(PortalServer.attr("id", c[0])).append(PortalServer.attr("name", c[1]))
					.append(PortalServer.attr("type", c[2])).append(PortalServer.attr("recommended", c[3]))
					.append(PortalServer.attr("iconurl", "http://127.0.0.1:" + server.port() + "/giftclass/" + c[0] + ".png"))
					.append("/>");
		return PortalServer.ok(null, body.toString());
	}

	private static String gifts(PortalServer server, PortalServer.Request request)
	{
		StringBuilder body = new StringBuilder();
		boolean known = false;
		for (String[] c : CLASSES)
			known |= c[0].equals(request.pc("classid"));
		if (!known)
			return PortalServer.reply(1, "没有这个礼物分类", null, null);
		for (String[] g : GIFTS)
			if (g[1].equals(request.pc("classid")))
				body.append(giftXml(server, g, -1));
		return PortalServer.ok(null, body.toString());
	}

	private static String giftXml(PortalServer server, String[] g, int count)
	{
		return "<gift " + PortalServer.attr("id", g[0]) + PortalServer.attr("name", g[2]) + PortalServer.attr("price", g[3])
				+ PortalServer.attr("pricetype", g[4]) + (count < 0 ? "" : PortalServer.attr("count", count))
				+ ("1".equals(g[4]) ? PortalServer.attr("cashvalue", g[3]) : "")
				+ PortalServer.attr("imageurl", image(server, g)) + PortalServer.attr("iconurl", image(server, g)) + "/>";
	}

	private static String receivedGifts(PortalServer server, PortalServer.Request request)
	{
		PortalServer.Account a = server.accounts.get(request.pc("accountid"));
		if (a == null)
			return PortalServer.reply(1, "用户不存在", null, null);
		List<String> ids = a.gifts;
		List<String> items = new ArrayList<String>();
		if ("1".equals(request.pc("merge")))
		{
			Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
			for (String id : ids)
				counts.put(id, counts.containsKey(id) ? counts.get(id) + 1 : 1);
			for (Map.Entry<String, Integer> e : counts.entrySet())
				items.add(giftXml(server, gift(e.getKey()), e.getValue()));
		} else
			for (int i = ids.size() - 1; i >= 0; i--)
				items.add(giftXml(server, gift(ids.get(i)), 1));
		int size = request.pageSize(10);
		StringBuilder body = new StringBuilder();
		for (int i = (request.page() - 1) * size; i < items.size() && i < request.page() * size; i++)
			body.append(items.get(i));
		return PortalServer.ok(null, body.toString());
	}

	private static String buy(PortalServer.Request request)
	{
		if (request.account == null)
			return expired();
		String[] gift = gift(request.pc("giftid"));
		if (gift == null)
			return PortalServer.reply(2, "没有这件礼物", null, null);
		int count = Math.max(1, number(request.pc("count")));
		String unpaid = pay(request.account, gift, count, "1".equals(request.pc("isautoexchange")));
		if (unpaid != null)
			return unpaid;
		for (int i = 0; i < count; i++)
			request.account.gifts.add(gift[0]);
		return PortalServer.reply(0, "购买礼物成功，已放入我的礼物", null, null);
	}

	private static String send(PortalServer server, PortalServer.Request request)
	{
		PortalServer.Account from = request.account;
		if (from == null)
			return expired();
		PortalServer.Account to = server.accounts.get(request.pc("accountid"));
		if (to == null)
			return PortalServer.reply(2, "用户不存在", null, null);
		if (to == from)
			return PortalServer.reply(3, "不能赠送自己礼物", null, null);
		String[] gift = gift(request.pc("giftid"));
		if (gift == null)
			return PortalServer.reply(2, "没有这件礼物", null, null);
		if (request.pc.containsKey("count"))
		{
			// one of the sender's own gifts
			if (!from.gifts.remove(gift[0]))
				return PortalServer.reply(4, "您没有这件礼物", null, null);
		} else
		{
			String unpaid = pay(from, gift, 1, "1".equals(request.pc("isautoexchange")));
			if (unpaid != null)
				return unpaid;
		}
		to.gifts.add(gift[0]);
		return PortalServer.reply(0, "礼物赠送成功", null, null);
	}

	/** Pays for gifts from the account's balances: null when paid, else the reply that asks for money. */
	private static String pay(PortalServer.Account a, String[] gift, int count, boolean autoExchange)
	{
		synchronized (a)
		{
			int cost = number(gift[3]) * count;
			if ("1".equals(gift[4]))
			{
				if (a.balance("gold") < cost)
					return lackMoney("您的金币不足，收到金币礼物可以获得金币", false);
				a.balances.put("gold", a.balance("gold") - cost);
				return null;
			}
			int lack = cost - a.balance("bean");
			if (lack > 0)
			{
				int gold = (lack + BEANS_PER_GOLD - 1) / BEANS_PER_GOLD;
				if (a.balance("gold") < gold)
					return lackMoney("您的银豆不足，是否去充值？", true);
				if (!autoExchange)
					return PortalServer.reply(0, "", PortalServer.attr("template", "needexchange"), "<needexchange "
							+ PortalServer.attr("info", "您的银豆不足，是否用" + gold + "金币自动兑换" + gold * BEANS_PER_GOLD + "银豆？") + "/>");
				a.balances.put("gold", a.balance("gold") - gold);
				a.balances.put("bean", a.balance("bean") + gold * BEANS_PER_GOLD);
			}
			a.balances.put("bean", a.balance("bean") - cost);
			return null;
		}
	}

	private static String lackMoney(String info, boolean charge)
	{
		return PortalServer.reply(0, "", PortalServer.attr("template", "lackmoney"), "<lackmoney "
				+ PortalServer.attr("info", info) + PortalServer.attr("charge", charge ? 1 : 0) + "/>");
	}

	private static String exchange(PortalServer.Request request)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return expired();
		synchronized (a)
		{
			Map<String, Integer> wanted = new LinkedHashMap<String, Integer>();
			for (String item : request.pc("ids").split(","))
			{
				String[] pair = item.split(":");
				if (pair.length == 2 && number(pair[1]) > 0)
					wanted.put(pair[0], number(pair[1]));
			}
			if (wanted.isEmpty())
				return PortalServer.reply(1, "请选择需要兑换的礼物", null, null);
			List<String> owned = new ArrayList<String>(a.gifts);
			int cash = 0;
			for (Map.Entry<String, Integer> e : wanted.entrySet())
			{
				String[] gift = gift(e.getKey());
				if (gift == null || !"1".equals(gift[4]))
					return PortalServer.reply(2, "只有金币礼物可以兑换现金", null, null);
				for (int i = 0; i < e.getValue(); i++)
					if (!owned.remove(gift[0]))
						return PortalServer.reply(3, "礼物数量不足", null, null);
				cash += number(gift[3]) * e.getValue();
			}
			a.gifts.clear();
			a.gifts.addAll(owned);
			a.balances.put("cash", a.balance("cash") + cash);
			return PortalServer.reply(0, "兑换成功", null, null);
		}
	}

	private static int number(String s)
	{
		try
		{
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e)
		{
			return 0;
		}
	}

	private static String expired()
	{
		return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
	}
}

/*
 * Part of the portal stand-in (see PortalServer): the wallet. Billing: every balance starts at zero and
 * only a test's own credit() adds to one; nothing here pays an account. Balances: "cash" (现金, 元),
 * "gold" (金币) and "bean" (银豆). Commands: balances (1902), the bean price list (1903), buying beans
 * with cash or gold (1914), gold for cash (1915), cash for gold (1917), VIP offers and purchase in beans
 * (1908, 1909), cash-out to a bank card (1905) and its card history (1904), phone top-up out of cash
 * (1906), the ways to top up (1901) and a bank-transfer notice (1913), which is only recorded: money
 * arrives when staff have checked it, never by this stand-in. Without the funds, buying beans answers
 * the "fillcards" template (go to the top-up list) and the other purchases the "lackmoney" template.
 */
package portal;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class WalletCommands
{
	/** Beans for 1 元 of cash, and for 1 gold. */
	static final int CASH_RATE = 10;
	static final int GOLD_RATE = 5;
	/** Gold for 1 元. */
	static final int GOLD_PER_YUAN = 10;
	/** VIP offers: name, price in beans and months; the level is the 1-based index. */
	static final String[][] VIP = { { "包月会员", "30", "1" }, { "包季会员", "80", "3" }, { "包年会员", "300", "12" } };

	private WalletCommands()
	{
	}

	static void register(final PortalServer server)
	{
		// per server: cards used for cash-out {number, bank, name} and transfer notices, by user id
		final Map<String, List<String[]>> cards = new ConcurrentHashMap<String, List<String[]>>();
		final Map<String, List<String>> notices = new ConcurrentHashMap<String, List<String>>();
		server.commands.put("1902", request -> balances(request));
		server.commands.put("1903", request -> priceList(request));
		server.commands.put("1914", request -> buyBeans(request));
		server.commands.put("1915", request -> exchange(request, "cash", "gold", 1, GOLD_PER_YUAN, "金币"));
		server.commands.put("1917", request -> exchange(request, "gold", "cash", GOLD_PER_YUAN, 1, "元现金"));
		server.commands.put("1908", request -> vipOffers(request));
		server.commands.put("1909", request -> buyVip(request));
		server.commands.put("1904", request -> cardHistory(request, cards));
		server.commands.put("1905", request -> cashOut(request, cards));
		server.commands.put("1906", request -> phoneFee(request));
		server.commands.put("1901", request -> fillCards(request));
		server.commands.put("1913", request -> transferNotice(request, notices));
	}

	private static String expired()
	{
		return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
	}

	private static int number(String s)
	{
		try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return -1; }
	}

	private static String success(String content)
	{
		return PortalServer.reply(0, content, PortalServer.attr("template", "transctionsuccess"), "<transctionsuccess "
				+ PortalServer.attr("title", "温馨提示") + PortalServer.attr("content", content) + "/>");
	}

	private static String lackMoney(String info)
	{
		return PortalServer.reply(0, info, PortalServer.attr("template", "lackmoney"),
				"<lackmoney " + PortalServer.attr("info", info) + PortalServer.attr("charge", "1") + "/>");
	}

	private static void add(PortalServer.Account a, String balance, int amount)
	{
		a.balances.put(balance, a.balance(balance) + amount);
	}

	private static String balances(PortalServer.Request request)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return expired();
		return PortalServer.ok(null, "<account " + PortalServer.attr("cash", a.balance("cash")) + PortalServer.attr("gold", a.balance("gold"))
				+ PortalServer.attr("bean", a.balance("bean")) + PortalServer.attr("chatcash", a.balance("chatcash")) + "/>");
	}

	private static String priceList(PortalServer.Request request)
	{
		if (request.account == null)
			return expired();
		StringBuilder body = new StringBuilder("<buygold " + PortalServer.attr("prirate", CASH_RATE) + PortalServer.attr("prerate", GOLD_RATE) + ">");
		body.append("<record ").append(PortalServer.attr("name", VIP[0][0])).append(PortalServer.attr("amount", VIP[0][1]))
				.append(PortalServer.attr("text", VIP[0][0] + " " + VIP[0][1] + "银豆")).append("/>");
		for (int beans : new int[] { 100, 500, 1000 })
			body.append("<record ").append(PortalServer.attr("name", beans + "银豆")).append(PortalServer.attr("amount", beans))
					.append(PortalServer.attr("text", beans + "银豆 " + beans / CASH_RATE + "元")).append("/>");
		return PortalServer.ok(null, body.append("</buygold>").toString());
	}

	/** pc "count:N|type:1" pays cash, "type:0" pays gold; the count may come as "gold:N". */
	private static String buyBeans(PortalServer.Request request)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return expired();
		String count = request.pc("count");
		int beans = number(count.startsWith("gold:") ? count.substring(5) : count);
		if (beans <= 0)
			return PortalServer.reply(2, "请选择要兑换的银豆数", null, null);
		boolean cash = "1".equals(request.pc("type"));
		int rate = cash ? CASH_RATE : GOLD_RATE;
		int cost = (beans + rate - 1) / rate;
		String from = cash ? "cash" : "gold";
		if (a.balance(from) < cost)
			return PortalServer.reply(0, "余额不足，请先充值", PortalServer.attr("template", "fillcards"), "<fillcards/>");
		add(a, from, -cost);
		add(a, "bean", beans);
		return success("兑换成功，您获得了" + beans + "银豆");
	}

	/** pc "count:N": N units of "to" for N * cost / units of "from". */
	private static String exchange(PortalServer.Request request, String from, String to, int cost, int units, String unitName)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return expired();
		int count = number(request.pc("count"));
		if (count <= 0)
			return PortalServer.reply(2, "请选择要兑换的数量", null, null);
		int price = (count * cost + units - 1) / units;
		if (a.balance(from) < price)
			return lackMoney("cash".equals(from) ? "您的现金不足，请先充值" : "您的金币不足，请先充值");
		add(a, from, -price);
		add(a, to, count);
		return success("兑换成功，您获得了" + count + unitName);
	}

	private static String vipOffers(PortalServer.Request request)
	{
		if (request.account == null)
			return expired();
		StringBuilder body = new StringBuilder();
		for (String[] offer : VIP)
			body.append("<vip ").append(PortalServer.attr("name", offer[0])).append(PortalServer.attr("price", offer[1])).append("/>");
		return PortalServer.ok(null, body.toString());
	}

	/** pc "level:N|isautoexchange:0/1": the N-th offer, paid in beans; its months run from the later of today and the current expiry. */
	private static String buyVip(PortalServer.Request request)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return expired();
		int level = number(request.pc("level"));
		if (level < 1 || level > VIP.length)
			return PortalServer.reply(2, "没有这种VIP", null, null);
		int price = number(VIP[level - 1][1]);
		if (a.balance("bean") < price)
			return lackMoney("您的银豆不足，请先充值");
		add(a, "bean", -price);
		a.vip = true;
		java.time.LocalDate today = java.time.LocalDate.now();
		a.vipExpire = (a.vipExpire != null && a.vipExpire.isAfter(today) ? a.vipExpire : today).plusMonths(number(VIP[level - 1][2]));
		return success("购买成功，您已成为" + VIP[level - 1][0]);
	}

	private static String cardHistory(PortalServer.Request request, Map<String, List<String[]>> cards)
	{
		if (request.account == null)
			return expired();
		StringBuilder body = new StringBuilder();
		List<String[]> list = cards.get(request.account.userId);
		if (list != null)
			for (String[] card : list)
				body.append("<card ").append(PortalServer.attr("number", card[0])).append(PortalServer.attr("bank", card[1]))
						.append(PortalServer.attr("name", card[2])).append("/>");
		return PortalServer.ok(null, body.toString());
	}

	/** pc "bank:number,bank,name|cash:N|pwd:P": N 元 plus a 5% fee out of cash. */
	private static String cashOut(PortalServer.Request request, Map<String, List<String[]>> cards)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return expired();
		if (!request.pc("pwd").equals(a.password))
			return PortalServer.reply(3, "密码错误", null, null);
		String[] card = request.pc("bank").split(",", -1);
		if (card.length != 3 || !card[0].matches("\\d{13,}") || card[1].length() == 0 || card[2].length() == 0)
			return PortalServer.reply(2, "请填写正确的银行账户", null, null);
		int amount = number(request.pc("cash"));
		if (amount <= 0)
			return PortalServer.reply(2, "提款金额须为整数元", null, null);
		int total = amount + (amount * 5 + 99) / 100;
		if (a.balance("cash") < total)
			return PortalServer.reply(4, "您的现金余额不足", null, null);
		add(a, "cash", -total);
		List<String[]> list = cards.get(a.userId);
		if (list == null)
			cards.put(a.userId, list = new CopyOnWriteArrayList<String[]>());
		list.add(card);
		return PortalServer.ok(null, "");
	}

	/** pc "accountid,pwd,amount,phone": 99% of the amount for one's own number, 98.5% for another. */
	private static String phoneFee(PortalServer.Request request)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return expired();
		String[] parts = request.pcText.split(",", -1);
		if (parts.length != 4 || !parts[1].equals(a.password))
			return PortalServer.reply(3, "密码错误", null, null);
		int amount = number(parts[2]);
		if (amount != 30 && amount != 50 && amount != 100)
			return PortalServer.reply(2, "充值金额有误", null, null);
		if (!parts[3].matches("1\\d{10}"))
			return PortalServer.reply(2, "手机号码有误", null, null);
		int paid = (int) Math.ceil(amount * (parts[3].equals(a.phone) ? 0.99 : 0.985));
		if (a.balance("cash") < paid)
			return PortalServer.reply(4, "您的现金余额不足", null, null);
		add(a, "cash", -paid);
		return PortalServer.ok(null, "");
	}

	private static String fillCards(PortalServer.Request request)
	{
		if (request.account == null)
			return expired();
		return PortalServer.ok(null, "<fillcards>"
				+ "<fillcard " + PortalServer.attr("title", "银行转帐") + PortalServer.attr("cardtype", "bank")
				+ PortalServer.attr("notes", "转帐到巧遇的银行账户后，提交转帐通知") + "/>"
				+ "<fillcard " + PortalServer.attr("title", "手机充值卡") + PortalServer.attr("cardtype", "mobile")
				+ PortalServer.attr("notes", "支持移动、联通、电信充值卡") + "><input " + PortalServer.attr("name", "cardno")
				+ PortalServer.attr("title", "卡号") + PortalServer.attr("minlength", 10) + PortalServer.attr("maxlength", 20)
				+ PortalServer.attr("type", 2) + "/><input " + PortalServer.attr("name", "cardpwd") + PortalServer.attr("title", "密码")
				+ PortalServer.attr("minlength", 8) + PortalServer.attr("maxlength", 21) + PortalServer.attr("type", 2) + "/></fillcard>"
				+ "</fillcards>");
	}

	private static String transferNotice(PortalServer.Request request, Map<String, List<String>> notices)
	{
		PortalServer.Account a = request.account;
		if (a == null)
			return expired();
		List<String> list = notices.get(a.userId);
		if (list == null)
			notices.put(a.userId, list = new CopyOnWriteArrayList<String>());
		list.add(request.pcText);
		return PortalServer.reply(0, "已收到您的转帐通知，款项核实后将存入您的账户现金", null, null);
	}
}

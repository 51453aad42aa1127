/*
 * Part of the portal stand-in (see PortalServer): the QiaoyuShow headline board. It keeps 20 headline
 * slots, each with its holder and the bids of the running round: the board (2101), one slot's round
 * (2102) and a bid in silver beans (2103, balance "bean"). A bid without enough beans answers the
 * "lackmoney" template (unpaid); only a test's credit() gives an account beans.
 */
package portal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QiaoyuCommands
{
	/** One round's length (minutes), the start price and the least raise of a slot, in beans. */
	static final int ROUND_MINUTES = 60;
	static final int BASE_PRICE = 100;
	static final int MIN_ADD_PRICE = 10;

	/** A headline slot (1-20): its holder's user id (null when empty) and the round's bids {userId, price}. */
	public static final class Slot
	{
		public final int id;
		public String holder;
		final long showTime = System.currentTimeMillis() + ROUND_MINUTES * 60000L;
		final List<String[]> bids = new CopyOnWriteArrayList<String[]>();

		Slot(int id)
		{
			this.id = id;
		}

		int topPrice()
		{
			return bids.isEmpty() ? 0 : Integer.parseInt(bids.get(bids.size() - 1)[1]);
		}

		/** The bid that the client's BidRequest made for this account, or 0. */
		public int bidOf(String userId)
		{
			for (String[] bid : bids)
				if (bid[0].equals(userId))
					return Integer.parseInt(bid[1]);
			return 0;
		}
	}

	private QiaoyuCommands()
	{
	}

	static void register(final PortalServer server)
	{
		for (int i = 0; i < server.slots.length; i++)
			server.slots[i] = new Slot(i + 1);
		server.commands.put("2101", request -> board(server));
		server.commands.put("2102", request -> round(server, request));
		server.commands.put("2103", request -> bid(server, request));
	}

	private static Slot slot(PortalServer server, String id)
	{
		try
		{
			int i = Integer.parseInt(id);
			return i >= 1 && i <= server.slots.length ? server.slots[i - 1] : null;
		} catch (NumberFormatException e)
		{
			return null;
		}
	}

	private static String board(PortalServer server)
	{
		StringBuilder body = new StringBuilder();
		for (Slot s : server.slots)
		{
			body.append("<headline ").append(PortalServer.attr("pos", s.id));
			PortalServer.Account a = s.holder == null ? null : server.accounts.get(s.holder);
			if (a != null)
				body.append(PortalServer.attr("accountid", a.userId)).append(PortalServer.attr("nickname", a.nickname))
						.append(PortalServer.attr("photourl", a.avatar)).append(PortalServer.attr("city", a.city))
						.append(PortalServer.attr("gender", a.gender)).append(PortalServer.attr("isvip", a.vip))
						.append(PortalServer.attr("online", a.sessionKey != null ? "1" : "0"));
			body.append(PortalServer.attr("waiting", s.bids.isEmpty() ? "0" : "1")).append("/>");
		}
		return PortalServer.ok(null, body.toString());
	}

	private static String round(PortalServer server, PortalServer.Request request)
	{
		Slot s = slot(server, request.pc("pos"));
		if (s == null)
			return PortalServer.reply(1, "头条不存在", null, null);
		StringBuilder body = new StringBuilder("<headline ").append(PortalServer.attr("id", s.id))
				.append(PortalServer.attr("curtime", System.currentTimeMillis())).append(PortalServer.attr("showtime", s.showTime))
				.append(PortalServer.attr("timelength", ROUND_MINUTES)).append(PortalServer.attr("baseprice", BASE_PRICE))
				.append(PortalServer.attr("minaddprice", MIN_ADD_PRICE)).append(">");
		for (String[] bid : s.bids)
		{
			PortalServer.Account a = server.accounts.get(bid[0]);
			body.append("<biduser ").append(PortalServer.attr("accountid", a.userId)).append(PortalServer.attr("nickname", a.nickname))
					.append(PortalServer.attr("photourl", a.avatar)).append(PortalServer.attr("bidprice", bid[1])).append("/>");
		}
		return PortalServer.ok(null, body.append("</headline>").toString());
	}

	private static String bid(PortalServer server, PortalServer.Request request)
	{
		PortalServer.Account me = request.account;
		if (me == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		Slot s = slot(server, request.pc("id"));
		if (s == null)
			return PortalServer.reply(2, "头条不存在", null, null);
		int price;
		try
		{
			price = Integer.parseInt(request.pc("bid"));
		} catch (NumberFormatException e)
		{
			return PortalServer.reply(3, "出价不正确", null, null);
		}
		int least = (s.topPrice() == 0 ? BASE_PRICE : s.topPrice()) + MIN_ADD_PRICE;
		if (price < least)
			return PortalServer.reply(3, "最低出价不得低于" + least + "银豆", null, null);
		if (me.balance("bean") < price)
			return PortalServer.reply(0, "", PortalServer.attr("template", "lackmoney"),
					"<lackmoney " + PortalServer.attr("info", "您的银豆不足，请先充值") + PortalServer.attr("charge", "1") + "/>");
		me.balances.put("bean", me.balance("bean") - price);
		s.bids.add(new String[] { me.userId, String.valueOf(price) });
		return PortalServer.reply(0, "出价成功！您出价" + price + "银豆，目前是第" + s.id + "位头条的最高出价", null, null);
	}
}

/*
 * Part of the portal stand-in (see PortalServer): the relation commands: search by account or nickname
 * (0202), visitors of the caller, VIP only (1504), friends (1505), fans (1506), customer service (1507)
 * and the relation load (1508). A profile viewed through 0301 records the viewer as a visitor.
 * Photos (the album that MeCommands keeps) and their comments: comment count (2001), a photo with its
 * comments (2002), post (2003) and delete (2004) a comment, set as avatar or delete a photo (2005), save
 * (1106, the saveimage template). Trends (1401) come from that state: comments made, photos uploaded and
 * the monologue; the meteor list (1803) is empty, as the stand-in keeps no meteor showers.
 */
package portal;

import java.util.ArrayList;
import java.util.List;

final class RelationCommands
{
	private RelationCommands()
	{
	}

	static void register(final PortalServer server)
	{
		server.commands.put("0202", request -> vcards(request, search(server, request)));
		server.commands.put("1504", request -> request.account == null || !request.account.vip
				? PortalServer.reply(3, "开通VIP后才能查看谁看过我", null, null) : vcards(request, ids(server, request.account.visitors)));
		server.commands.put("1505", request -> request.account == null ? expired() : vcards(request, ids(server, request.account.friends)));
		server.commands.put("1506", request -> request.account == null ? expired() : vcards(request, fans(server, request.account)));
		server.commands.put("1507", request -> vcards(request, services(server)));
		server.commands.put("1508", request -> PortalServer.ok(null, ""));
		server.commands.put("2001", request -> photo(server, request) == null ? missing()
				: PortalServer.ok(null, "<piccommentscount " + PortalServer.attr("sum", comments(photo(server, request)).size()) + "/>"));
		server.commands.put("2002", request -> album(server, request));
		server.commands.put("2003", request -> post(server, request));
		server.commands.put("2004", request -> deleteComment(server, request));
		server.commands.put("2005", request -> operate(server, request));
		server.commands.put("1106", request -> photo(server, request) == null ? missing()
				: PortalServer.ok(PortalServer.attr("template", "saveimage"), "<saveimage " + PortalServer.attr("url", photo(server, request).url()) + "/>"));
		server.commands.put("1401", request -> trends(server, request));
		server.commands.put("1803", request -> PortalServer.ok(null, ""));
		final PortalServer.Command profile = server.commands.get("0301");
		if (profile != null)
			server.commands.put("0301", request -> {
				visit(server, request);
				return profile.handle(request);
			});
	}

	private static String expired()
	{
		return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
	}

	private static void visit(PortalServer server, PortalServer.Request request)
	{
		PortalServer.Account a = server.accounts.get(request.pc("accountid"));
		if (a != null && request.account != null && a != request.account)
		{
			a.visitors.remove(request.account.userId);
			a.visitors.add(0, request.account.userId);
		}
	}

	private static List<PortalServer.Account> ids(PortalServer server, List<String> ids)
	{
		List<PortalServer.Account> list = new ArrayList<PortalServer.Account>();
		for (String id : ids)
			if (server.accounts.get(id) != null)
				list.add(server.accounts.get(id));
		return list;
	}

	static List<PortalServer.Account> fans(PortalServer server, PortalServer.Account me)
	{
		List<PortalServer.Account> list = new ArrayList<PortalServer.Account>();
		for (PortalServer.Account a : server.accounts.values())
			if (a.friends.contains(me.userId))
				list.add(a);
		return list;
	}

	private static List<PortalServer.Account> services(PortalServer server)
	{
		List<PortalServer.Account> list = new ArrayList<PortalServer.Account>();
		for (PortalServer.Account a : server.accounts.values())
			if (a.service)
				list.add(a);
		return list;
	}

	private static List<PortalServer.Account> search(PortalServer server, PortalServer.Request request)
	{
		List<PortalServer.Account> list = new ArrayList<PortalServer.Account>();
		String account = request.pc("account");
		String nickname = request.pc("nickname");
		for (PortalServer.Account a : server.accounts.values())
		{
			if (a == request.account)
				continue;
			if (request.pc.containsKey("account") ? a.account.equals(account) || a.userId.equals(account)
					: nickname.length() > 0 && a.nickname.contains(nickname))
				list.add(a);
		}
		return list;
	}

	private static String vcards(PortalServer.Request request, List<PortalServer.Account> list)
	{
		int size = request.pageSize(10);
		int from = (request.page() - 1) * size;
		StringBuilder body = new StringBuilder();
		for (int i = from; i < Math.min(list.size(), from + size); i++)
		{
			PortalServer.Account a = list.get(i);
			body.append("<vcard ").append(PortalServer.attr("accountid", a.userId))
					.append(PortalServer.attr("nickname", a.nickname)).append(PortalServer.attr("role", a.gender))
					.append(PortalServer.attr("birthday", a.birthday)).append(PortalServer.attr("city", a.city))
					.append(PortalServer.attr("photourl", a.avatar)).append(PortalServer.attr("status", a.sessionKey != null ? 1 : 0))
					.append(PortalServer.attr("interrole", a.interRole)).append(PortalServer.attr("interbage", a.interBeginAge))
					.append(PortalServer.attr("intereage", a.interEndAge)).append(PortalServer.attr("interevent", a.interEvent))
					.append(PortalServer.attr("distance", "")).append(PortalServer.attr("isvip", a.vip)).append("/>");
		}
		return PortalServer.ok(null, body.toString());
	}

	/** A photo: its owner and its place in the owner's album. */
	static final class Photo
	{
		PortalServer.Account owner;
		int index;

		String url()
		{
			return owner.photos.get(index);
		}

		String albumId()
		{
			return owner.userId + "0" + owner.photoId(url());
		}
	}

	/** pc albumid: the album id that 0301 gives (owner id, "0", photo id), or the photo id alone in the caller's album. */
	private static Photo photo(PortalServer server, PortalServer.Request request)
	{
		String id = request.pc("albumid");
		for (PortalServer.Account a : server.accounts.values())
			for (int i = 0; i < a.photos.size(); i++)
			{
				String n = String.valueOf(a.photoId(a.photos.get(i)));
				if (id.equals(a.userId + "0" + n) || a == request.account && id.equals(n))
					return photo(a, i);
			}
		return null;
	}

	private static Photo photo(PortalServer.Account owner, int index)
	{
		Photo p = new Photo();
		p.owner = owner;
		p.index = index;
		return p;
	}

	private static String missing()
	{
		return PortalServer.reply(4, "该图片已被删除！", null, null);
	}

	private static List<String[]> comments(Photo p)
	{
		List<String[]> list = new ArrayList<String[]>();
		for (String[] c : p.owner.comments)
			if (c[1].equals(p.url()))
				list.add(c);
		return list;
	}

	private static String album(PortalServer server, PortalServer.Request request)
	{
		Photo p = photo(server, request);
		if (p == null)
			return missing();
		StringBuilder body = new StringBuilder("<list totalPage=\"1\" curPage=\"1\"/><album ");
		body.append(PortalServer.attr("accountid", p.owner.userId)).append(PortalServer.attr("albumid", p.albumId()))
				.append(PortalServer.attr("albumurl", p.url())).append("/>");
		for (String[] c : comments(p))
		{
			PortalServer.Account who = server.accounts.get(c[2]);
			body.append("<comment ").append(PortalServer.attr("commentid", c[0])).append(PortalServer.attr("accountid", c[2]))
					.append(PortalServer.attr("nickname", who == null ? "" : who.nickname))
					.append(PortalServer.attr("role", who == null ? "" : who.gender))
					.append(PortalServer.attr("photourl", who == null ? "" : who.avatar))
					.append(PortalServer.attr("content", c[3])).append(PortalServer.attr("timestamp", c[4])).append("/>");
		}
		return PortalServer.ok(null, body.toString());
	}

	private static String post(PortalServer server, PortalServer.Request request)
	{
		if (request.account == null)
			return expired();
		Photo p = photo(server, request);
		if (p == null)
			return missing();
		String content = request.pc("content");
		if (content.length() == 0 || content.length() > 100)
			return PortalServer.reply(5, "评论内容不能为空，且不能超过100字", null, null);
		int id = 0;
		for (PortalServer.Account a : server.accounts.values())
			for (String[] c : a.comments)
				id = Math.max(id, Integer.parseInt(c[0]));
		p.owner.comments.add(new String[] { String.valueOf(id + 1), p.url(), request.account.userId, content,
				String.valueOf(System.currentTimeMillis()) });
		return PortalServer.ok(null, "");
	}

	private static String deleteComment(PortalServer server, PortalServer.Request request)
	{
		if (request.account == null)
			return expired();
		for (PortalServer.Account a : server.accounts.values())
			for (String[] c : a.comments)
				if (c[0].equals(request.pc("commentid")))
				{
					if (!c[2].equals(request.account.userId) && a != request.account)
						return PortalServer.reply(6, "只能删除自己的评论", null, null);
					a.comments.remove(c);
					return PortalServer.ok(null, "");
				}
		return PortalServer.reply(7, "该评论已被删除", null, null);
	}

	private static String operate(PortalServer server, PortalServer.Request request)
	{
		if (request.account == null)
			return expired();
		Photo p = photo(server, request);
		if (p == null || p.owner != request.account)
			return missing();
		if ("1".equals(request.pc("operation")))
		{
			p.owner.avatar = p.url();
			return PortalServer.reply(0, "设置头像成功", null, null);
		}
		for (String[] c : comments(p))
			p.owner.comments.remove(c);
		p.owner.photos.remove(p.index);
		return PortalServer.reply(0, "删除成功", null, null);
	}

	/** Trends of the account in pc, or of the caller's friends: comments made, photos uploaded, the monologue. */
	private static String trends(PortalServer server, PortalServer.Request request)
	{
		if (request.account == null)
			return expired();
		List<PortalServer.Account> who = new ArrayList<PortalServer.Account>();
		if (request.pc.containsKey("accountid"))
		{
			if (server.accounts.get(request.pc("accountid")) != null)
				who.add(server.accounts.get(request.pc("accountid")));
		} else
			who = ids(server, request.account.friends);
		List<String> rows = new ArrayList<String>();
		for (PortalServer.Account a : who)
		{
			String head = PortalServer.attr("accountid", a.userId) + PortalServer.attr("nickname", a.nickname)
					+ PortalServer.attr("iconurl", a.avatar) + PortalServer.attr("source", "巧遇");
			for (PortalServer.Account owner : server.accounts.values())
				for (String[] c : owner.comments)
					if (c[2].equals(a.userId))
						rows.add("<trend " + PortalServer.attr("id", "c" + c[0]) + head + PortalServer.attr("time", c[4])
								+ PortalServer.attr("type", 1) + PortalServer.attr("targetaccount", owner.userId)
								+ PortalServer.attr("targetnickname", owner.nickname) + PortalServer.attr("content", c[3])
								+ PortalServer.attr("pictureurl", c[1]) + "/>");
			for (int i = a.photos.size() - 1; i >= 0; i--)
				rows.add("<trend " + PortalServer.attr("id", "p" + a.userId + "0" + a.photoId(a.photos.get(i))) + head + PortalServer.attr("time", "")
						+ PortalServer.attr("type", 2) + PortalServer.attr("pictureurl", a.photos.get(i)) + "/>");
			if (a.intro.length() > 0)
				rows.add("<trend " + PortalServer.attr("id", "i" + a.userId) + head + PortalServer.attr("time", "")
						+ PortalServer.attr("type", 4) + PortalServer.attr("content", a.intro) + "/>");
		}
		int size = request.pageSize(10);
		int from = (request.page() - 1) * size;
		StringBuilder body = new StringBuilder();
		for (int i = from; i < Math.min(rows.size(), from + size); i++)
			body.append(rows.get(i));
		return PortalServer.ok(null, body.toString());
	}
}

/*
 * Part of the portal stand-in (see PortalServer): the system-notice list with paging (1702) and a
 * notice's detail (1703, a "text" template). Both answer from the stand-in's notices.
 */
package portal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NoticeCommands
{
	private NoticeCommands()
	{
	}

	static void register(final PortalServer server)
	{
		server.commands.put("1702", request -> list(server, request));
		server.commands.put("1703", request -> detail(server, request));
	}

	/** A test's own call: a notice for every account, with a link (a web page) or none. */
	public static void notice(PortalServer server, String title, String content, String type, String link)
	{
		StartCommands.notice(server, title, content, type).link = link;
	}

	/** The list's icon kinds: 1 visitors, 2 system, 3 beans, 4 photos. */
	static int kind(String type)
	{
		if ("msg_type_getattention".equals(type))
			return 1;
		if ("msg_type_audit_failure_icon".equals(type) || "msg_type_photo_comment".equals(type))
			return 4;
		if (type != null && (type.endsWith("recharge") || type.endsWith("getbean") || type.endsWith("success")))
			return 3;
		return 2;
	}

	private static String list(PortalServer server, PortalServer.Request request)
	{
		List<StartCommands.Notice> all = new ArrayList<StartCommands.Notice>(server.notices);
		Collections.reverse(all);
		int size = request.pageSize(10);
		StringBuilder body = new StringBuilder();
		for (int i = (request.page() - 1) * size; i < all.size() && i < request.page() * size; i++)
		{
			StartCommands.Notice n = all.get(i);
			body.append("<notice ").append(PortalServer.attr("id", n.id)).append(PortalServer.attr("type", kind(n.type)))
					.append(PortalServer.attr("content", n.content)).append(PortalServer.attr("time", n.time))
					.append(PortalServer.attr("locked", "false")).append("/>");
		}
		return PortalServer.ok(null, body.toString());
	}

	private static String detail(PortalServer server, PortalServer.Request request)
	{
		for (StartCommands.Notice n : server.notices)
			if (String.valueOf(n.id).equals(request.pc("id")))
				return PortalServer.reply(0, "", PortalServer.attr("template", "text"),
						"<text " + PortalServer.attr("title", n.title) + PortalServer.attr("content", n.content) + "/>");
		return PortalServer.reply(1, "通知不存在", null, null);
	}
}

/*
 * Part of the portal stand-in (see PortalServer): the chat's commands, voice upload (1001), chat
 * picture upload (10020), quick phrases (1605), the call request (0107) and the wink allowance
 * (10021), and the chat account that each registered account has on the chat server stand-in
 * (stubs/server/prosody). Uploaded files are kept and served by the stand-in at the address it
 * answers, where the other side downloads them.
 */
package portal;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public final class ImCommands
{
	/** Where the chat server stand-in listens; a test that starts it on another port sets this. */
	public static int chatPort = Integer.getInteger("chat.port", 5222);
	public static final String CHAT_DOMAIN = "im.chat.example";

	static final String[] TEMPLATES = { "你好，很高兴认识你！", "在忙什么呢？", "有空一起喝杯咖啡吧。" };
	static final int FREE_WINKS = 3;

	private ImCommands()
	{
	}

	static void register(final PortalServer server)
	{
		server.commands.put("1001", request -> voice(server, request));
		server.commands.put("10020", request -> picture(server, request));
		server.commands.put("1605", request -> templates(request));
		server.commands.put("0107", request -> call(server, request));
		server.commands.put("10021", request -> wink(request));
	}

	/**
	 * The chat account of an account: user id and password as on the portal, created in band. One
	 * that exists already is kept; without a chat server nothing is created.
	 */
	public static void chatAccount(PortalServer.Account a)
	{
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", chatPort, CHAT_DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		try
		{
			connection.connect();
			connection.getAccountManager().createAccount(a.userId, a.password);
		} catch (XMPPException e)
		{
			if (e.getXMPPError() == null || e.getXMPPError().getCode() != 409)
				System.err.println("chat account " + a.userId + ": " + e);
		} finally
		{
			connection.disconnect();
		}
	}

	/** ap is the sender, in plain text; the reply is the voice file's address. */
	private static String voice(PortalServer server, PortalServer.Request request)
	{
		PortalServer.Account a = server.byAccount(request.param("ap").split(",")[0]);
		if (a == null)
			return "###账号不存在";
		return keep(server, "/voice/" + a.userId + "_" + server.nextFile.getAndIncrement() + ".amr", request);
	}

	/** The big and the small picture; the stand-in keeps one size. */
	private static String picture(PortalServer server, PortalServer.Request request)
	{
		String url = keep(server, "/chatimg/" + server.nextFile.getAndIncrement() + ".jpg", request);
		return "{\"surl\":\"" + url + "\",\"burl\":\"" + url + "\"}";
	}

	/** Keeps the uploaded file at path; the reply is its address. */
	private static String keep(PortalServer server, String path, PortalServer.Request request)
	{
		server.files.put(path, request.body);
		return "http://127.0.0.1:" + server.port() + path;
	}

	private static String templates(PortalServer.Request request)
	{
		if (request.account == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		StringBuilder body = new StringBuilder();
		for (String t : TEMPLATES)
			body.append("<msgtemplate ").append(PortalServer.attr("content", t)).append("/>");
		return PortalServer.ok(null, body.toString());
	}

	/** Winks are free up to FREE_WINKS a run of the stand-in, and to a VIP; after that the client offers VIP. */
	private static String wink(PortalServer.Request request)
	{
		if (request.account == null)
			return PortalServer.reply(1, "会话已失效，请重新登录", null, null);
		int sent = request.account.winks.incrementAndGet();
		return PortalServer.ok(null, "<can " + PortalServer.attr("can", sent <= FREE_WINKS || request.account.vip ? "0" : "1") + "/>");
	}

	/** A call to the account in pc; the portal rings both phones, which the stand-in has not. */
	private static String call(PortalServer server, PortalServer.Request request)
	{
		if (server.byAccount(request.pc("account")) == null)
			return PortalServer.reply(1, "对方账号不存在", null, null);
		return PortalServer.reply(0, "通话请求已发出，请留意来电", null, null);
	}
}

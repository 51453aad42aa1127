/*
 * Stand-in for the app's portal server (.../portal/android20.do), which cannot be had. It keeps its
 * state in memory and answers each command (cd) that the client sends from that state, in the portal's
 * XML form <response error=".." description=".." ...>. Money commands answer unpaid unless a test
 * credited a balance with credit(). Run alone: see README.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PortalServer
{
	/** One command: the request in, the reply's XML out. */
	public interface Command
	{
		String handle(Request request);
	}

	/** A client request: its plain parameters and the decoded ap and pc. */
	public static class Request
	{
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, String> pc = new LinkedHashMap<String, String>();
		public String ap = "";
		/** The body of a POST, as sent (an uploaded file). */
		public byte[] body = new byte[0];
		public String pcText = "";
		public Account account;

		public String param(String name)
		{
			String s = params.get(name);
			return s == null ? "" : s;
		}

		public String pc(String name)
		{
			String s = pc.get(name);
			return s == null ? "" : s;
		}

		public int page()
		{
			try { return Math.max(1, Integer.parseInt(param("pg"))); } catch (NumberFormatException e) { return 1; }
		}

		public int pageSize(int fallback)
		{
			try { return Math.max(1, Integer.parseInt(param("ps"))); } catch (NumberFormatException e) { return fallback; }
		}
	}

	/** An account the stand-in has registered. */
	public static class Account
	{
		public String userId;
		public String account;
		public String password;
		public String phone = "";
		public String mail = "";
		public String sessionKey;
		public String nickname = "";
		public String gender = "1";
		public String avatar = "";
		public String province = "";
		public String city = "";
		public double latitude;
		public double longitude;
		/** Profile and settings kept by MeCommands. */
		public String birthday = "";
		public String height = "";
		public String employment = "";
		public String hobby = "";
		public String status = "";
		public String intro = "";
		public String interRole = "";
		public String interBeginAge = "";
		public String interEndAge = "";
		public String interEvent = "";
		public boolean phoneBound;
		public boolean mailBound;
		public final java.util.List<String> photos = new java.util.concurrent.CopyOnWriteArrayList<String>();
		/** Each photo's fixed number in the album, given when the stand-in first names it: its id, and in its album id. */
		public final Map<String, Integer> photoIds = new ConcurrentHashMap<String, Integer>();
		public final Map<String, String> settings = new ConcurrentHashMap<String, String>();
		/** Relations kept by RelationCommands: friends added (user ids), profile visitors (user ids), vip. */
		public final java.util.List<String> friends = new java.util.concurrent.CopyOnWriteArrayList<String>();
		public final java.util.List<String> visitors = new java.util.concurrent.CopyOnWriteArrayList<String>();
		public boolean vip;
		/** The day a bought VIP ends (WalletCommands), null if none was bought. */
		public java.time.LocalDate vipExpire;
		/** Gift ids received, oldest first (GiftCommands), and winks sent (ImCommands). */
		public final java.util.List<String> gifts = new java.util.concurrent.CopyOnWriteArrayList<String>();
		public final AtomicInteger winks = new AtomicInteger();
		/** A customer-service account: listed to every account under "我的客服" (1507). */
		public boolean service;
		/** Comments on this account's photos (RelationCommands): {commentid, photo url, commenter id, content, time ms}. */
		public final java.util.List<String[]> comments = new java.util.concurrent.CopyOnWriteArrayList<String[]>();
		public final Map<String, Integer> balances = new ConcurrentHashMap<String, Integer>();

		public int balance(String name)
		{
			Integer i = balances.get(name);
			return i == null ? 0 : i.intValue();
		}

		public synchronized int photoId(String url)
		{
			if (!photoIds.containsKey(url))
				photoIds.put(url, photoIds.size() + 1);
			return photoIds.get(url);
		}
	}

	public final Map<String, Command> commands = new ConcurrentHashMap<String, Command>();
	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** System notices for every account (StartCommands, NoticeCommands) and the headline slots (QiaoyuCommands). */
	final java.util.List<StartCommands.Notice> notices = new java.util.concurrent.CopyOnWriteArrayList<StartCommands.Notice>();
	public final QiaoyuCommands.Slot[] slots = new QiaoyuCommands.Slot[20];
	/** The account of the latest request that named one (MeCommands' mail binding). */
	volatile Account lastSeen;
	/** Files uploaded to the stand-in (ImCommands, MeCommands), served back at their path, which nextFile numbers. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	final AtomicInteger nextFile = new AtomicInteger(1);
	public String newVersion = "";
	public String versionText = "";
	/** Where the newer version downloads (a file that files serves); a test's own call sets it. */
	public String downloadUrl = "";
	/** The start's banner images (0501) and gift amounts by name (0502): none and zero unless a test's own call sets them. */
	public final java.util.List<String> banners = new java.util.concurrent.CopyOnWriteArrayList<String>();
	public final Map<String, Integer> giftAmounts = new ConcurrentHashMap<String, Integer>();
	private final AtomicInteger nextId = new AtomicInteger(10001);
	private HttpServer http;

	public PortalServer()
	{
		StartCommands.register(this);
		AdCommands.register(this);
		MeCommands.register(this);
		AccountCommands.register(this);
		DiscoverCommands.register(this);
		NoticeCommands.register(this);
		RelationCommands.register(this);
		GiftCommands.register(this);
		ImCommands.register(this);
		QiaoyuCommands.register(this);
		WalletCommands.register(this);
	}

	public static PortalServer start(int port) throws IOException
	{
		PortalServer server = new PortalServer();
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext("/", server::serve);
		server.http.start();
		return server;
	}

	public void stop()
	{
		http.stop(0);
	}

	public int port()
	{
		return http.getAddress().getPort();
	}

	/** The address that the app's portal setting points at. */
	public String url()
	{
		return "http://127.0.0.1:" + port() + "/portal/android20.do?";
	}

	public Account register(String account, String password)
	{
		Account a = new Account();
		a.userId = String.valueOf(nextId.getAndIncrement());
		a.account = account == null || account.length() == 0 ? a.userId : account;
		a.password = password;
		a.nickname = a.account;
		accounts.put(a.userId, a);
		ImCommands.chatAccount(a);
		return a;
	}

	public Account byAccount(String account)
	{
		for (Account a : accounts.values())
			if (a.account.equals(account) || a.userId.equals(account) || (a.phone.length() > 0 && a.phone.equals(account)))
				return a;
		return null;
	}

	public Account bySession(String sessionKey)
	{
		for (Account a : accounts.values())
			if (sessionKey != null && sessionKey.equals(a.sessionKey))
				return a;
		return null;
	}

	/** A test's own call: puts money on an account (the only way a balance grows). */
	public void credit(String userId, String balance, int amount)
	{
		Account a = accounts.get(userId);
		a.balances.put(balance, a.balance(balance) + amount);
	}

	public static String reply(int error, String description, String attributes, String body)
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response error=\"" + error + "\" description=\""
				+ esc(description) + "\"" + (attributes == null ? "" : " " + attributes) + ">"
				+ (body == null ? "" : body) + "</response>";
	}

	public static String ok(String attributes, String body)
	{
		return reply(0, "", attributes, body);
	}

	public static String attr(String name, Object value)
	{
		return name + "=\"" + esc(value == null ? "" : value.toString()) + "\" ";
	}

	public static String esc(String s)
	{
		if (s == null)
			return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static String decode(String s)
	{
		try
		{
			return new String(Base64.getUrlDecoder().decode(s.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e)
		{
			return "";
		}
	}

	/** "k:v|k:v" into a map. */
	public static Map<String, String> fields(String text)
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String part : text.split("\\|"))
		{
			int i = part.indexOf(':');
			if (i > 0)
				map.put(part.substring(0, i), part.substring(i + 1));
		}
		return map;
	}

	private void serve(HttpExchange exchange) throws IOException
	{
		byte[] file = files.get(exchange.getRequestURI().getPath());
		if (file != null)
		{
			exchange.sendResponseHeaders(200, file.length);
			exchange.getResponseBody().write(file);
			exchange.close();
			return;
		}
		String reply;
		try
		{
			Request request = new Request();
			String query = exchange.getRequestURI().getRawQuery();
			parse(request, query == null ? "" : query);
			if ("POST".equals(exchange.getRequestMethod()))
			{
				request.body = readAll(exchange.getRequestBody());
				String type = exchange.getRequestHeaders().getFirst("Content-Type");
				if (type == null || type.startsWith("application/x-www-form-urlencoded"))
					parse(request, new String(request.body, StandardCharsets.UTF_8));
				else if (type.startsWith("multipart/"))
					request.body = filePart(request.body, type.substring(type.indexOf("boundary=") + 9));
			}
			request.ap = decode(request.param("ap"));
			request.pcText = decode(request.param("pc"));
			request.pc.putAll(fields(request.pcText));
			String[] ap = request.ap.split(",");
			if (ap.length == 2)
			{
				Account a = accounts.get(ap[0]);
				if (a != null && ap[1].equals(a.sessionKey))
					request.account = lastSeen = a;
			}
			Command command = commands.get(request.param("cd"));
			reply = command == null ? reply(-1, "unknown command " + request.param("cd"), null, null) : command.handle(request);
		} catch (RuntimeException e)
		{
			e.printStackTrace();
			reply = reply(-1, String.valueOf(e), null, null);
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void parse(Request request, String query) throws IOException
	{
		for (String pair : query.split("&"))
		{
			int i = pair.indexOf('=');
			if (i > 0)
				request.params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1).replace("+", "%2B"), "UTF-8"));
		}
	}

	/** The content of a multipart body's one part, the uploaded file. */
	private static byte[] filePart(byte[] body, String boundary)
	{
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int from = text.indexOf("\r\n\r\n") + 4;
		return java.util.Arrays.copyOfRange(body, from, text.indexOf("\r\n--" + boundary, from));
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException
	{
		PortalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("portal stand-in at " + server.url());
	}
}

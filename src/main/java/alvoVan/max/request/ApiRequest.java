package alvoVan.max.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.util.codec.Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 门户请求的基类：组装参数，GET 或 POST 到门户（设置了门户地址时发往该地址），解析
 * &lt;response error description&gt;，再以 what=requestCode、arg1=errorCode、obj=this 通知 handler。
 */
public abstract class ApiRequest implements Runnable
{
	public static final int ERROR_NETWORK = -101;
	public static final int ERROR_PARSE = -102;

	protected static Context context;

	protected Handler handler;
	protected int requestCode;
	protected String command;
	protected String cd;
	protected int serviceId;
	protected int si;
	protected String appPlatform;
	protected String ap;
	protected String baseUrl;
	protected String url;
	protected String params;
	protected String postBody;
	protected boolean usePost;
	protected String response;
	protected int errorCode;
	protected String description;

	public static void attach(Context ctx)
	{
		context = ctx;
	}

	protected abstract void buildParams();

	protected abstract void parseResponse();

	protected static String encodeParam(String s)
	{
		return Codec.encode(Codec.encrypt(s));
	}

	/** 门户地址：设置优先，否则用请求自己的地址 */
	protected String target()
	{
		String portal = AccountPrefs.getPortalUrl();
		if (portal != null && portal.length() > 0)
			return portal;
		return url != null ? url : baseUrl;
	}

	protected String query()
	{
		return params;
	}

	protected void received()
	{
	}

	protected final void execute()
	{
		try
		{
			buildParams();
			String query = query();
			String body = fetch(target() + (query == null ? "" : query));
			if (body == null || body.length() == 0)
			{
				errorCode = ERROR_NETWORK;
				description = getErrorMessage(ERROR_NETWORK);
			} else
			{
				response = body;
				errorCode = 0;
				received();
				parseResponse();
			}
		} catch (IOException e)
		{
			errorCode = ERROR_NETWORK;
			description = getErrorMessage(ERROR_NETWORK);
		} catch (RuntimeException e)
		{
			e.printStackTrace();
			if (errorCode == 0)
				errorCode = ERROR_PARSE;
		}
		notifyHandler();
	}

	protected void notifyHandler()
	{
		if (handler != null)
		{
			Message message = handler.obtainMessage(requestCode, errorCode, 0, this);
			handler.sendMessage(message);
		}
	}

	private String fetch(String target) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(30000);
		connection.setRequestProperty("Accept-Encoding", "gzip");
		try
		{
			if (usePost)
			{
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				try
				{
					out.write((postBody == null ? "" : postBody).getBytes("UTF-8"));
				} finally
				{
					out.close();
				}
			}
			if (connection.getResponseCode() != 200)
				return null;
			InputStream in = connection.getInputStream();
			if ("gzip".equalsIgnoreCase(connection.getContentEncoding()))
				in = new GZIPInputStream(in);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				bytes.write(buffer, 0, n);
			in.close();
			return bytes.toString("UTF-8");
		} finally
		{
			connection.disconnect();
		}
	}

	/** 解析 &lt;response error description&gt;，每个开始标签（连 response）再交给 startTag */
	protected final void parseCommonResponse()
	{
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event != XmlPullParser.START_TAG)
					continue;
				if ("response".equalsIgnoreCase(parser.getName()))
				{
					String error = parser.getAttributeValue("", "error");
					if (error != null)
						errorCode = Integer.parseInt(error);
					description = parser.getAttributeValue("", "description");
				}
				startTag(parser.getName(), parser);
			}
		} catch (Exception e)
		{
			errorCode = ERROR_PARSE;
		}
	}

	protected void startTag(String name, XmlPullParser parser) throws Exception
	{
	}

	/** 属性值，没有时为 "" */
	protected static String value(XmlPullParser parser, String name)
	{
		String s = parser.getAttributeValue("", name);
		return s == null ? "" : s;
	}

	public boolean isSuccess()
	{
		return errorCode == 0;
	}

	public boolean isSucceeded()
	{
		return isSuccess();
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public int getResultCode()
	{
		return errorCode;
	}

	public String getMessage()
	{
		return description;
	}

	public String getResultMessage()
	{
		return description;
	}

	public String getErrorMessage()
	{
		return description;
	}

	public String getErrorText()
	{
		return description;
	}

	public String getDescription(int code)
	{
		return getErrorMessage(code);
	}

	public String getErrorText(int code)
	{
		return getErrorMessage(code);
	}

	public String getErrorMessage(int code)
	{
		if (code == ERROR_NETWORK)
			return "网络连接失败，请稍后再试";
		if (code == ERROR_PARSE)
			return "数据解析错误";
		return description;
	}
}

package alvoVan.max.util.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求参数的编码：encode 为 URL 安全的 Base64，decode 还原；encrypt 为传输前的加密步骤。
 */
public final class Codec
{
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	private Codec()
	{
	}

	public static String encode(String s)
	{
		if (s == null)
			s = "";
		try
		{
			return Base64.encodeToString(s.getBytes("UTF-8"), FLAGS);
		} catch (UnsupportedEncodingException e)
		{
			return "";
		}
	}

	public static String decode(String s)
	{
		try
		{
			return new String(Base64.decode(s, FLAGS), "UTF-8");
		} catch (Exception e)
		{
			return "";
		}
	}

	// the portal's cipher is not known here: the text goes on as it is
	public static String encrypt(String s)
	{
		return s == null ? "" : s;
	}

	public static String urlEncode(String s)
	{
		try
		{
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			return s;
		}
	}
}

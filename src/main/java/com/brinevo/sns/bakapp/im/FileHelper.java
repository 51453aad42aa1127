package com.brinevo.sns.bakapp.im;

import android.os.Environment;

import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * 文件上传与临时文件。上传结果：null 为网络异常，"###"开头为服务器错误，其余为服务器的回复
 */
public final class FileHelper
{
	private FileHelper()
	{
	}

	/** 文件作为请求体上传 */
	public static String upload(String url, File file, String mimeType)
	{
		try
		{
			HttpURLConnection connection = open(url);
			try
			{
				connection.setRequestProperty("Content-Type", mimeType);
				InputStream in = new FileInputStream(file);
				try
				{
					OutputStream out = connection.getOutputStream();
					try
					{
						copy(in, out);
					} finally
					{
						out.close();
					}
				} finally
				{
					in.close();
				}
			} catch (IOException e)
			{
				connection.disconnect();
				throw e;
			}
			return response(connection);
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** 文件作为表单字段上传 */
	public static String uploadFile(String url, File file, String field)
	{
		try
		{
			HttpEntity entity = MultipartEntityBuilder.create().addBinaryBody(field, file).build();
			HttpURLConnection connection = open(url);
			try
			{
				connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
				OutputStream out = connection.getOutputStream();
				try
				{
					entity.writeTo(out);
				} finally
				{
					out.close();
				}
			} catch (IOException e)
			{
				connection.disconnect();
				throw e;
			}
			return response(connection);
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** dir 在外部存储之下，不存在时创建 */
	public static File createTempFile(String prefix, String suffix, String dir) throws IOException
	{
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		folder.mkdirs();
		return File.createTempFile(prefix, suffix, folder);
	}

	// the portal setting, when set, takes the place of the address's host and path
	private static HttpURLConnection open(String url) throws IOException
	{
		String portal = AccountPrefs.getPortalUrl();
		if (portal != null && portal.length() > 0)
			url = portal + url.substring(url.indexOf('?') + 1);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(30000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		return connection;
	}

	private static String response(HttpURLConnection connection) throws IOException
	{
		try
		{
			int code = connection.getResponseCode();
			InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null)
				copy(in, bytes);
			String body = bytes.toString("UTF-8");
			return code == 200 ? body : "###" + body;
		} finally
		{
			connection.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		in.close();
	}
}

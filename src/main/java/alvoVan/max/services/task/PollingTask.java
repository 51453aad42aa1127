package alvoVan.max.services.task;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一张图片，把字节（失败为 null）以 what 发给 handler。
 */
public class PollingTask implements Runnable
{
	private Handler handler;
	private String url;
	private int what;

	public void init(Handler handler, String url, int what)
	{
		this.handler = handler;
		this.url = url;
		this.what = what;
	}

	public void setup(Handler handler, String url, int what)
	{
		init(handler, url, what);
	}

	@Override
	public void run()
	{
		byte[] bytes = null;
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try
			{
				connection.setConnectTimeout(20000);
				connection.setReadTimeout(30000);
				if (connection.getResponseCode() == 200)
				{
					InputStream in = connection.getInputStream();
					try
					{
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) != -1;)
							out.write(buffer, 0, n);
						bytes = out.toByteArray();
					} finally
					{
						in.close();
					}
				}
			} finally
			{
				connection.disconnect();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		Message message = handler.obtainMessage(what, bytes);
		handler.sendMessage(message);
	}
}

package alvoVan.max.request.api.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 启动页背景图的缓存：下载横幅图存为文件，下次启动时作为背景。
 */
public final class ImageCacheManager
{
	private static ImageCacheManager instance;
	private final File file;

	private ImageCacheManager(Context context)
	{
		file = new File(context.getCacheDir(), "start_banner");
	}

	public static synchronized ImageCacheManager getInstance(Context context)
	{
		if (instance == null)
			instance = new ImageCacheManager(context.getApplicationContext());
		return instance;
	}

	public Drawable getCachedDrawable()
	{
		return file.exists() ? Drawable.createFromPath(file.getPath()) : null;
	}

	public void cacheBanners(List banners)
	{
		cacheImage(((BannerItem) banners.get(0)).url);
	}

	public void cacheImage(final String url)
	{
		if (url == null || url.length() == 0)
			return;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try
					{
						if (connection.getResponseCode() != 200)
							return;
						File part = new File(file.getPath() + ".part");
						InputStream in = connection.getInputStream();
						try
						{
							OutputStream out = new FileOutputStream(part);
							try
							{
								byte[] buffer = new byte[4096];
								for (int n; (n = in.read(buffer)) != -1;)
									out.write(buffer, 0, n);
							} finally
							{
								out.close();
							}
						} finally
						{
							in.close();
						}
						part.renameTo(file);
					} finally
					{
						connection.disconnect();
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}
}

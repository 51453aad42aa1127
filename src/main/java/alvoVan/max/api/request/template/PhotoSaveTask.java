package alvoVan.max.api.request.template;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.api.request.Template;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * 保存图片模板（saveimage）：&lt;saveimage url/&gt;，把该照片存到存储卡 brinevo/image 下
 */
public class PhotoSaveTask extends Template {

	private String url;

	public PhotoSaveTask() {
		viewType = 19;
	}

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "saveimage".equals(parser.getName()))
					url = parser.getAttributeValue("", "url");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		savePhoto((Activity) context, url);
	}

	/** 保存模板给的照片，同 show；不看 account */
	public void executeForUser(Context context, String account) {
		show(context);
	}

	public void savePhoto(final Activity activity, final String url) {
		new Thread(new Runnable() {
			public void run() {
				boolean saved = false;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					File dir = new File(Environment.getExternalStorageDirectory(), "brinevo/image");
					dir.mkdirs();
					in = new URL(url).openStream();
					out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"));
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;)
						out.write(buffer, 0, n);
					out.close();
					in.close();
					saved = true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeQuietly(out);
					closeQuietly(in);
				}
				final boolean ok = saved;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						new ToastMessage(activity, ok ? "图片已保存到存储卡" : "图片保存失败");
					}
				});
			}
		}).start();
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

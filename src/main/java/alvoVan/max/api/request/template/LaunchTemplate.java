package alvoVan.max.api.request.template;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 打开一个界面的模板：模板元素 tag 的几个属性作为 extras 交给该界面（"属性=键" 改用另一个键）
 */
public abstract class LaunchTemplate extends Template {

	private final String tag;
	private final Class<?> screen;
	private final String[] names;
	protected final Bundle extras = new Bundle();

	protected LaunchTemplate(String tag, Class<?> screen, String... names) {
		this.tag = tag;
		this.screen = screen;
		this.names = names;
	}

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
					for (String name : names) {
						String[] pair = name.split("=");
						extras.putString(pair[pair.length - 1], parser.getAttributeValue("", pair[0]));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		ActivityLauncher.launch(context, screen, extras);
	}
}

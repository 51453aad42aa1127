package alvoVan.max.api.request.template;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.GiftActvitiy;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 礼物模板：&lt;gifts id title accountid/&gt;，打开该分类的礼物
 */
public class GiftsTemplate extends Template {

	private final Bundle extras = new Bundle();

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "gifts".equals(parser.getName())) {
					extras.putString("id", parser.getAttributeValue("", "id"));
					extras.putString("title", parser.getAttributeValue("", "title"));
					extras.putString("accountid", parser.getAttributeValue("", "accountid"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		ActivityLauncher.launch(context, GiftActvitiy.class, extras);
	}
}

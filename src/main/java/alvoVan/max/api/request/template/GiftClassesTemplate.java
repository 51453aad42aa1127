package alvoVan.max.api.request.template;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.GreatGiftActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 礼物分类模板：&lt;giftclasses accountid/&gt;，打开心动豪礼（有 accountid 时送给此人）
 */
public class GiftClassesTemplate extends Template {

	private final Bundle extras = new Bundle();

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "giftclasses".equals(parser.getName())) {
					extras.putString("accountid", parser.getAttributeValue("", "accountid"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		ActivityLauncher.launch(context, GreatGiftActivity.class, extras);
	}
}

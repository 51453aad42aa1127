package alvoVan.max.api.request.template;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.PersonalInfoDetailActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 个人资料模板：&lt;personinfo accountid/&gt;，打开该用户的资料
 */
public class PersonInfoTemplate extends Template {

	private final Bundle extras = new Bundle();

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "personinfo".equals(parser.getName())) {
					extras.putString("accountid", parser.getAttributeValue("", "accountid"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		ActivityLauncher.launch(context, PersonalInfoDetailActivity.class, extras);
	}
}

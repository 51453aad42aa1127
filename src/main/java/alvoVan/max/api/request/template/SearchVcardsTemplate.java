package alvoVan.max.api.request.template;

import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import alvoVan.max.api.request.Template;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 查找好友模板：&lt;searchvcards/&gt;，打开添加好友页
 */
public class SearchVcardsTemplate extends Template {

	private String accountId = "";
	private String title = "";

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "searchvcards".equals(parser.getName())) {
					accountId = parser.getAttributeValue("", "accountid") == null ? "" : parser.getAttributeValue("", "accountid");
					title = parser.getAttributeValue("", "title") == null ? "" : parser.getAttributeValue("", "title");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		context.startActivity(new Intent(context, com.brinevo.sns.bakapp.sns.AddFriendsActivity.class));
	}
}

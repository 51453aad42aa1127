package alvoVan.max.api.request.template;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.api.request.Template;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 交易成功模板：&lt;transctionsuccess title content/&gt;，显示为提示框
 */
public class TransactionSuccessTemplate extends Template {

	private String title;
	private String content;

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "transctionsuccess".equals(parser.getName())) {
					title = parser.getAttributeValue("", "title");
					content = parser.getAttributeValue("", "content");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		DialogHelper.showDialog(context, null, title, content, null, null, -1, -1, null);
	}
}

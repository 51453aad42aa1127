package alvoVan.max.api.request.template;

import android.content.Context;
import android.util.Xml;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.api.request.Template;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 对话框模板：&lt;dialog title content/&gt;，显示为提示框
 */
public class DialogTemplate extends Template {

	private final String tag;
	private String title;
	private String content;

	public DialogTemplate() {
		this("dialog");
	}

	/** 同样的提示框，模板元素名为 tag */
	protected DialogTemplate(String tag) {
		this.tag = tag;
	}

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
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

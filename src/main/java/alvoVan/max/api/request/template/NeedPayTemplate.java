package alvoVan.max.api.request.template;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.NotifyDialog;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;
import alvoVan.max.request.api.model.PayButtonItem;
import alvoVan.max.request.api.model.PayObject;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 付费模板：&lt;needpay title icon content1 content2&gt;&lt;button type price name code/&gt;...，
 * 打开付费提示框
 */
public class NeedPayTemplate extends Template {

	private final PayObject payObject = new PayObject();

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				if ("needpay".equals(parser.getName())) {
					payObject.title = parser.getAttributeValue("", "title");
					payObject.iconUrl = parser.getAttributeValue("", "icon");
					payObject.firstContent = parser.getAttributeValue("", "content1");
					payObject.secondContent = parser.getAttributeValue("", "content2");
				} else if ("button".equals(parser.getName())) {
					payObject.buttons.add(new PayButtonItem(parser.getAttributeValue("", "type"),
							parser.getAttributeValue("", "price"), parser.getAttributeValue("", "name"),
							parser.getAttributeValue("", "code")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("payObj", payObject);
		ActivityLauncher.launch(context, NotifyDialog.class, bundle);
	}
}

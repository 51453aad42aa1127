package alvoVan.max.api.request.template;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import alvoVan.max.api.request.Template;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 需要兑换模板：&lt;needexchange info/&gt;，给 handler 发 8992（自动兑换后重发），提示文字在 "info"
 */
public class NeedExchangeTemplate extends Template {

	private final Handler handler;
	private String info = "";

	public NeedExchangeTemplate(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "needexchange".equals(parser.getName())) {
					info = parser.getAttributeValue("", "info");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		Message message = handler.obtainMessage(8992);
		Bundle data = new Bundle();
		data.putString("info", info);
		message.setData(data);
		message.sendToTarget();
	}
}

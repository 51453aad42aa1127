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
 * 余额不足模板：&lt;lackmoney info charge/&gt;。charge 为 "1"（可充值）时给 handler 发 8976（去充值），
 * 否则发 9008（提示），提示文字在 "info"
 */
public class LackMoneyTemplate extends Template {

	private final Handler handler;
	private final String tag;
	private String info = "";
	private boolean charge;

	public LackMoneyTemplate(Handler handler) {
		this(handler, "lackmoney");
	}

	protected LackMoneyTemplate(Handler handler, String tag) {
		this.handler = handler;
		this.tag = tag;
	}

	protected int what() {
		return charge ? 8976 : 9008;
	}

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
					info = parser.getAttributeValue("", "info");
					charge = "1".equals(parser.getAttributeValue("", "charge"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		Message message = handler.obtainMessage(what());
		Bundle data = new Bundle();
		data.putString("info", info);
		message.setData(data);
		message.sendToTarget();
	}
}

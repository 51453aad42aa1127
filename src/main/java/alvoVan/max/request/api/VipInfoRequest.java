package alvoVan.max.request.api;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.api.request.model.VipDiscount;
import alvoVan.max.request.ApiRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * VIP 购买优惠（cd 1908），回复 8592：&lt;response&gt;&lt;vip name price/&gt;...，依次为第 1、2... 档
 */
public class VipInfoRequest extends ApiRequest {

	private final List vipInfo = new ArrayList();

	public VipInfoRequest(Handler handler) {
		this.handler = handler;
		cd = "1908";
		si = 21;
		requestCode = 8592;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams() {
		params = "cd=" + cd + "&si=" + si
				+ "&ap=" + encodeParam(AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey());
	}

	@Override
	protected void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				if ("response".equals(parser.getName())) {
					String error = parser.getAttributeValue("", "error");
					if (error != null)
						errorCode = Integer.parseInt(error);
					description = parser.getAttributeValue("", "description");
				} else if ("vip".equals(parser.getName())) {
					vipInfo.add(new VipDiscount(parser.getAttributeValue("", "name"), parser.getAttributeValue("", "price")));
				}
			}
		} catch (Exception e) {
			errorCode = ERROR_PARSE;
		}
	}

	public List getVipInfo() {
		return vipInfo;
	}

	@Override
	public void run() {
		execute();
	}
}

package alvoVan.max.request.api;

import android.os.Handler;

import alvoVan.max.api.request.model.VipDiscount;
import alvoVan.max.request.CommandRequest;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * VIP 购买优惠（cd 1908），回复 8592：&lt;response&gt;&lt;vip name price/&gt;...，依次为第 1、2... 档
 */
public class VipInfoRequest extends CommandRequest {

	private final List vipInfo = new ArrayList();

	public VipInfoRequest(Handler handler) {
		super(handler, "1908", 21, 8592, null);
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) {
		if ("vip".equals(name)) {
			vipInfo.add(new VipDiscount(parser.getAttributeValue("", "name"), parser.getAttributeValue("", "price")));
		}
	}

	public List getVipInfo() {
		return vipInfo;
	}
}

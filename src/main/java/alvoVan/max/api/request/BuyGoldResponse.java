package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.request.CommandRequest;
import alvoVan.max.request.api.model.GoldRecord;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 购买银豆的价目（cd 1903），回复 6192：
 * &lt;response&gt;&lt;buygold prirate prerate&gt;&lt;record name amount text/&gt;...
 */
public class BuyGoldResponse extends CommandRequest {

	private int priRate;
	private int preRate;
	private final ArrayList records = new ArrayList();

	public BuyGoldResponse(Handler handler) {
		super(handler, "1903", 21, 6192, null);
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) {
		if ("buygold".equals(name)) {
			priRate = Integer.parseInt(parser.getAttributeValue("", "prirate"));
			preRate = Integer.parseInt(parser.getAttributeValue("", "prerate"));
		} else if ("record".equals(name)) {
			records.add(new GoldRecord(parser.getAttributeValue("", "name"),
					parser.getAttributeValue("", "amount"), parser.getAttributeValue("", "text")));
		}
	}

	public int getPriRate() {
		return priRate;
	}

	public int getPreRate() {
		return preRate;
	}

	public ArrayList getGoldList() {
		return records;
	}

	public ArrayList getList() {
		return records;
	}

	public ArrayList getPayAmounts() {
		return records;
	}
}

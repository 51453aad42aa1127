package alvoVan.max.api.request;

import android.os.Handler;

import alvoVan.max.api.request.model.BankCard;
import alvoVan.max.request.CommandRequest;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 提款用过的银行账户（cd 1904，分页 ps/pg），回复 8640：&lt;response&gt;&lt;card number bank name/&gt;...
 */
public class HistoryRequest extends CommandRequest {

	private final String pageSize;
	private final String pageIndex;
	private final List cards = new ArrayList();

	public HistoryRequest(Handler handler, String pageSize, String pageIndex) {
		super(handler, "1904", 21, 8640, null);
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
	}

	@Override
	protected void buildParams() {
		super.buildParams();
		params += "&pg=" + pageIndex + "&ps=" + pageSize;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) {
		if ("card".equals(name)) {
			cards.add(new BankCard(parser.getAttributeValue("", "number"),
					parser.getAttributeValue("", "bank"), parser.getAttributeValue("", "name")));
		}
	}

	public List getCards() {
		return cards;
	}
}

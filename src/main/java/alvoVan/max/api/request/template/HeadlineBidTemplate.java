package alvoVan.max.api.request.template;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.brinevo.sns.bakapp.sns.HeadlineBidding;
import com.brinevo.sns.bakapp.sns.QiaoyuShowAuctionActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.Template;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 头条竞拍模板：&lt;headlinebid id curtime showtime timelength baseprice minaddprice/&gt;，打开该头条的竞拍
 */
public class HeadlineBidTemplate extends Template {

	private final HeadlineBidding headline = new HeadlineBidding();

	@Override
	public void fill(String xmlValues) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlValues));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "headlinebid".equals(parser.getName())) {
					headline.setBiddingId(Integer.parseInt(parser.getAttributeValue("", "id")));
					headline.setCurTime(parser.getAttributeValue("", "curtime"));
					headline.setShowTime(parser.getAttributeValue("", "showtime"));
					headline.setTimeLength(parser.getAttributeValue("", "timelength"));
					headline.setBidderCount(Integer.parseInt(parser.getAttributeValue("", "baseprice")));
					headline.setStatus(Integer.parseInt(parser.getAttributeValue("", "minaddprice")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(Context context) {
		Bundle extras = new Bundle();
		extras.putSerializable("headlineBiddingObject", headline);
		ActivityLauncher.launch(context, QiaoyuShowAuctionActivity.class, extras);
	}
}

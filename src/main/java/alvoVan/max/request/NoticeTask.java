package alvoVan.max.request;

import android.os.Handler;

import com.brinevo.sns.bakapp.sns.GiftBean;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 巧遇秀头条（cd 2101）：20 个位置 &lt;headline pos accountid nickname photourl city gender isvip online waiting/&gt;，
 * 没有 accountid 的位置虚位以待
 */
public class NoticeTask extends ApiRequest
{
	private final HashMap<Integer, GiftBean> headlines = new HashMap<Integer, GiftBean>();
	private final String pageIndex;

	public NoticeTask(Handler handler, String pageIndex, String serviceId)
	{
		this.handler = handler;
		this.pageIndex = pageIndex;
		cd = "2101";
		si = Integer.parseInt(serviceId);
		requestCode = 6000;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&ap=" + encodeParam(ActivityLauncher.getAppParam()) + "&pg=" + pageIndex;
	}

	@Override
	protected void parseResponse()
	{
		parseCommonResponse();
	}

	@Override
	protected void startTag(String name, XmlPullParser parser)
	{
		if ("headline".equals(name))
		{
			// 头条的各项放在 GiftBean 里：昵称 imageUrl，头像 giftName，城市 priceUnit，vip description，性别 category
			GiftBean headline = new GiftBean();
			headline.setSortIndex(Integer.parseInt(parser.getAttributeValue("", "pos")));
			headline.setGiftId(parser.getAttributeValue("", "accountid"));
			headline.setImageUrl(parser.getAttributeValue("", "nickname"));
			headline.setGiftName(parser.getAttributeValue("", "photourl"));
			headline.setPriceUnit(parser.getAttributeValue("", "city"));
			headline.setDescription(parser.getAttributeValue("", "isvip"));
			headline.setCategory(parser.getAttributeValue("", "gender"));
			headline.setCount("1".equals(parser.getAttributeValue("", "online")) ? 1 : 0);
			headline.setWaitingFlag(parser.getAttributeValue("", "waiting"));
			headlines.put(headline.getSortIndex(), headline);
		}
	}

	public HashMap getHeadlines()
	{
		return headlines;
	}

	@Override
	public void run()
	{
		execute();
	}
}

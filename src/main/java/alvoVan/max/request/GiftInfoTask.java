package alvoVan.max.request;

import android.os.Handler;

import alvoVan.max.request.api.data.GiftAmountInfo;
import alvoVan.max.storage.prefs.AccountPrefs;

import org.xmlpull.v1.XmlPullParser;

/** 赠送金信息（cd 0502）：&lt;giftamount signupcash .. sharebean&gt; */
public class GiftInfoTask extends ApiRequest
{
	private GiftAmountInfo giftInfo;

	public GiftInfoTask(Handler handler)
	{
		this.handler = handler;
		cd = "0502";
		si = 6;
		requestCode = 8752;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&vi=" + AccountPrefs.getVi() + "&pn=" + AccountPrefs.getPn();
	}

	@Override
	protected void parseResponse()
	{
		parseCommonResponse();
	}

	@Override
	protected void startTag(String name, XmlPullParser parser)
	{
		if ("giftamount".equals(name))
		{
			GiftAmountInfo info = new GiftAmountInfo();
			info.signupCash = parser.getAttributeValue("", "signupcash");
			info.signupCoin = parser.getAttributeValue("", "signupcoin");
			info.signupBean = parser.getAttributeValue("", "signupbean");
			info.fullfillCash = parser.getAttributeValue("", "fullfillcash");
			info.fullfillCoin = parser.getAttributeValue("", "fullfillcoin");
			info.fullfillBean = parser.getAttributeValue("", "fullfillbean");
			info.phoneCash = parser.getAttributeValue("", "phonecash");
			info.phoneCoin = parser.getAttributeValue("", "phonecoin");
			info.phoneBean = parser.getAttributeValue("", "phonebean");
			info.mailCash = parser.getAttributeValue("", "mailcash");
			info.mailCoin = parser.getAttributeValue("", "mailcoin");
			info.mailBean = parser.getAttributeValue("", "mailbean");
			info.shareBean = parser.getAttributeValue("", "sharebean");
			giftInfo = info;
		}
	}

	public GiftAmountInfo getGiftInfo()
	{
		return giftInfo;
	}

	@Override
	public void run()
	{
		execute();
	}
}

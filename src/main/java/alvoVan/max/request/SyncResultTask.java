package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/** 同步（cd 0109）：城市社交的 id 列表 &lt;citysocial id&gt; 与公开说说的 id 表 &lt;publictalk id opid&gt;。 */
public class SyncResultTask extends ApiRequest
{
	private final List<String> ids = new ArrayList<String>();
	private final HashMap<String, String> idMap = new HashMap<String, String>();

	public SyncResultTask(Handler handler)
	{
		this.handler = handler;
		cd = "0109";
		si = 6;
		requestCode = 4160;
		url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildParams()
	{
		params = "cd=" + cd + "&si=" + si + "&vi=" + AccountPrefs.getVi() + "&pn=" + AccountPrefs.getPn()
				+ "&ap=" + encodeParam(AccountPrefs.getAccountId() + "," + AccountPrefs.getSessionKey());
	}

	@Override
	protected void parseResponse()
	{
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event != XmlPullParser.START_TAG)
					continue;
				if ("response".equals(parser.getName()))
				{
					String error = parser.getAttributeValue("", "error");
					if (error != null)
						errorCode = Integer.parseInt(error);
					description = parser.getAttributeValue("", "description");
				} else if ("citysocial".equals(parser.getName()))
				{
					ids.add(parser.getAttributeValue("", "id"));
				} else if ("publictalk".equals(parser.getName()))
				{
					idMap.put(parser.getAttributeValue("", "id"), parser.getAttributeValue("", "opid"));
				}
			}
		} catch (Exception e)
		{
			errorCode = ERROR_PARSE;
		}
	}

	@Override
	public void run()
	{
		execute();
	}

	public List getIdList() { return ids; }
	public List getList() { return ids; }
	public HashMap getIdMap() { return idMap; }
	public HashMap getMap() { return idMap; }
}

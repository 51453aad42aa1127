package alvoVan.max.request;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/** 同步（cd 0109）：城市社交的 id 列表 &lt;citysocial id&gt; 与公开说说的 id 表 &lt;publictalk id opid&gt;。 */
public class SyncResultTask extends CommandRequest
{
	private final List<String> ids = new ArrayList<String>();
	private final HashMap<String, String> idMap = new HashMap<String, String>();

	public SyncResultTask(Handler handler)
	{
		super(handler, "0109", 6, 4160, null, true);
	}

	@Override
	protected void startTag(String name, XmlPullParser parser)
	{
		if ("citysocial".equals(name))
		{
			ids.add(parser.getAttributeValue("", "id"));
		} else if ("publictalk".equals(name))
		{
			idMap.put(parser.getAttributeValue("", "id"), parser.getAttributeValue("", "opid"));
		}
	}

	public List getIdList() { return ids; }
	public List getList() { return ids; }
	public HashMap getIdMap() { return idMap; }
	public HashMap getMap() { return idMap; }
}

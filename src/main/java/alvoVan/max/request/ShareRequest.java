package alvoVan.max.request;

import android.os.Handler;

/** 报告已分享到 QQ（cd 0304），只读 &lt;response&gt; */
public class ShareRequest extends CommandRequest
{
	public ShareRequest(Handler handler)
	{
		super(handler, "0304", 21, 8832, null);
	}
}

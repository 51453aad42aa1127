package alvoVan.max.request;

import android.os.Handler;

/** 保存个人资料（cd 0302，pc "nickname:..|role:..|birthday:..|..."），只读 &lt;response&gt; */
public class ProfileResponse extends CommandRequest
{
	public ProfileResponse(Handler handler, String profile)
	{
		super(handler, "0302", 21, 4608, profile);
	}
}

package alvoVan.max.request;

import android.os.Handler;

/** 保存应答状态（cd 0404，pc "status:N"），只读 &lt;response&gt; */
public class SettingSaveTask extends CommandRequest
{
	public SettingSaveTask(Handler handler, String setting, int status)
	{
		super(handler, "0404", 21, 4400, setting);
	}
}

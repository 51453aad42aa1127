package alvoVan.max.request;

import android.os.Handler;

/** 保存接听时段（cd 0402，pc "repeatCycle:1|answerStart:HH:mm|answerEnd:HH:mm"），只读 &lt;response&gt; */
public class DischargeSaveRequest extends CommandRequest
{
	public DischargeSaveRequest(Handler handler, String setting)
	{
		super(handler, "0402", 21, 4368, setting);
	}
}

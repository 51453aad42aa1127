package alvoVan.max.request;

import android.os.Handler;

/** 意见反馈（cd 0801，pc "content:..."），只读 &lt;response&gt; */
public class FeedbackResponse extends CommandRequest
{
	public FeedbackResponse(Handler handler, String content)
	{
		super(handler, "0801", 21, 8688, "content:" + content);
	}
}

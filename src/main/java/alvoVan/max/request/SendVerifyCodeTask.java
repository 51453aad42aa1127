package alvoVan.max.request;

import android.os.Handler;

/** 给手机发验证码（cd 0036 si 6，pc "phone:..|type:.."），只读 &lt;response&gt; */
public class SendVerifyCodeTask extends CommandRequest
{
	public SendVerifyCodeTask(Handler handler, String phone, String type)
	{
		super(handler, "0036", 6, 8528, "phone:" + phone + "|type:" + type);
	}
}

package alvoVan.max.request;

import android.os.Handler;

/** 给邮箱发验证码（cd 0039 si 6，pc "mail:.."），只读 &lt;response&gt; */
public class BindPhoneRequest extends CommandRequest
{
	public BindPhoneRequest(Handler handler, String mail)
	{
		super(handler, "0039", 6, 8512, "mail:" + mail);
	}
}

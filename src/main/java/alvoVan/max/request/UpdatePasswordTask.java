package alvoVan.max.request;

import android.os.Handler;

/** 修改密码（cd 0104）：登录用户的新密码。 */
public class UpdatePasswordTask extends CommandRequest
{
	public UpdatePasswordTask(Handler handler, String password)
	{
		super(handler, "0104", 6, 5424, "password:" + password, true);
	}
}

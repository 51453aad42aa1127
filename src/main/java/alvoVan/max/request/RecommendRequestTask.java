package alvoVan.max.request;

import android.os.Handler;

/** 设置推荐人（cd 0108）：登录用户的推荐人账号；结果在 arg1（0 成功）。 */
public class RecommendRequestTask extends CommandRequest
{
	public RecommendRequestTask(Handler handler, String account)
	{
		super(handler, "0108", 6, 5168, "account:" + account, true);
	}
}

/*
 * Reports an app install to the server. The constructor stores the StateBanner and sets
 * CMD_INSTALL_STATISTIC, and BuildSignParams writes its adType, currId, bid, appId and adZone with
 * reqType=4 into the signature. ParseResult is empty, so after a 200 reply finalResult_ keeps the
 * HTTP status rather than a server code.
 */
package com.lordafen.complete.webInterface;

import android.content.Context;
import android.os.Handler;

import com.lordafen.complete.bean.StateBanner;
import com.lordafen.complete.utils.HBLog;

//安装统计接口
public class InstallStatistic extends AppWallInterfaceBase
{
	private StateBanner stateBanner; //应用统计对象
	public InstallStatistic(Context context,Handler notifyHandler, StateBanner item)
	{
		super(context);
		this.context = context;
		notifyHandler_ = notifyHandler;
		cmdType_ = InterfaceConst.CMD_INSTALL_STATISTIC;
		stateBanner = item;
		ConfigServerDomain();
	}
	
	@Override
	protected void BuildSignParams() {
		//构造签名顺序
		sign.append("adType=").append(stateBanner.adType)
			.append(";reqType=4")
			.append(";currId=").append(stateBanner.currId)
			.append(";bid=").append(stateBanner.bid)
			.append(";appId=").append(stateBanner.appid)
			.append(";adZone="+stateBanner.adZone);
			HBLog.d(stateBanner.tskid+"<--tskid 4=>"+"-->"+stateBanner.bid);
	}
    
    @Override
    protected void ParseResult()
    {
    	
    }
    
}

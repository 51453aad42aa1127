/*
 * Sends a download statistic for the given StateBanner, with reqType 3 in its sign. The response
 * is ignored. The domain is configured in the super constructor and again here.
 */
package com.lordafen.complete.webInterface;

import android.content.Context;
import android.os.Handler;

import com.lordafen.complete.bean.StateBanner;

public class DownloadStatistic extends AppWallInterfaceBase {
    
    private StateBanner stateBanner;

    public DownloadStatistic(Context context, Handler handler, StateBanner stateBanner) {
        super(context);
        notifyHandler_ = handler;
        this.stateBanner = stateBanner;
        cmdType_ = 259;
        ConfigServerDomain();
    }

    @Override
    protected void ParseResult() {
        
    }

    @Override
    protected void BuildSignParams() {
        // Produces, for example, "adType=1;reqType=3;currId=4;bid=7;appId=9;adZone=2" after the
        // base keys.
        sign.append("adType=" + stateBanner.adType).append(";reqType=3").append(";currId=" + stateBanner.currId)
                .append(";bid=" + stateBanner.bid).append(";appId=" + stateBanner.appid).append(";adZone=" + stateBanner.adZone);
    }

}

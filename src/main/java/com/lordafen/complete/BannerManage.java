/*
 * Holds one shared banner slot in static fields. setBannerViewAdd records the target layout and
 * context and starts GetBannerInfo on a new thread. The static handler takes the reply as message
 * 264 carrying that GetBannerInfo object, and on HTTP success with at least one banner it builds a
 * RaLaBanner and adds it to the layout. onExitCler clears the fields and pending messages, so a
 * reply that arrives later finds layoutView null and adds nothing.
 */
package com.lordafen.complete;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

import com.lordafen.complete.bean.AppBanner;
import com.lordafen.complete.webInterface.GetBannerInfo;

import java.util.List;

public class BannerManage {
	
	private static RaLaBanner banner;
	public static AppBanner bannerObj;
	public static List<AppBanner> bLists;
	public static LinearLayout layoutView;
	public static BannerManage instance;
	public static Context context;
	
	public static BannerManage getInstance(){
		if(instance == null)
			instance = new BannerManage();
		return instance;
	}
	
	/**
	 * 获取Banner数据
	 */
	public void setBannerViewAdd(Context contexts,LinearLayout layout){
		layoutView = layout;
		context = contexts;
		// A request starts only for an empty layout, so calling this again after the banner was
		// added does not add a second one.
		if(layout!=null&&layout.getChildCount()==0)
			new Thread(new GetBannerInfo(context, handler)).start();
	}
	
	private static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 264:
				GetBannerInfo mGetAppBanner = (GetBannerInfo) msg.obj;
				if (mGetAppBanner.isHttpSuccess()) {
					bannerObj = mGetAppBanner.getAppBanner();
					bLists = mGetAppBanner.getBanners();
					if (bLists != null && bLists.size() >= 1 && layoutView != null){
						banner = new RaLaBanner(context, bannerObj, bLists);
						layoutView.addView(banner);
					}
				}
				break;
				default:
					break;
			}
		};
	};

	public void onExitCler(){
		banner = null;
		bLists = null;
		bannerObj = null;
		handler.removeCallbacksAndMessages(null);
		layoutView = null;
	}
	
}

/*
 * Lazily created singleton that starts the Baidu location client and routes each fix through
 * LocationListener to LocationHandler, tagged with the what code passed to start.
 */
package com.brinevo.sns.bakapp.location;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 属于定位方面
 * 1,初始化定位
 * 2,开始定位
 * 3,返回定位信息
 */
public final class LocationHelper {
	
	private static LocationHelper instance;
	public static LocationHelper getInstance(){
		if(instance==null){
			instance = new LocationHelper();
		}
		return instance;
	}
	
	/**
	 * 0x1001 is 4097, the store-and-upload case in LocationHandler; start replaces it.
	 */
	int messageWhat = 0x1001;
	/**
	 * A Handler built without a Looper binds to the creating thread's Looper, so getInstance must
	 * first run on a thread that has one.
	 */
	Handler handler = new LocationHandler(this);
	
	private LocationClient client;
	private LocationListener listener = new LocationListener(this);
	
	/**
	 * 开始定位,定位结果以what消息发送给handler
	 * @param mContext
	 * @param what
	 */
	public void start(Context mContext,int what){
		this.messageWhat = what;
		client = new LocationClient(mContext);
		client.registerLocationListener(listener);//注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);// 不打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.disableCache(true);
		option.setScanSpan(180000);// 180000毫秒,3分钟
		option.setPriority(1);
		client.setLocOption(option);
		client.start();
	}
	
	private LocationHelper(){}
}

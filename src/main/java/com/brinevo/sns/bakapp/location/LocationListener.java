/*
 * Forwards each location fix from the Baidu client to the owner's handler, tagged with the owner's
 * current messageWhat so the handler can choose how to treat it.
 */
package com.brinevo.sns.bakapp.location;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位监听器,用于实时监控地理位置
 *
 */
final class LocationListener implements BDLocationListener {
	
	final LocationHelper owner;
	
	LocationListener(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) { // 可能有多次回调

		// Null fixes are dropped, so messages sent from here always carry a location.
		if (location != null) {
			Message msg = new Message();
			msg.what  = owner.messageWhat;
			msg.obj = location;
			owner.handler.sendMessage(msg);
		}
	}

	@Override
	public final void onReceivePoi(BDLocation arg0) {
	}
}

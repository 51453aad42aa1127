/*
 * Reads a network state code from msg.arg1 and may schedule an IM login on the service. State 1
 * schedules a login only when NetworkUtil reports offline but the mobile network's detailed state
 * is CONNECTED. State 3 and every other code schedule one without any check.
 */
package com.brinevo.sns.bakapp.im;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.AppLog;

import alvoVan.max.services.http.NetworkUtil;

final class NetworkStateHandler extends Handler {
	final LoginIMService service;
	NetworkStateHandler(LoginIMService outer) {
		service = outer;
	}

	@Override
	public final void handleMessage(Message msg) {
		int networkState = msg.arg1;
		AppLog.info("当前处于什么网络状态====>" + networkState);
		switch (networkState) {
		case 1:
			if (!NetworkUtil.isOnline()) {
				NetworkInfo activeNetwokInfo = service.getMobileNetworkInfo();
				NetworkInfo.DetailedState state = activeNetwokInfo.getDetailedState();
				AppLog.info("未知网络状态====>" + state + " || " + NetworkInfo.DetailedState.CONNECTED);

				if (state != null && state.equals(NetworkInfo.DetailedState.CONNECTED)) {
					service.scheduleLogin();
				}
			}
			break;

		case 3:
			service.scheduleLogin();
			break;
		default:
			service.scheduleLogin();
			break;

		}

		super.handleMessage(msg);

		return;
	}
}

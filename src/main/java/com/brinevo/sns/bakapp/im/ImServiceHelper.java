package com.brinevo.sns.bakapp.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

/**
 * 流星雨：记下已洒落的流星数
 */
public final class ImServiceHelper {

	private ImServiceHelper() {
	}

	public static void updateMeteorCount(Context context, int count) throws RemoteException {
		SharedPreferences prefs = context.getSharedPreferences("meteor", Context.MODE_PRIVATE);
		prefs.edit().putInt("count", prefs.getInt("count", 0) + count).commit();
	}
}

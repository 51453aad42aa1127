/*
 * Reacts to the away checkbox preference by setting the service's awayEnabled flag and by
 * registering or unregistering the service's screen receiver, which switches the account to away
 * and back on screen-off and screen-on broadcasts.
 */
package alvoVan.max.project.im;

import android.content.IntentFilter;
import android.content.SharedPreferences;

/**
 * Preference偏好设置监听 状态离开
 *
 */
final class AwayPreferenceListener implements
		android.content.SharedPreferences.OnSharedPreferenceChangeListener {
	final IMService service;

	public AwayPreferenceListener(IMService service) {
		this.service = service;
	}

	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String KEY) {
		if ("settings_away_chk".equals(KEY)) {
			boolean away_chk = sharedPreferences
					.getBoolean("settings_away_chk", false);

			if (away_chk) {
				service.awayEnabled = true;
				// The same receiver is registered twice, once for each action, so that both screen
				// events reach it.
				service.registerReceiver(service.screenReceiver,
						(new IntentFilter("android.intent.action.SCREEN_OFF")));
				service.registerReceiver(service.screenReceiver,
						(new IntentFilter("android.intent.action.SCREEN_ON")));

			} else {
				service.awayEnabled = false;
				service.unregisterReceiver(service.screenReceiver);
			}
		}
	}
}

/*
 * Implements automatic away status. On screen off it saves the current priority and status from
 * the static connection manager and, if connected, sets priority 300 with the configured away
 * message. On screen on it restores the saved values if connected.
 */
package alvoVan.max.project.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;

/**
 * screen on or screen off
 * Screen状态广播接收者
 *
 */
final class ScreenStateReceiver extends BroadcastReceiver {
	final IMService service;
	/**
	 * These are set only on screen off; before the first screen-off they hold 0 and null, and a
	 * screen-on would send those.
	 */
	private int savedPriority;
	private String savedStatus;

	public ScreenStateReceiver(IMService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("android.intent.action.SCREEN_OFF")) {
			// 保存以前的Status和Priority
			this.savedPriority = IMService.connectionManager.getPriority();
			this.savedStatus = IMService.connectionManager.getStatus();
			// 在“自动离开”前保存好用户设置，并设置账号优先级、状态
			if (IMService.connectionManager.isConnected()) {
				// The away message falls back to "Away" when the preference is unset.
				IMService.connectionManager.setPresence(300, service.settings.getString("settings_away_message",
						"Away"), AccountIdEncoder.getAccountId());
			}

		} else if (action.equals("android.intent.action.SCREEN_ON")) {
			if (IMService.connectionManager.isConnected()) {
				IMService.connectionManager.setPresence(this.savedPriority, this.savedStatus,
						AccountIdEncoder.getAccountId());
			}
		}
	}
}

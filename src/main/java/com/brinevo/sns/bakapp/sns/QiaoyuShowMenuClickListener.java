/*
 * Dispatches clicks from QiaoyuShowActivity's menu and footer. The game and coin entries clear
 * their stored badge flag, hide the badge view and launch another screen. The four footer tabs
 * each start their activity without animation and finish the current one, so tabs replace each
 * other instead of stacking.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lordafen.complete.AppWallSDK;
import com.brinevo.sns.bakapp.R;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.ui.GameActivity;

import alvoVan.max.storage.prefs.AccountPrefs;

final class QiaoyuShowMenuClickListener implements View.OnClickListener {
	final QiaoyuShowActivity activity; 
	QiaoyuShowMenuClickListener(final QiaoyuShowActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		default:
			break;
		case R.id.qiaoyushow_getgame:
			// The preferences file and the key share one name. commit writes synchronously, so the
			// flag is stored before the next screen opens.
			SharedPreferences.Editor editor = activity.getSharedPreferences(
					"get_game_showed", 0).edit();
			editor.putBoolean("get_game_showed", false);
			editor.commit();
			activity.getGameTag.setVisibility(View.GONE);
			// The SDK config gets an app key and id plus the account's channel and user ids before
			// GameActivity starts.
			SoxanConfig config = SoxanConfig.newInstance(activity);
			config.setAppKey("YOUR_SOXAN_APP_KEY");
			config.setChannelId(AccountPrefs.getChannelId());
			config.setUserId(AccountPrefs.getUserId());
			config.setAppId("YOUR_SOXAN_APP_ID");
			Intent intent99 = new Intent();
			intent99.setClass(activity, GameActivity.class);
			activity.startActivity(intent99);
			break;
		case R.id.qiaoyushow_getcoin:
			SharedPreferences.Editor editor2 = activity.getSharedPreferences(
					"get_coin_showed", 0).edit();
			editor2.putBoolean("get_coin_showed", false);
			editor2.commit();
			activity.getCoinTag.setVisibility(View.GONE);
			AppWallSDK.launchActivity(activity);
			break;
		case R.id.footbar_msg_layout:
			intent = new Intent(activity, RecentContactActivity.class);
			// FLAG_ACTIVITY_NO_ANIMATION together with overridePendingTransition(0, 0) after
			// finish suppresses both the opening and the closing transition.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			// Finishing here keeps the current screen from staying behind the new tab.
			activity.finish();
			activity.overridePendingTransition(0, 0);
			return;
		case R.id.footbar_relation_layout:
			intent = new Intent(activity, RelationshipActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			return;
		case R.id.footbar_me_layout:
			intent = new Intent(activity, MeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			return;
		case R.id.footbar_find_layout:
			intent = new Intent(activity, CitySocialFriendActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(intent);
			activity.finish();
			activity.overridePendingTransition(0, 0);
			// This tab ends with break instead of return; nothing follows the switch, so the
			// effect is the same.
			break;
		}
	}

}

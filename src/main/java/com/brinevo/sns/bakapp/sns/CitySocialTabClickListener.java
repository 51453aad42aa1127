package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.bakapp.R;

/**
 * Footer tabs and the title buttons of the find tab. Footer tabs replace this screen; search and
 * the nearby/fashion title ask for a user list that comes back to onActivityResult.
 */
final class CitySocialTabClickListener implements View.OnClickListener {
	final CitySocialFriendActivity activity;

	CitySocialTabClickListener(CitySocialFriendActivity activity) {
		this.activity = activity;
	}

	private void replaceWith(Class target) {
		Intent intent = new Intent(activity, target);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(intent);
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.footbar_qiaoyushow_layout:
			replaceWith(QiaoyuShowActivity.class);
			break;
		case R.id.footbar_msg_layout:
			replaceWith(RecentContactActivity.class);
			break;
		case R.id.footbar_relation_layout:
			replaceWith(RelationshipActivity.class);
			break;
		case R.id.footbar_me_layout:
			replaceWith(MeActivity.class);
			break;
		case R.id.city_social_main_search:
			activity.startActivityForResult(new Intent(activity, SearchFriendsApp.class), 0x1002);
			break;
		case R.id.city_social_title_nearby_fashion:
			activity.startActivityForResult(new Intent(activity, NearbyFashionApp.class), 0x1002);
			break;
		case R.id.city_social_main_switchOrder:
			// listMode 0 shows the grid, 1 the list; both hold the same users.
			if (activity.listMode == 0) {
				activity.listMode = 1;
				activity.gridLayout.setVisibility(View.GONE);
				activity.listLayout.setVisibility(View.VISIBLE);
				activity.switchOrderButton.setImageResource(R.drawable.city_social_switch_grid);
			} else {
				activity.listMode = 0;
				activity.listLayout.setVisibility(View.GONE);
				activity.gridLayout.setVisibility(View.VISIBLE);
				activity.switchOrderButton.setImageResource(R.drawable.city_social_switch_list);
			}
			break;
		case R.id.city_social_main_floating:
			// Back to the top of the shown list.
			if (activity.listMode == 0) {
				activity.gridListView.setSelection(0);
			} else {
				activity.listView.setSelection(0);
			}
			break;
		default:
			break;
		}
	}
}

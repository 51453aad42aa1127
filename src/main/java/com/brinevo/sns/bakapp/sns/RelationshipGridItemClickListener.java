/*
 * Handles taps on the activity's grid. A tap on one of the first six cells that maps to a real
 * serviceList entry opens PersonalInfoDetailActivity for that account, with request code 2. Any
 * other cell opens MyFriendsActivity with the whole serviceList.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import java.io.Serializable;

final class RelationshipGridItemClickListener implements AdapterView.OnItemClickListener {

	final RelationshipActivity activity;

	RelationshipGridItemClickListener(RelationshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, final View view,
		final int position, long id) {
	    FriendInfo frd1;
		Intent intent;
		Bundle bundle;
		intent = new Intent(activity, PersonalInfoDetailActivity.class);
		bundle = new Bundle();
		frd1 = (FriendInfo) activity.friendGridHolder.getAdapter().getItem(position);
		// With 3 services, cells 0–2 are people and cell 3 is the trailing entry; position 3 fails
		// the size check and opens the full list.
		if ((position < 6) && position < activity.serviceList.size()) {
		    bundle.putString("accountid", frd1.accountId);
		    intent.putExtras(bundle);
		    activity.startActivityForResult(intent, 2);
		} else {
		    Bundle bundle1 = new Bundle();
	            bundle1.putSerializable("datalist",(Serializable) activity.serviceList);
	            bundle1.putString("title", "我的客服");
	            ActivityLauncher.launch(activity, MyFriendsActivity.class, bundle1);
		}
	}
}

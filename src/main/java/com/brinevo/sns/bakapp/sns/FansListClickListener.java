/*
 * Opens the fans screen when clicked: the activity's fansList is put into a Bundle under
 * "datalist", with a fixed title string, and MyFriendsActivity is started through
 * ActivityLauncher.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import java.io.Serializable;

final class FansListClickListener implements View.OnClickListener {

	final RelationshipActivity activity;

	FansListClickListener(RelationshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	    Bundle b = new Bundle();
	    b.putSerializable("datalist", (Serializable) activity.fansList);
	    b.putString("title", "我的粉丝");
	    ActivityLauncher.launch(activity, MyFriendsActivity.class, b);
	}
}

/*
 * Handles taps on the visitor list, split by isMine and position. On the user's own page, a tap on
 * one of the first six real visitors opens PersonalInfoDetailActivity with request code 2, and any
 * other tap opens the full visitorList in MyFriendsActivity. On another user's page, both cases
 * start a RelationshipLoadTask for activity.accountId on a new thread, whatever item was tapped.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.api.request.RelationshipLoadTask;

import java.io.Serializable;

final class RelationshipListItemClickListener implements AdapterView.OnItemClickListener {

	final RelationshipActivity activity;

	RelationshipListItemClickListener(RelationshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, final View view,
		final int position, long id) {
	    FriendInfo frd;
		Intent intent;
		Bundle bundle;
		// 进入用户信息显示界面
		intent = new Intent(activity, PersonalInfoDetailActivity.class);
		bundle = new Bundle();
		// accountId
		frd = (FriendInfo) activity.friendListHolder.getAdapter().getItem(position);
		if ((position < 6) && position < activity.visitorList.size()) {
		    if (activity.isMine) {
                bundle.putString("accountid", frd.accountId);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 2);
            } else {
                Thread relationshipTask = new Thread(new RelationshipLoadTask(activity.accountId));
                relationshipTask.start();
            }
		} else {
		    if (activity.isMine) {
	                Bundle b = new Bundle();
	                b.putSerializable("datalist",(Serializable) activity.visitorList);
	                b.putString("title", "谁看过我");
	                ActivityLauncher.launch(activity, MyFriendsActivity.class, b);
	            } else {
	                Thread relationshipTask = new Thread(new RelationshipLoadTask(activity.accountId));
	                relationshipTask.start();
	            }
		}
	}
}

/*
 * Opens MyFriendsActivity with the activity's viewers list when hasViewers is set, which
 * RelationshipHandler derives from the loaded account info. Otherwise it starts a
 * RelationshipLoadTask for the activity's accountId on a new thread.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.RelationshipLoadTask;

import java.io.Serializable;

/**
 * 跳转到谁看过我
 */
final class RelationshipFriendsClickListener implements View.OnClickListener
{
	final RelationshipActivity activity;

	RelationshipFriendsClickListener(RelationshipActivity relationshipactivity)
    {
        activity = relationshipactivity;
    }

    public final void onClick(View view)
    {
        if(activity.hasViewers)
        {
            Bundle bundle = new Bundle();
            bundle.putString("title", "\u8C01\u770B\u8FC7\u6211");
            bundle.putSerializable("datalist", (Serializable)activity.viewers);
            ActivityLauncher.launch(activity, MyFriendsActivity.class, bundle);
        } else
        {
            Thread thread = new Thread(new RelationshipLoadTask(activity.accountId));
            thread.start();
        }
    }
}

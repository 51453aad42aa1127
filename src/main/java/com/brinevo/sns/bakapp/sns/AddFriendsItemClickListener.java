/*
 * Opens PersonalInfoDetailActivity for a tapped row of the activity's friends list, passing that
 * row's account id as the "accountid" extra.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class AddFriendsItemClickListener implements AdapterView.OnItemClickListener{
    final AddFriendsActivity activity;
    AddFriendsItemClickListener(AddFriendsActivity activity)
    {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
            Intent intent=new Intent(this.activity,PersonalInfoDetailActivity.class);
            Bundle b=new Bundle();
                // The item is read back from the list view's adapter at the tapped position, so
                // the adapter's items must be FriendInfo or the cast throws.
                b.putString("accountid",
                        ((FriendInfo)this.activity.friendsListView.getAdapter().getItem(position)).accountId);
            intent.putExtras(b);
            this.activity.startActivity(intent);
    }
    
}

package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import alvoVan.max.request.GiftInfo;

final class GiftListItemClickListener implements AdapterView.OnItemClickListener{
final ArrayList<GiftInfo> gifts;
final GiftActvitiy activity;

GiftListItemClickListener(GiftActvitiy activity,ArrayList<GiftInfo> gifts)
{
    this.activity = activity;
    this.gifts = gifts;
}
public final void onItemClick(AdapterView<?> parent, View view,
        int position, long id) {
    // position indexes gifts directly, so this list must be in the same order as the adapter.
    // fillSendDialog runs before show() so the popup reflects this gift.
    this.activity.giftInfo= (GiftInfo)this.gifts.get(position);
    GiftActvitiy.fillSendDialog(this.activity);
    this.activity.sendDialog.show();
}
}

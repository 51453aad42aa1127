/*
 * Opens the photo view for a tapped uploaded picture. The position tag selects the TrendItem. Its
 * accountId and mediaUrl are put into a new Bundle on the adapter, which is then passed when
 * launching ReviewFriendsPhoto.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

/**
 * 点击上传的图片,查看好友图片
 */
final class PhotoClickListener implements View.OnClickListener {
	final FriendsTrendsAdapter adapter;
	PhotoClickListener(FriendsTrendsAdapter paramFriendsTrendsAdapter) {
		this.adapter = paramFriendsTrendsAdapter;
	}

	public final void onClick(View paramView) {
        this.adapter.bundle = new Bundle();
        // The key is the literal "accoutid", and whatever reads the bundle must use the same
        // string.
        this.adapter.bundle.putString("accoutid", ((TrendItem) this.adapter.items.get(Integer.parseInt(paramView.getTag().toString()))).accountId);
        this.adapter.bundle.putString("imageUrl", ((TrendItem) this.adapter.items.get(Integer.parseInt(paramView.getTag().toString()))).mediaUrl);
        
        ActivityLauncher.launch(this.adapter.activity, ReviewFriendsPhoto.class, this.adapter.bundle);
        
	}
}

/*
 * Applies the partner info delivered to the chat screen. The avatar comes from b() if set;
 * otherwise a Volley load of the c() URL is started and handled by AvatarLoadListener. d() becomes
 * the title when non-empty, and c() and d() are recorded in the recent-contact store under the
 * encoded jid.
 */
package com.brinevo.sns.bakapp.im;

import android.graphics.drawable.Drawable;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;

final class UserInfoCallback implements UserInfoListener {
	final ChatActivity activity;
	UserInfoCallback(ChatActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onUserInfo(org.b.b.a.m userinfo) {
		
		if(userinfo!=null){
			Drawable drawable=userinfo.b();
			final String avatarUrl=userinfo.c();
			// The default drawable is stored first and stays if neither b() nor the URL yields an
			// image. setFriendPortrait runs only when one does.
			activity.otherAvatarDrawable=activity.getResources().getDrawable(R.drawable.ic_default_human);
			if(drawable!=null){
				activity.otherAvatarDrawable=drawable;
				ChatActivity.setFriendPortrait(activity, activity.otherAvatarDrawable);
			}else{
				if(avatarUrl!=null&&!"".equals(avatarUrl)){
					ImageLoader imageLoader=VolleyTool.getInstance(activity.app).getmImageLoader();
					ImageLoader.ImageListener listener = new AvatarLoadListener(this,userinfo);
					imageLoader.get(avatarUrl, listener);
				}
			}
			if(userinfo.d()!=null&&!"".equals(userinfo.d())){
				activity.titleText.setText(userinfo.d());
			}
			String ownerId = AccountIdEncoder.encode(activity.jid);
			activity.messageStore.updateRecentContactInfo(ownerId, avatarUrl,userinfo.d());
		}
	}
}

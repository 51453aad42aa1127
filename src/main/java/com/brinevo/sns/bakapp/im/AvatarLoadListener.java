/*
 * Turns the bitmap from an avatar download started by UserInfoCallback into the chat partner's
 * avatar. Load errors are ignored, so the default drawable set earlier stays in place.
 */
package com.brinevo.sns.bakapp.im;

import android.graphics.drawable.BitmapDrawable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class AvatarLoadListener implements ImageLoader.ImageListener {
	final UserInfoCallback callback;
	final org.b.b.a.m userInfo;
	AvatarLoadListener(UserInfoCallback callback, org.b.b.a.m userInfo) {
		this.callback = callback;
		this.userInfo = userInfo;
	}
	@Override
	public final void onErrorResponse(VolleyError arg0) {
		
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer container, boolean arg1) {
		// Volley's ImageLoader may call onResponse before the download finishes, with no bitmap
		// yet, so only a real bitmap is applied.
		if(container!=null&&container.getBitmap()!=null){
			callback.activity.otherAvatarDrawable=new BitmapDrawable(container.getBitmap());
			ChatActivity.setFriendPortrait(callback.activity, callback.activity.otherAvatarDrawable);
			userInfo.a(callback.activity.otherAvatarDrawable);
		}
	}
}

/*
 * Main-thread handler for the gift screen: background tasks post their results here and each case
 * updates MyGiftActvitiy's adapters, icon or dialogs. A gift list result clears the first-load
 * flag, closes the loading and refresh dialogs and shows the gifts on success. A friend list
 * result opens MyFriendsActivity with the friends and the current gift, and closes the gift dialog
 * whatever the outcome.
 */
package com.brinevo.sns.bakapp.sns;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.request.FriendListResponse;
import alvoVan.max.api.request.GiftListTask;

import java.io.Serializable;
import java.util.List;

final class MyGiftHandler extends Handler {

	final MyGiftActvitiy activity;
	
	MyGiftHandler(MyGiftActvitiy activity){
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {

		switch (msg.what) {
			case 1:
				// One message refreshes both the noble and the common list.
				activity.nobleAdapter.notifyDataSetChanged();
				activity.commonAdapter.notifyDataSetChanged();
				break;
			case 2:
				// msg.obj must be a Drawable for this case, or the cast throws ClassCastException.
				Drawable bitmap = (Drawable)msg.obj;
				activity.giftIcon.setImageDrawable(bitmap);
				break;
				
			case 5200: {// 礼物列表请求

				MyGiftActvitiy.clearFirstLoad(activity);
				if (activity.loadingDialog != null) {
					// Dismissing a dialog whose window is gone can throw these exceptions; they
					// are printed so the result is still processed.
					try{
						if (activity.loadingDialog.isShowing())
							activity.loadingDialog.dismiss();
					}catch(WindowManager.BadTokenException | IllegalArgumentException e){
						e.printStackTrace();
					}
				}
				
				if (activity.refreshDialog != null) {
					try{
						if (activity.refreshDialog.isShowing())
							activity.refreshDialog.dismiss();
					}catch(WindowManager.BadTokenException | IllegalArgumentException e){
						e.printStackTrace();
					}
				}
				
				// Gifts are shown only on success; on failure the dialogs still close but the
				// lists stay as they were.
				GiftListTask responseGiftList = (GiftListTask)msg.obj;
				if (responseGiftList.isSuccess()) {
					activity.showGifts(responseGiftList);
				}
				
				
			}
			break;
			case 6528:
			{

				if (activity.loadingDialog != null) {
					try{
						if (activity.loadingDialog.isShowing())
							activity.loadingDialog.dismiss();
					}catch(WindowManager.BadTokenException | IllegalArgumentException e){
						e.printStackTrace();
					}
				}
				FriendListResponse friendListResponse = (FriendListResponse)msg.obj;
				if (friendListResponse.isSuccess()) {
					List dataList = friendListResponse.getFriends();
					// A successful response with a null list counts as having no friends and shows
					// a toast instead of opening the list.
					if (dataList != null) {
						Bundle bundle = new Bundle();
						// The list is cast to Serializable to fit in the Bundle, so getFriends
						// must return a serializable List or the cast throws.
						bundle.putSerializable("datalist", (Serializable)dataList);
						bundle.putString("title", "我的好友");
						bundle.putBoolean("sendingGift", true);
						bundle.putBoolean("isDonationOrSending", true);
						bundle.putSerializable("giftBean", activity.giftInfo);
						ActivityLauncher.launch(activity, MyFriendsActivity.class,bundle);
					}else{
						new ToastMessage(activity, "您暂时还未有好友，快去发现吧！！");
					}
				}else{
					// No failure toast is shown once the activity is finishing.
					if (!activity.isFinishing())
						new ToastMessage(activity, "获取好友列表失败，请稍后重试");
				}
				// Runs on success and failure alike, so the gift dialog closes whatever the
				// outcome; giftDialog must not be null here.
				activity.giftDialog.dismiss();
			}
			break;
			default:
				break;
		}

	}
}

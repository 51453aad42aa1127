/*
 * Main-thread handler for the photo viewer, receiving results that background requests post to
 * MyPhotosActivity. An account info result loads the photo list and opens it at the photo matching
 * the launch intent's imageUrl. Photo operation and delete results close the loading dialog and
 * report the outcome; a successful delete removes the photo from both the flipper and the list,
 * fixes position and title, then either requests the next photo's comment count or, with none
 * left, resets the user's head picture and finishes. Message 1 redraws the view it carries.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.request.AlbumCommentCountRequest;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.PhotoOperationResponse;
import alvoVan.max.services.album.model.PhotoItem;

import alvoVan.max.project.im.MaxApplication;

final class PhotosHandler extends Handler {

	final MyPhotosActivity activity;
	
	PhotosHandler(MyPhotosActivity activity){
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				View view = (View)msg.obj;
				view.postInvalidate();
				break;
			case 4656:
				if (activity.loadingDialog != null) {
					// The dialog may already be detached from its window; these exceptions are
					// printed so the result still gets handled.
					try{
						if (activity.loadingDialog.isShowing())
							activity.loadingDialog.dismiss();
					}catch(WindowManager.BadTokenException | IllegalArgumentException e){
						e.printStackTrace();
					}
				}
				AccountInfoTask accountInfoRespons = (AccountInfoTask)msg.obj;
				if (accountInfoRespons.isSuccess() && accountInfoRespons != null) {
					activity.photos = accountInfoRespons.getPhotos();
					// The launch intent must carry extras with an "imageUrl" string, or this line
					// throws.
					String imageUrl = activity.getIntent().getExtras().getString("imageUrl");
					int selected = 0;
					// Picks the last photo whose URL is a prefix of imageUrl: with photos "a/1"
					// and "a/1x" and imageUrl "a/1x?s=2", both match and index 1 is chosen; with
					// no match the viewer opens at 0.
					for (int i = 0; i < activity.photos.size(); i++) {
						if (imageUrl.startsWith(((PhotoItem) activity.photos.get(i)).imageUrl))
							selected = i;
					}
					activity.showPhotos(selected);
				}
				break;
			//专辑评论总数量
			case 6432:
				AlbumCommentCountRequest albumCommentCountRequest = (AlbumCommentCountRequest)msg.obj;
				if (activity.loadingDialog != null) {
					try{
						if (activity.loadingDialog.isShowing())
							activity.loadingDialog.dismiss();
					}catch(WindowManager.BadTokenException | IllegalArgumentException e){
						e.printStackTrace();
					}
				}
				albumCommentCountRequest.isSuccess();
				break;
			case 5216:
				PhotoOperationResponse photoOperationResponse = (PhotoOperationResponse)msg.obj;
				if (activity.loadingDialog != null) {
					try{
						if (activity.loadingDialog.isShowing())
							activity.loadingDialog.dismiss();
					}catch(WindowManager.BadTokenException | IllegalArgumentException e){
						e.printStackTrace();
					}
				}
				if (photoOperationResponse.isSuccess()) {
					// markChanged runs only on success; the server's message is toasted either
					// way.
					MyPhotosActivity.markChanged(activity);
					new ToastMessage(activity, photoOperationResponse.getMessage());
				}else{
					new ToastMessage(activity, photoOperationResponse.getMessage());
				}
				break;
				
			case 5232://删除图片结果
				PhotoOperationResponse deleteResponse = (PhotoOperationResponse)msg.obj;
				if (activity.loadingDialog != null) {
					try{
						if (activity.loadingDialog.isShowing())
							activity.loadingDialog.dismiss();
					}catch(WindowManager.BadTokenException | IllegalArgumentException e){
						e.printStackTrace();
					}
				}
				if (deleteResponse.isSuccess()) {
					MyPhotosActivity.markChanged(activity);
					// Removal happens only when the list is not empty, and the flipper and list
					// are trimmed at the same index so they stay aligned.
					if (activity.photos.size() > 0) {
						activity.flipper.removeViewAt(activity.position);
						activity.photos.remove(activity.position);
						// Example: with 3 photos, deleting position 2 leaves 2; i equals size, and the
						// flipper already shows the new last photo, so the position steps back to it
						// and shows "2/2". Deleting position 0 shows "1/2".
						int i = activity.position;
						if (i == activity.photos.size()){
							activity.position = i - 1;
							activity.titleText.setText(i + "/" + activity.photos.size());
						}
						else{
							activity.titleText.setText((i + 1) + "/" + activity.photos.size());
						}
						// With photos left, the comment count is requested for the photo now at
						// position, keyed by its flipper view id.
						if (activity.photos.size() > 0) {
							new Thread(new AlbumCommentCountRequest(activity.handler,activity.flipper.getChildAt(activity.position).getId() + "")).start();
							
						} else {
							// After the last photo is deleted, the current user's head picture
							// falls back to a default by gender, "0" giving the boy drawable and
							// any other value the girl drawable, then the activity closes through
							// finishWithResult.
							if(MaxApplication.getInstance().getCurrentUser()!=null){
								if(MaxApplication.getInstance().getCurrentUser().getGender().equals("0")){
									MaxApplication.getInstance().getCurrentUser().setHeadDrawable(activity.getResources().getDrawable(R.drawable.contact_head_boy));
								}else{
									MaxApplication.getInstance().getCurrentUser().setHeadDrawable(activity.getResources().getDrawable(R.drawable.contact_head_girl));
								}
							}
							MyPhotosActivity.finishWithResult(activity);
						}
					}
				}
				else
					new ToastMessage(activity, deleteResponse.getMessage());
				break;
			}
	}

}

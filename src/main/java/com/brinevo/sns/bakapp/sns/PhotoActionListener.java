/*
 * Routes the buttons on the photo viewer: comment opens CommentActivity for the current photo,
 * review runs a photo operation in the background, and delete asks for confirmation before
 * DeleteConfirmListener runs it. Each path identifies the photo by the id of the flipper view at
 * MyPhotosActivity's current position.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.api.request.PhotoOperationResponse;

final class PhotoActionListener implements View.OnClickListener {

	final MyPhotosActivity activity;
	
	PhotoActionListener(MyPhotosActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.comment:
			{
				Intent intent = new Intent(activity, CommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("albumid", activity.flipper.getChildAt(activity.position).getId() + "");
				// The title text, which the photo handler sets to a "current/total" string such as
				// "2/3", is passed as the photo index.
				bundle.putString("photoindex", activity.titleText.getText().toString());
				bundle.putBoolean("isFromMe", true);
				intent.putExtras(bundle);
				// Request code 3 lets the activity tell this result apart in onActivityResult.
				activity.startActivityForResult(intent, 3);
			}
				break;
			case R.id.review_photo:
				activity.loadingDialog = DialogHelper.showLoading(activity, true, "正在获取数据...");
				// Sends operation code 1, where deletion sends 2; the result returns through
				// activity.handler.
				PhotoOperationResponse response = new PhotoOperationResponse(activity.handler, activity.flipper.getChildAt(activity.position).getId() + "",1);
				new Thread(response).start();
				break;
			case R.id.sava_photo:
				// Only the positive button acts; the null listener on the negative button just
				// closes the dialog.
				new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("确定删除此图片？").setPositiveButton("确定", new DeleteConfirmListener(PhotoActionListener.this)).setNegativeButton("取消", null).show();
			default:
				break;
		}
	}
}

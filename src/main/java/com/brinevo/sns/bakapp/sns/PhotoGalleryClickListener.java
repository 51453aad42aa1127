/*
 * Handles a tap on gallery position pos. Positions inside MeActivity.friendList open the photo
 * viewer at that index, started for a result with request code 5. The position just past the end
 * is the add-photo tile: it checks external storage, then shows a two-item list dialog whose
 * choice goes to the activity's handler with code 4.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import java.io.Serializable;

/**
 * 相册点击事件
 */
final class PhotoGalleryClickListener implements IntCallback {
	final MeActivity activity;

	PhotoGalleryClickListener(MeActivity meActivity) {
		activity = meActivity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void accept(int pos) {
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		// The static friendList is cast to Serializable, so its runtime type must implement it;
		// otherwise the ClassCastException is caught below.
		bundle.putSerializable("List", (Serializable) MeActivity.friendList);
		try {
			// E.g. with 3 photos, pos 0 to 2 open the viewer and pos 3 is the add tile.
			if (pos < MeActivity.friendList.size()) {// 照片浏览
				bundle.putInt("index", pos);
				i.putExtras(bundle);
				i.setClass(activity, MyPhotosActivity.class);
				activity.startActivityForResult(i, 5);

			} else { // 添加照片 判断是否有SD卡

				String sdStatus = Environment.getExternalStorageState();
				// Without mounted external storage, only a toast is shown and no dialog opens.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
					new ToastMessage(activity, "请插入SD卡");
				} else {
					DialogHelper.showListDialog(activity, activity.handler, "添加图片", new String[] { "拍照", "相册图片" }, 4);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

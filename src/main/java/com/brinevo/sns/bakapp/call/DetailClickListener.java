package com.brinevo.sns.bakapp.call;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.sns.CommentActivity;
import com.brinevo.sns.bakapp.sns.PersonalInfoDetailActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.PhotoOperationResponse;
import alvoVan.max.services.album.model.PhotoItem;

import java.io.Serializable;

/**
 * The buttons of PersonalHeadDetail; each acts on the flipper child at currentIndex, whose id is
 * the picture id. The delete confirmation comes back to onClick(DialogInterface, int).
 */
final class DetailClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final PersonalHeadDetail detail;

	DetailClickListener(PersonalHeadDetail detail) {
		this.detail = detail;
	}

	private String currentId() {
		return "" + detail.flipper.getChildAt(detail.currentIndex).getId();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 查看所有
		case R.id.tl_RightBtn:
			Intent all = new Intent(detail, PersonalPhotoList.class);
			Bundle list = new Bundle();
			list.putSerializable("List", (Serializable) detail.pictures);
			all.putExtras(list);
			detail.startActivityForResult(all, 2);
			break;
		case R.id.comment:
			Intent intent = new Intent(detail, CommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("albumid", currentId());
			bundle.putString("photoindex", detail.titleText.getText().toString());
			bundle.putBoolean("isFromMe", true);
			intent.putExtras(bundle);
			detail.startActivityForResult(intent, 3);
			break;
		case R.id.lookInfo:
			Bundle info = new Bundle();
			info.putString("accountid", ((PhotoItem) detail.pictures.get(0)).accountId);
			ActivityLauncher.launch(detail, PersonalInfoDetailActivity.class, info);
			break;
		case R.id.setIcon:
			detail.progressBar.setVisibility(View.VISIBLE);
			new Thread(new PhotoOperationResponse(detail.handler, currentId(), 1)).start();
			break;
		case R.id.delIcon:
			new AlertDialog.Builder(detail).setTitle("温馨提示").setMessage("确定删除此图片？")
					.setPositiveButton("确定", this).setNegativeButton("取消", null).show();
			break;
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		detail.progressBar.setVisibility(View.VISIBLE);
		new Thread(new PhotoOperationResponse(detail.handler, currentId(), 2)).start();
	}

}

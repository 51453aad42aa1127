package com.brinevo.sns.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.sns.RefreshImageView;

import alvoVan.max.api.request.PhotoOperationResponse;
import alvoVan.max.request.AlbumCommentCountRequest;
import alvoVan.max.services.album.model.PhotoItem;

/**
 * Handles results for PersonalHeadDetail: 1 a loaded picture, 6432 the comment count of the
 * shown picture, 5216 set as avatar, 5232 delete.
 */
final class DetailHandler extends Handler {

	final PersonalHeadDetail detail;

	DetailHandler(PersonalHeadDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ImageLoader.ImageContainer container = (ImageLoader.ImageContainer) msg.obj;
			View view = detail.flipper.findViewWithTag(container.getRequestUrl());
			if (view != null) {
				((RefreshImageView) view).setBitmap(container.getBitmap());
			}
			break;
		case 6432:
			detail.progressBar.setVisibility(View.GONE);
			AlbumCommentCountRequest countRequest = (AlbumCommentCountRequest) msg.obj;
			if (countRequest.isSuccess()) {
				detail.commentCountText.setText(countRequest.getCommentCount());
			}
			break;
		case 5216:
			detail.progressBar.setVisibility(View.GONE);
			PhotoOperationResponse setResponse = (PhotoOperationResponse) msg.obj;
			if (setResponse.isSuccess()) {
				PersonalHeadDetail.markResultChanged(detail);
			}
			new ToastMessage(detail, setResponse.getMessage());
			break;
		case 5232:
			detail.progressBar.setVisibility(View.GONE);
			PhotoOperationResponse deleteResponse = (PhotoOperationResponse) msg.obj;
			if (!deleteResponse.isSuccess()) {
				new ToastMessage(detail, deleteResponse.getMessage());
				break;
			}
			PersonalHeadDetail.markResultChanged(detail);
			// The flipper is not in list order, so the list entry is found by the view's id.
			int id = detail.flipper.getChildAt(detail.currentIndex).getId();
			for (int i = 0; i < detail.pictures.size(); i++) {
				if (Integer.parseInt(((PhotoItem) detail.pictures.get(i)).id) == id) {
					detail.pictures.remove(i);
					break;
				}
			}
			detail.flipper.removeViewAt(detail.currentIndex);
			if (detail.pictures.size() == 0) {
				PersonalHeadDetail.finishWithResult(detail);
				break;
			}
			if (detail.currentIndex == detail.pictures.size()) {
				detail.currentIndex--;
			}
			detail.flipper.setDisplayedChild(detail.currentIndex);
			detail.titleText.setText((detail.currentIndex + 1) + "/" + detail.pictures.size());
			detail.progressBar.setVisibility(View.VISIBLE);
			new Thread(new AlbumCommentCountRequest(detail.handler,
					"" + detail.flipper.getChildAt(detail.currentIndex).getId())).start();
			break;
		}
	}

}

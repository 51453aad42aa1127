/*
 * Dialog button listener that starts an album request on a new thread and shows a loading dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.AlbumRequest;

final class LoadDataOnClickListener implements DialogInterface.OnClickListener {

    final CommentHandler owner;

    LoadDataOnClickListener(CommentHandler handler) {
        owner = handler;
    }

    @Override
	public final void onClick(DialogInterface dlg, int whichButton) {
        new Thread(new AlbumRequest(owner.activity.handler, owner.activity.albumId)).start();
        // Setting loaded means a later dismissal handled by CommentDismissListener will close the
        // activity.
        owner.activity.loaded = true;
        owner.activity.loadingDialog = DialogHelper.showLoading(owner.activity, true, "正在获取数据，请稍候");
    }
}

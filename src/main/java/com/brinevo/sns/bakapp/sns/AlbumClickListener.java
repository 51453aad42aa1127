/*
 * Looks up the photos of the account that owns the clicked TrendItem on a background thread, so
 * that MessageHandler can find which album the clicked image belongs to.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import alvoVan.max.api.request.AccountInfoTask;
import com.brinevo.sns.bakapp.data.DialogHelper;

final class AlbumClickListener implements View.OnClickListener{
    final PersonalInfoDetailActivity activity;

    AlbumClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // pendingText keeps the clicked image URL for MessageHandler's case 4672, which compares
        // it with the fetched photo URLs.
        activity.pendingText = ((TrendItem) v.getTag()).imageUrl;
        activity.loadingDialog = DialogHelper.showLoading(activity, true, "正在获取数据...");
        Thread getAlbumThread = new Thread(
                new AccountInfoTask(activity.handler, "accountid:" + ((TrendItem) v.getTag()).userId, 4672));
        getAlbumThread.start();
    }
}

/*
 * Only the author of a trend can open its meteor list. When the tagged TrendItem's accountId
 * equals the logged-in id from AccountPrefs, a MeteorListRequest runs in the background and
 * MessageHandler reads its result under 6416. Anyone else gets an explanatory dialog instead.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.MeteorListRequest;

final class PhotoOwnerClickListener implements View.OnClickListener {
    final PersonalInfoDetailActivity activity;

    PhotoOwnerClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrendItem trendItem = (TrendItem) v.getTag();
        // The tag must be a TrendItem with a non-null accountId, or the cast or the equals call
        // throws.
        if (trendItem.accountId.equals(AccountPrefs.getAccountId())) {
            activity.loadingDialog = DialogHelper.showLoading(activity, true, "正在获取数据...");
            Thread getMeteorListThread = new Thread(new MeteorListRequest(activity.handler, trendItem.trendId));
            getMeteorListThread.start();
        } else {
            DialogHelper.showDialog(activity, null, "提示", "该选项需要流星雨的发起者才能查看，赶快去发流星雨吧，还有机会认识更多的美女帅哥哦！",
                    "我知道了", null, -2, -1, null);
        }
    }
}

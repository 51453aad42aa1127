/*
 * Handles a tap on a meteor trend. The position tag selects the TrendItem. If its accountId equals
 * the account id in AccountPrefs, a loading dialog is shown and a background MeteorListRequest is
 * started with the trend's id and the activity's handler. Any other user gets an information
 * dialog instead of the list.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.MeteorListRequest;

/**
 * 流星雨的点击监听
 * 
 */
final class MeteorClickListener implements View.OnClickListener {
    final FriendsTrendsAdapter adapter;
    
    MeteorClickListener(FriendsTrendsAdapter paramFriendsTrendsAdapter)
    {
        this.adapter = paramFriendsTrendsAdapter;
    }

    public final void onClick(View paramView) {
    	// The tag is the row position that getView set for meteor rows.
    	TrendItem trendItem = (TrendItem) adapter.items.get(Integer.parseInt(paramView.getTag().toString()));
    	//先判断是不是自己发的流星雨
		if (trendItem.accountId.equals(AccountPrefs.getAccountId())) {
    		adapter.activity.loadingDialog = DialogHelper.showLoading(adapter.activity, true, "正在获取数据...");
    		new Thread(new MeteorListRequest(adapter.activity.handler, trendItem.trendId)).start();
    	}else {
    		DialogHelper.showDialog(adapter.activity, null, "提示", "该选项需要流星雨的发起者才能查看，赶快去发流星雨吧，还有机会认识更多的美女帅哥哦！",
					"我知道了", null, -2, -1, null);
		}
    }
}

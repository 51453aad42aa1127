/*
 * Handles a tap on the picture of a comment trend. It reads the row position from the view's tag
 * and stores that row's mediaUrl in the activity's accountId field. It then shows a loading dialog
 * and starts a background AccountInfoTask that is given the activity's handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.api.request.AccountInfoTask;

/**
 * 点击被评论的图片,记下图片地址并请求该动态对应账户的信息
 */
final class AccountDataClickListener implements View.OnClickListener {
	final FriendsTrendsAdapter adapter;

	AccountDataClickListener(FriendsTrendsAdapter paramFriendsTrendsAdapter) {
		this.adapter = paramFriendsTrendsAdapter;
	}

	public final void onClick(View paramView) {
		// The tag holds the row position that getView set, so parseInt maps the tapped view back
		// to its TrendItem in adapter.items.
		adapter.activity.accountId = ((TrendItem) adapter.items.get(Integer.parseInt(paramView.getTag().toString()))).mediaUrl;
		this.adapter.activity.loadingDialog = DialogHelper.showLoading(this.adapter.activity, true, "正在获取数据...");
		// The request string is the row's actionText prefixed with "accountid:", and 4672 is
		// passed to the task unchanged.
		new Thread(new AccountInfoTask(this.adapter.activity.handler,"accountid:" + ((TrendItem) this.adapter.items.get(Integer.parseInt(paramView.getTag().toString()))).actionText,
						4672)).start();
	}
}

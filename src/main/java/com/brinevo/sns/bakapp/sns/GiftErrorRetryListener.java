/*
 * Positive button of the gift-list error dialog: it reruns GiftListRequest for the same giftId on
 * a new thread and shows a cancelable loading dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.GiftListRequest;

final class GiftErrorRetryListener implements android.content.DialogInterface.OnClickListener{
		final GiftHandler handler;
		GiftErrorRetryListener(GiftHandler handler)
		{
			this.handler = handler;
		}
		public final void onClick(DialogInterface dialog, int which) {
			GiftListRequest getGift = new GiftListRequest(handler.activity.handler, true,handler.activity.giftId);
			Thread thread = new Thread(getGift);
			thread.start();
			// While hasAccount is true, GiftDismissListener finishes the activity on a dismiss;
			// GiftHandler clears the flag when the reply arrives.
			handler.activity.hasAccount=true;
			handler.activity.progressDialog = DialogHelper.showLoading(handler.activity, true, "正在获取数据...");
	     }
}

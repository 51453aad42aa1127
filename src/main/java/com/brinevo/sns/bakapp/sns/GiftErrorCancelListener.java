/*
 * Negative button of the gift-list error dialog built in GiftHandler: it finishes the gift
 * activity instead of retrying the load.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class GiftErrorCancelListener implements android.content.DialogInterface.OnClickListener{
		final GiftHandler handler;
		GiftErrorCancelListener(GiftHandler handler)
		{
			this.handler = handler;
		}
		public final void onClick(DialogInterface dialog, int which) {
			handler.activity.finish();
	     }
}

/*
 * Retry button of the category-failure dialog. It starts a new GiftListRequest on a background
 * thread, passing the activity's handler and an empty string. It then shows a loading dialog and
 * stores it in the activity's loadingDialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.request.GiftListRequest;

final class RetryCategoryListener implements DialogInterface.OnClickListener
{
    final GreatGiftHandler handler;
    
    RetryCategoryListener ( GreatGiftHandler handler )
    {
        this.handler = handler;
    }
    
    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        GiftListRequest req = new GiftListRequest( handler.activity.handler, false, "" );
        Thread thread = new Thread( req );
        thread.start();
        handler.activity.loadingDialog = DialogHelper.showLoading( handler.activity, true, "正在获取数据..." );
    }
}

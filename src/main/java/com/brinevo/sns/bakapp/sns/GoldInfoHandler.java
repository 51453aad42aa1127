/*
 * Main-thread handler for a gold-management screen that reacts to two message codes, each carrying
 * a response object in msg.obj. Code 5984 renders the account's balance, bonus gold and silver
 * beans as orange HTML into goldNumText; when the request failed, each figure shows 未知 in red.
 * Code 6192 first dismisses any loading dialog. It then either opens BuyGoldApp for a result,
 * passing the two rates and the item list from the response, or shows the response's message in a
 * dialog. Any other code is ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.AppConfig;
import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.BuyGoldResponse;

import java.io.Serializable;

final class GoldInfoHandler extends Handler
{
    final GoldManagerApp app;
    
    GoldInfoHandler( GoldManagerApp app )
    {
        super();
        this.app = app;
    }
    
    @Override
    public final void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            case 5984:
            {
                AccountInfoRequest ai = (AccountInfoRequest)msg.obj;
                String info = "";
                if( ai.isSuccess() )
                {
                    info =  "<font color='#ff6600'>"
                            + "本金"
                            + ai.getBalance()
                            + ",赠送金"
                            + ai.getBonusGold()
                            + ","
                            + "银豆"
                            + ai.getSilverBeans()
                            + "</font>";
                }
                else
                {
                    info = "<font color='#ff6600'>"
                            + "本金"
                            + "</font><font color='red'>未知</font><font color='#ff6600'>,赠送金</font><font color='red'>未知</font><font color='#ff6600'>,"
                            + "银豆"
                            + "</font><font color='red'>未知</font>";
                }
                app.goldNumText.setText( Html.fromHtml( info ) );
                break;
                
            }
            case 6192:
            {
                // The dismiss is wrapped so that a BadTokenException from the window manager is
                // printed and does not stop the response below from being handled.
                if ( app.loadingDialog != null )
                {
                    try
                    {
                        if ( app.loadingDialog.isShowing() ) app.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                BuyGoldResponse res = (BuyGoldResponse)msg.obj;
                if( res.isSuccess() )
                {
                    Bundle data = new Bundle();
                    data.putInt( AppConfig.priRateKey, res.getPriRate() );
                    data.putInt( AppConfig.preRateKey, res.getPreRate() );
                    // The list is cast to Serializable to fit into the Bundle; a list type that
                    // does not implement Serializable would throw ClassCastException here.
                    data.putSerializable( AppConfig.listKey, (Serializable)res.getList() );
                    Intent intent = new Intent( app.context, BuyGoldApp.class );
                    intent.putExtras( data );
                    // Request code 0, so the result comes back through the standard
                    // onActivityResult callback of app.
                    app.startActivityForResult( intent, 0 );
                }
                else
                {
                    DialogHelper.showDialog( app.context, null, null, res.getResultMessage(), null, null, -2, -1, null );
                }
                break;
            }
        }
    }
}

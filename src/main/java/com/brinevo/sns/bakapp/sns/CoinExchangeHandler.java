/*
 * Handles the messages of the coin exchange screen on the looper thread it was created on. Most
 * codes first close the activity's loadingDialog, then open the charge list, launch BuyGoldApp
 * from a purchase response, show a request's result, or show the account figures. Code 8976 puts a
 * recharge prompt into the shared loadingDialog field, and that prompt's buttons post codes 3 and
 * 4 back to this handler. A 6208 result also starts an AccountInfoRequest on a new thread that
 * reports to activity.handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.data.AppConfig;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.BuyGoldResponse;
import alvoVan.max.api.request.TemplateRequest;

import java.io.Serializable;

final class CoinExchangeHandler extends Handler
{

    /**
     * Gives access to loadingDialog, context and handler, all read and written on this handler's
     * thread.
     */
    final CoinExchangeActivity activity;

    public final void handleMessage(Message message)
    {

        switch(message.what)
        {
        case 3: // recharge button of the prompt shown for 8976
        	// If the window is already gone, dismiss can throw these exceptions; printing them
        	// keeps the rest of the case running.
        	LoadingDialog loadingDialog1 = activity.loadingDialog;
            if(loadingDialog1 != null)
                try {
                    if(loadingDialog1.isShowing())
                    	loadingDialog1.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            
            // Launches the charge list without a Bundle.
            ActivityLauncher.launch(activity, SnsChargeListApp.class, null);
            break; 
            
        case 6192: // buy gold response
        	LoadingDialog loadingDialog2 = activity.loadingDialog;
            if(loadingDialog2 != null)
                try
                {
                    if(loadingDialog2.isShowing())
                    	loadingDialog2.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            
            // For this code obj holds a BuyGoldResponse; any other type makes the cast throw.
            BuyGoldResponse buyGoldResponse = (BuyGoldResponse)message.obj;
            
            if(buyGoldResponse.isSuccess())
            {
                Bundle bundle = new Bundle();
                // Rates and list are stored under the AppConfig keys; request code 0 routes the
                // result to the activity's onActivityResult.
                bundle.putInt(AppConfig.priRateKey, buyGoldResponse.getPriRate());
                bundle.putInt(AppConfig.preRateKey, buyGoldResponse.getPreRate());
                // The list has to be Serializable to go into the Bundle.
                bundle.putSerializable(AppConfig.listKey, (Serializable)buyGoldResponse.getList());
                Intent intent = new Intent(activity, BuyGoldApp.class);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
            } else
            {
            	// If the purchase fails, only the response message is shown.
            	DialogHelper.showDialog(activity, null, null, buyGoldResponse.getMessage(), null, null, -2, -1, null);
            }
            break;
        case 6208: // request result, then reload the account info
            LoadingDialog loadingDialog = activity.loadingDialog;
            if(loadingDialog != null)
                try
                {
                    if(loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            TemplateRequest dateResponse = (TemplateRequest)message.obj;
            if(dateResponse.isSuccess())
            {
                // A successful response with its own dialog shows that dialog; otherwise its
                // message is shown, as for a failure.
                if(dateResponse.getDialog() == null)
                {
                    DialogHelper.showDialog(activity.context, null, null, dateResponse.getMessage(), null, null, -2, -1, null);
                } else
                {
                    dateResponse.getDialog().show(activity.context);
                }
            } else
            {
                DialogHelper.showDialog(activity.context, null, null, dateResponse.getMessage(), null, null, -2, -1, null);
            }
            (new Thread(new AccountInfoRequest(activity.handler))).start();
            // The account refresh just above runs for success and failure alike; return works like
            // break here because the switch ends the method.
            return;

        case 8976: // show the recharge prompt
            LoadingDialog loadingDialog3 = activity.loadingDialog;
            if(loadingDialog3 != null)
                try
                {
                    if(loadingDialog3.isShowing())
                    	loadingDialog3.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            // Stored as loadingDialog so that codes 3 and 4 close it. "去充值" ("go recharge") sends
            // 3 and "取消" ("cancel") sends 4 to this handler; the body text is the "info" string of
            // the message's Bundle.
            activity.loadingDialog = DialogHelper.showDialog(activity, this, "温馨提示", message.getData().getString("info"), "去充值", "取消", 3, 4, null);
            break;
            
        case 5984: // account info loaded
        	AccountInfoRequest request = (AccountInfoRequest)message.obj;
            if(request.isSuccess())
            {
            	// A failed request shows empty strings for all three figures.
            	CoinExchangeActivity.showAccountInfo(activity, request.getBalance(), request.getBonusGold(), request.getSilverBeans());
            } else
            {
                CoinExchangeActivity.showAccountInfo(activity, "","","");
            }
            break;
        case 4: // cancel button of the recharge prompt
            LoadingDialog amountDialog = activity.loadingDialog;
            if(amountDialog != null)
                try
                {
                    if(amountDialog.isShowing())
                    	amountDialog.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            break;
        }
       
    }

    /**
     * super() uses the calling thread's looper, so construction must happen on a thread with a
     * looper.
     */
    CoinExchangeHandler(CoinExchangeActivity CoinExchangeActivity)
    {
        super();
        activity = CoinExchangeActivity;
    }
}

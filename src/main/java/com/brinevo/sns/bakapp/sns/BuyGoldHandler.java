/*
 * Receives request results on the thread that owns this Handler and reacts for a BuyGoldApp. For
 * each of two message codes it first closes the activity's loading dialog if it is showing. It
 * then casts message.obj to the result type for that code and either shows the returned template
 * in the activity's context or opens an error dialog. The two branches differ in the result type
 * and in what happens on a success that has no template. Any other code is ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.api.request.ResponseBase;
import alvoVan.max.api.request.TemplateRequest;

/**
 * 购买成功接收信息
 */
final class BuyGoldHandler extends Handler
{
	final BuyGoldApp activity;

	BuyGoldHandler(BuyGoldApp buygoldapp)
    {
        activity = buygoldapp;
    }
	
   public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Code 6208 expects a TemplateRequest in obj. A success without a template and a failure
        // both end in the same error dialog, which carries getErrorMessage().
        case 6208: 
        	
            LoadingDialog loadingdialog1 = activity.progressDialog;
            if(loadingdialog1 != null)
            {
                // Dismiss can throw BadTokenException or IllegalArgumentException when the
                // dialog's window is already gone. These are only printed, and the result below is
                // still handled.
                try
                {
                    if(loadingdialog1.isShowing())
                        loadingdialog1.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            }
            TemplateRequest templaterequest1 = (TemplateRequest)message.obj;
            if(templaterequest1.isSuccess())
            {
                if(templaterequest1.getTemplate() == null)
                {
                    DialogHelper.showDialog(activity.context, null, null, templaterequest1.getErrorMessage(), null, null, -2, -1, null);
                } else
                {
                    templaterequest1.getTemplate().show(activity.context);
                }
            } else
            {
                DialogHelper.showDialog(activity.context, null, null, templaterequest1.getErrorMessage(), null, null, -2, -1, null);
            }
            break;

        // Code 6224 expects a ResponseBase. Unlike 6208, a success without a template shows
        // nothing at all, and only a failure opens the error dialog.
        case 6224: 
        	
            LoadingDialog loadingdialog = activity.progressDialog;
            if(loadingdialog != null)
            {
                try
                {
                    if(loadingdialog.isShowing())
                        loadingdialog.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception1)
                {
                    badtokenexception1.printStackTrace();
                }
            }
            ResponseBase responsebase = (ResponseBase)message.obj;
            if(responsebase.isSuccess())
            {
                if(responsebase.getTemplate() != null)
                {
                    responsebase.getTemplate().show(activity.context);
                }
            } else
            {
                DialogHelper.showDialog(activity.context, null, null, responsebase.getErrorMessage(), null, null, -2, -1, null);
            }
            break;
        default:
        }
    }
}

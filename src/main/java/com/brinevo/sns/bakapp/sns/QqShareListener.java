/*
 * Callback from the Tencent share SDK for a share started in MeActivity. Completion is logged and
 * followed by a ShareRequest run on a new thread with activity.handler, the result type that
 * MeHandler's 8832 branch reads; an error dismisses the loading dialog, logs and shows a toast;
 * cancel does nothing.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.WindowManager;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.request.ShareRequest;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QqShareListener
    implements IUiListener
{
    final MeActivity activity;

    QqShareListener(MeActivity meactivity)
    {
        activity = meactivity;
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onComplete(Object obj)
    {
        // obj is cast to JSONObject, so a completion payload of any other type throws here before
        // the request starts.
        AppLog.info((new StringBuilder("\u5206\u4EAB\u6210\u529F====>")).append(((JSONObject)obj).toString()).toString());
        (new Thread(new ShareRequest(activity.handler))).start();
    }

    @Override
    public final void onError(UiError uierror)
    {
        LoadingDialog loadingdialog = activity.loadingDialog;
        if(loadingdialog != null)
            try
            {
                if(loadingdialog.isShowing())
                    loadingdialog.dismiss();
            }
            catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
            {
                badtokenexception.printStackTrace();
            }
        AppLog.info((new StringBuilder("\u5206\u4EAB\u5931\u8D25====>")).append(uierror.toString()).toString());
        new ToastMessage(activity, "\u5206\u4EAB\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5~");
    }
}

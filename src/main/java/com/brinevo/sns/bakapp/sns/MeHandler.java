/*
 * Message handler for MeActivity that turns background results into screen updates: avatar capture
 * and upload, account info, gifts, gold balances, share data and share results, each under its own
 * what code. It shares two pieces of state with the activity: loadingDialog, which most branches
 * dismiss before showing something else, and helperReady, which most branches clear so that
 * LoadingDismissListener does not navigate when the dialog is dismissed here. Upload success
 * starts a new account info request, and the 4656/4640 branch reads an AccountInfoTask as its
 * result.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.call.UploadAvatarTask;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.GiftListTask;
import alvoVan.max.request.DataSyncTask;
import alvoVan.max.request.ShareRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

final class MeHandler extends Handler
{
    final MeActivity activity;

    MeHandler(MeActivity meactivity)
    {
        activity = meactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        case 1:
        {
            // helperReady is cleared before the dismissal so LoadingDismissListener does not start
            // CitySocialFriendActivity.
            activity.helperReady = false;
            LoadingDialog loadingdialog4 = activity.loadingDialog;
            if(loadingdialog4 != null)
                try
                {
                    if(loadingdialog4.isShowing())
                        loadingdialog4.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            // A new loading dialog replaces the dismissed one while account info reloads on a
            // separate thread, keyed by "accountid:" plus the stored account id.
            activity.loadingDialog = DialogHelper.showLoading(activity, true, "\u6B63\u5728\u83B7\u53D6\u6570\u636E...");
            (new Thread(new AccountInfoTask(activity.handler, (new StringBuilder("accountid:")).append(AccountPrefs.getAccountId()).toString()))).start();
            new ToastMessage(activity, "\u4E0A\u4F20\u6210\u529F\uFF0C\u7167\u7247\u6B63\u5728\u5BA1\u6838\u4E2D\uFF01");
            break;
        }

        case 2:
        {
            activity.helperReady = false;
            LoadingDialog loadingdialog3 = activity.loadingDialog;
            if(loadingdialog3 != null)
                try
                {
                    if(loadingdialog3.isShowing())
                        loadingdialog3.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception3)
                {
                    badtokenexception3.printStackTrace();
                }
            // message.obj is appended through StringBuilder, so a null obj appears as the text
            // "null".
            new ToastMessage(activity, (new StringBuilder("\u4E0A\u4F20\u5931\u8D25,")).append(message.obj).toString());
            break;
        }

        case 3:
            activity.helperReady = false;
            ((View)message.obj).postInvalidate();
            break;

        case 4:
            // arg1 selects the call: 0 runs takePhoto and 1 runs pickPhoto; any other value, or a
            // null helper, does nothing.
            if(activity.activityResultHelper != null)
            {
                switch(message.arg1)
                {
                case 0:
                    try
                    {
                        activity.activityResultHelper.takePhoto();
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                        new ToastMessage(activity, "\u4E0A\u4F20\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
                    }
                    break;

                case 1:
                    try
                    {
                        activity.activityResultHelper.pickPhoto();
                    }
                    catch(Exception exception1)
                    {
                        exception1.printStackTrace();
                        new ToastMessage(activity, "\u4E0A\u4F20\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
                    }
                    break;

                default:
                    break;
                }
            }
            break;

        case 7:
            activity.helperReady = false;
            new ToastMessage(activity, "\u83B7\u53D6\u7167\u7247\u5931\u8D25\u8BF7\u91CD\u8BD5");
            break;

        case 4656:
        case 4640:
        {
            activity.helperReady = false;
            LoadingDialog loadingdialog2 = activity.loadingDialog;
            if(loadingdialog2 != null)
                try
                {
                    if(loadingdialog2.isShowing())
                        loadingdialog2.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception2)
                {
                    badtokenexception2.printStackTrace();
                }
            // Both codes carry an AccountInfoTask in message.obj.
            AccountInfoTask accountinfotask = (AccountInfoTask)message.obj;
            if(accountinfotask.isSuccess())
            {
                if(accountinfotask != null)
                    MeActivity.showAccountInfo(activity, accountinfotask);
                break;
            }
            // The alert is skipped once the activity is finishing, since its window may already be
            // going; its positive button reloads through RetryLoadListener and its negative button
            // closes the activity through CancelFinishListener.
            if(!activity.isFinishing())
            {
                String s = accountinfotask.getErrorMessage(accountinfotask.getErrorCode());
                (new AlertDialog.Builder(activity)).setTitle("\u6E29\u99A8\u63D0\u793A").setMessage((new StringBuilder("\u83B7\u53D6\u4E2A\u4EBA\u4FE1\u606F\u5931\u8D25\uFF0C")).append(s).toString()).setPositiveButton("\u91CD\u65B0\u83B7\u53D6", new RetryLoadListener(this)).setNegativeButton("\u53D6\u6d88", new CancelFinishListener(this)).show();
            }
            break;
        }

        case 5200:
        {
            activity.helperReady = false;
            GiftListTask giftlisttask = (GiftListTask)message.obj;
            // An unsuccessful gift list leaves the current display unchanged.
            if(giftlisttask.isSuccess())
            {
                List list = giftlisttask.getGifts();
                MeActivity.showGifts(activity, list);
            }
            break;
        }

        case 5984:
        {
            activity.helperReady = false;
            AccountInfoRequest accountinforequest = (AccountInfoRequest)message.obj;
            if(accountinforequest.isSuccess())
            {
                MeActivity.showGoldInfo(activity, accountinforequest.getBalance(), accountinforequest.getBonusGold(), accountinforequest.getSilverBeans());
                break;
            }
            // On failure the three gold fields are cleared with empty strings rather than left
            // with old values.
            MeActivity.showGoldInfo(activity, "", "", "");
            break;
        }

        case 8832:
        {
            activity.helperReady = false;
            // Both outcomes dismiss the loading dialog; only success adds a toast.
            if(((ShareRequest)message.obj).isSuccess())
            {
                LoadingDialog loadingdialog1 = activity.loadingDialog;
                if(loadingdialog1 != null)
                    try
                    {
                        if(loadingdialog1.isShowing())
                            loadingdialog1.dismiss();
                    }
                    catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception1)
                    {
                        badtokenexception1.printStackTrace();
                    }
                new ToastMessage(activity, "\u5206\u4EAB\u6210\u529F");
                break;
            }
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
            break;
        }

        case 8848:
        {
            DataSyncTask datasynctask = (DataSyncTask)message.obj;
            // Unlike most branches this one touches neither helperReady nor the loading dialog;
            // success stores the four share fields on the activity, and failure resets all four to
            // empty strings.
            if(datasynctask.isSuccess())
            {
                activity.shareTitle = datasynctask.getTitle();
                activity.shareSummary = datasynctask.getSummary();
                activity.shareTargetUrl = datasynctask.getTargetUrl();
                activity.shareImageUrl = datasynctask.getImageUrl();
                break;
            }
            activity.shareImageUrl = "";
            activity.shareSummary = "";
            activity.shareTargetUrl = "";
            activity.shareTitle = "";
            break;
        }

        // This code carries raw image bytes, written to temp.jpg in the cache directory and
        // replacing any earlier file; the stream is closed in finally even when the write fails.
        case 65535:
            try
            {
                activity.helperReady = false;
                File file = new File(activity.getCacheDir(), "temp.jpg");
                byte abyte0[] = (byte[])message.obj;
                FileOutputStream fileoutputstream = new FileOutputStream(file);
                try
                {
                    fileoutputstream.write(abyte0);
                }
                finally
                {
                    fileoutputstream.close();
                }
                // The loading dialog and the upload start only after the file is written; if
                // writing throws, control jumps to the catches, which only print, so no upload
                // starts.
                activity.loadingDialog = DialogHelper.showLoading(activity, true, "\u6B63\u5728\u4E0A\u4F20\u5934\u50CF...");
                (new UploadAvatarTask(activity.handler, file, "image/jpeg", activity.headImageLoadState, 1)).start();
            }
            catch(FileNotFoundException filenotfoundexception)
            {
                filenotfoundexception.printStackTrace();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            catch(Exception exception2)
            {
                exception2.printStackTrace();
            }
            break;

        default:
            break;
        }
    }
}

/*
 * Reacts to results for MeFullfill3Activity by message code, on the thread this handler belongs
 * to. Code 65535 takes image bytes, keeps them as placeholderDrawable, writes them to temp.jpg in
 * the cache directory and starts an UploadAvatarTask that reports to the activity's handler. Code
 * 1 then shows placeholderDrawable as the avatar, and code 2 drops it. Code 4640 handles an
 * AccountInfoTask reply, passing its photos to the activity or offering retry and cancel. Code 0
 * shows downloaded avatar bytes, and code 4608 handles the profile save reply. Each branch reads
 * and writes the activity's fields directly, such as progressDialog, pending and page.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.call.UploadAvatarTask;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ProfileResponse;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 头像上传Handler
 * 
 * 
 */
final class AvatarUploadHandler extends Handler
{
    /**
     * 完善资料界面
     */
    final MeFullfill3Activity activity;

    /**
     * @param activity 完善资料界面
     */
    AvatarUploadHandler(MeFullfill3Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 4640:
        {
            // pending is cleared as soon as a reply arrives, whether it succeeded or failed;
            // UploadRetryListener sets it back to true when it starts another request.
            activity.pending = false;
            if (activity.progressDialog != null)
            {
                // dismiss can throw these exceptions when the activity's window is already gone,
                // so they are only logged and handling of the reply goes on.
                try
                {
                    if (activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                } catch (WindowManager.BadTokenException | IllegalArgumentException  e)
                {
                    e.printStackTrace();
                }
            }
            AccountInfoTask request = (AccountInfoTask) msg.obj;
            if (request.isSuccess())
            {
                if (request != null)
                {
                    activity.handleAvatarList(request.getPhotos());
                }
            } else
            {
                // The retry dialog is only built while the activity is not finishing, because
                // showing a dialog on a finishing activity can fail.
                if (!activity.isFinishing())
                {
                    String mesg = request.describeResult(request.getResultCode());
                    new AlertDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setMessage("获取个人信息失败，" + mesg)
                            .setPositiveButton("重新获取",
                                    new UploadRetryListener(this))
                            .setNegativeButton("取消",
                                    new UploadFailCancelListener(this)).show();
                }
                return;
            }
            break;
        }
        // 照片下载成功
        case 0:
        {
            byte[] b = (byte[]) msg.obj;
            // A null payload leaves the current avatar untouched.
            if (b != null)
            {
                activity.avatarDrawable = Drawable.createFromStream(
                        new ByteArrayInputStream(b), "temp.jpg");
                if (activity.defaultImage != null)
                {
                    activity.defaultImage.setImageDrawable(activity.avatarDrawable);
                }
            }
            break;
        }
        case 65535:
        {
            try
            {
                // The bytes go to one fixed cache file, so each new upload overwrites the previous
                // temp.jpg.
                final File file = new File(activity.getCacheDir(),"temp.jpg");// 临时文件
                final byte[] imageData = (byte[]) msg.obj;
                // The image is decoded before the upload and held until code 1 shows it or code 2
                // discards it.
                activity.placeholderDrawable = Drawable.createFromStream(
                        new ByteArrayInputStream(imageData), "temp.jpg");
                final FileOutputStream out;
                out = new FileOutputStream(file);
                // The finally block closes the stream even when write throws; that exception then
                // reaches the catch below, and no upload is started.
                try
                {
                    out.write(imageData);
                } finally
                {
                    out.close();
                }
                activity.progressDialog = DialogHelper.showLoading(
                        activity,true, "正在上传头像...");
                // The task reports its outcome to the activity's handler; the code 1 and code 2
                // branches below dismiss the loading dialog created just before.
                final UploadAvatarTask upload = new UploadAvatarTask(activity.handler, file,
                        "image/jpeg", 1, 0);
                upload.start();
            } catch (final FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (final Exception e)
            {
                e.printStackTrace();
            }

            break;
        }
        case 7:
        {
            new ToastMessage(activity, "获取照片失败请重试");
            break;
        }
        case 1:
        {
            if (activity.progressDialog != null)
            {
                try
                {
                    if (activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                } catch (WindowManager.BadTokenException | IllegalArgumentException  e)
                {
                    e.printStackTrace();
                }
            }
            // On success the picked image replaces the displayed avatar. It is also set on the
            // shared user info when both the image and the user info exist.
            activity.defaultImage.setImageDrawable(activity.placeholderDrawable);
            if (activity.placeholderDrawable != null
                    && MaxApplication.getInstance().getUserInfo() != null)
                MaxApplication.getInstance().getUserInfo().setAvatar(activity.placeholderDrawable);
            new ToastMessage(activity, "头像上传成功，照片正在审核中！");
            // hasAvatar and the incremented page stay on the activity for it to act on, and
            // setAvatarChanged flags the change application-wide.
            activity.hasAvatar = true;
            activity.page++;
            MaxApplication.getInstance().setAvatarChanged(true);
            break;
        }
        case 2:
        {
            if (activity.progressDialog != null)
            {
                try
                {
                    if (activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                } catch (WindowManager.BadTokenException | IllegalArgumentException  e)
                {
                    e.printStackTrace();
                }
            }
            // Clearing the placeholder keeps a failed upload from ever reaching the user info; the
            // image on screen stays as it was.
            activity.placeholderDrawable = null;
            new ToastMessage(activity, "上传头像失败," + msg.obj);
            break;
        }
        case 4608:
        {
            if (activity.progressDialog != null)
            {
                try
                {
                    if (activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                } catch (WindowManager.BadTokenException | IllegalArgumentException  e)
                {
                    e.printStackTrace();
                }
            }
            ProfileResponse appWithData = (ProfileResponse) msg.obj;
            if (appWithData.isSuccess())
            {
                // 重置更新标志
                MaxApplication.getInstance().setProfileUpdated(true);
                // The nickname and gender from activity.personal are saved locally only on
                // success, and before the success page is launched.
                AccountPrefs.setNickname(activity.personal.nickname);// 保存nickname
                MaxApplication.getInstance().setGender(activity.personal.gender);// 保存性别
                // The success page receives the personal object with isfromfullfill set to true,
                // and this page finishes so that going back does not return to it.
                Bundle bundle = new Bundle();
                bundle.putSerializable("personal", activity.personal);
                bundle.putBoolean("isfromfullfill", true);
                ActivityLauncher.launch(activity, MeFullfillSuccessActivity.class,
                        bundle);// 跳转到完成页面
                activity.finish();
            } else
            {
                // On failure the server's message is shown and the user stays on this page.
                new ToastMessage(activity, appWithData.getMessage());
                return;
            }
            break;
        }

        }
    }
}

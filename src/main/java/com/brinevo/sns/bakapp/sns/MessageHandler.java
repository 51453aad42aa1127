/*
 * Dispatches every result posted to activity.handler by background tasks and dialogs. Each
 * what-code picks a branch that usually closes the loading dialog, casts message.obj to the type
 * that code expects, and then updates the screen, shows a toast or dialog, or starts the next task
 * or screen. Some codes chain into others: the wink check under 6641 can open a VIP dialog that
 * answers with 8, the friend confirmation answers with 6 or 7, and avatar bytes under 0xFFFF start
 * an upload. A sender must pair each code with the matching obj type or the cast throws. Views are
 * changed directly here, so the handler has to be bound to the main thread.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.call.UploadAvatarTask;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.im.ChatMessages;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.GiftListTask;
import alvoVan.max.request.AccountLoginRequest;
import alvoVan.max.request.CanRequest;
import alvoVan.max.request.FriendActionRequest;
import alvoVan.max.request.MeteorListRequest;
import alvoVan.max.request.TrendsRequest;
import alvoVan.max.services.album.model.PhotoItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

final class MessageHandler extends Handler {
    final PersonalInfoDetailActivity activity;

    MessageHandler(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Photo upload succeeded. message.obj is shown in front of the review notice, and the
            // shown account's info is fetched again.
            case 1:
                if (activity.loadingDialog != null) {
                    try {
                        if (activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
                // The refetch reuses loadingDialog, so the next branch that dismisses
                // loadingDialog closes this new one.
                activity.loadingDialog = DialogHelper.showLoading(activity, true, "正在获取数据...");
                Thread getDataThread = new Thread(
                        new AccountInfoTask(activity.handler, "accountid:" + activity.accountId));
                getDataThread.start();
                new ToastMessage(activity, message.obj + "，照片正在审核中！");
                break;
            case 2:
                if (activity.loadingDialog != null) {
                    try {
                        if (activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
                // Upload failure only closes the dialog and appends message.obj to the failure
                // toast; nothing is retried.
                new ToastMessage(activity, "上传失败," + message.obj);
                break;
            case 6:
                // Code 6 comes from the delete-friend confirmation; closing the dialog is all that
                // happens, so the friend stays.
                activity.loadingDialog.dismiss();
                break;
            case 7:
                activity.loadingDialog.dismiss();
                // Code 7 sends the request that DeleteFriendClickListener sends directly when
                // friendState is not 2, using the friendState current at this moment.
                Thread friendThread = new Thread(new FriendActionRequest(activity.friendState, activity.accountId, activity.handler));
                friendThread.start();
                break;
            case 8:
                // button choice of the VIP dialog
                switch (message.arg1) {
                    // Index 0 is the single entry set up in case 6641, so it opens GetVipActivity
                    // with isVip false; any other index does nothing here.
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isVip", false);
                        ActivityLauncher.launch(activity, GetVipActivity.class, bundle);
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                // choice from the add-photo menu
                if (activity.shareHelper != null) {
                    switch (message.arg1) {
                        case 0:
                            activity.shareHelper.takePhoto();
                            break;
                        case 1:
                            activity.shareHelper.pickPhoto();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 4640:
                // Runs before the dismiss below, so a dismiss listener that reads loadingFlag,
                // such as DismissFinishListener, sees the value this call leaves.
                PersonalInfoDetailActivity.resetLoadingFlag(activity);
                if (activity.loadingDialog != null) {
                    try {
                        if (activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
                // On success the info goes to showAccountInfo, and a NullPointerException from it
                // is swallowed, keeping whatever it had already set.
                AccountInfoTask infoTask = (AccountInfoTask) message.obj;
                if (infoTask.isSuccess()) {
                    if (infoTask != null) {
                        try {
                            PersonalInfoDetailActivity.showAccountInfo(activity, infoTask);
                        } catch (NullPointerException ex) {
                        }
                    }
                } else {
                    // The error toast is skipped while the activity is finishing.
                    if (!activity.isFinishing()) {
                        String msg = infoTask.getErrorMessage(infoTask.getErrorCode());
                        new ToastMessage(activity, msg);
                    }
                }
                break;
            case 5392:
                // On success, isFriend and friendFlag "1" are set before updateFriendState is
                // called.
                FriendActionRequest friendActionRequest = (FriendActionRequest) message.obj;
                if (friendActionRequest.isSuccess()) {
                    new ToastMessage(activity, "已删除好友");
                    activity.isFriend = false;
                    activity.userInfo.friendFlag = "1";
                    activity.updateFriendState();
                } else {
                    new ToastMessage(activity, friendActionRequest.getMessage() + "");
                }
                break;
            case 5376:
                friendActionRequest = (FriendActionRequest) message.obj;
                // Adding mirrors the delete branch, with isFriend true and friendFlag "0".
                if (friendActionRequest.isSuccess()) {
                    new ToastMessage(activity, "已添加好友");
                    activity.isFriend = true;
                    activity.userInfo.friendFlag = "0";
                    activity.updateFriendState();
                } else {
                    new ToastMessage(activity, friendActionRequest.getMessage() + "");
                }
                break;
            case 4672:
                if (activity.loadingDialog != null) {
                    try {
                        if (activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
                // Result of the album lookup started by AlbumClickListener; pendingText holds the
                // clicked image URL.
                infoTask = (AccountInfoTask) message.obj;
                if (infoTask.isSuccess()) {
                    if (infoTask != null) {
                        List<PhotoItem> list2 = infoTask.getPhotos();
                        boolean hasImg = false;
                        // A photo matches when pendingText starts with its url; for example,
                        // pendingText "p/7.jpg_s" matches url "p/7.jpg". The first match opens
                        // CommentActivity with that photo's albumId, while an empty list, a null
                        // or empty pendingText, or no match gives the not-found toast.
                        for (int i = 0; i < list2.size(); i++) {
                            if (activity.pendingText != null && !"".equals(activity.pendingText) && activity.pendingText.startsWith(
                                    list2.get(i).url)) {
                                Intent i2 = new Intent(activity, CommentActivity.class);
                                i2.putExtra("albumid", list2.get(i).albumId);
                                activity.startActivity(i2);
                                hasImg = true;
                                break;
                            }
                        }

                        if (!hasImg) {
                            new ToastMessage(activity, "该图片已被删除！");
                        }
                    }
                } else {
                    // A failed lookup shows a timeout toast instead.
                    new ToastMessage(activity, "链接超时！");
                }
                break;
            case 6641:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                // A getCan value of "0" allows the wink: it is sent and the overlay animation
                // starts. Any other value, null included, opens the VIP dialog, whose answer
                // returns as code 8.
                CanRequest canRequest = (CanRequest) message.obj;

                if ("0".equals(canRequest.getCan())) {
                    try {
                        ChatMessages.sendWinkAndNotify(activity, activity.accountId + "@im.chat.example", activity.accountId,
                                activity.userInfo.nickname, activity.headImageUrl);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    activity.winkCoverLayout.setVisibility(View.VISIBLE);
                    // The animation resource must be set before getDrawable is read, and start()
                    // is needed because an AnimationDrawable does not play on its own.
                    activity.winkImage.setImageResource(R.anim.wink_anim);
                    AnimationDrawable winkAnima = (AnimationDrawable) activity.winkImage.getDrawable();
                    winkAnima.start();
                } else {
                    String[] tip4 = new String[1];
                    tip4[0] = "立即开通";
                    DialogHelper.showChoiceDialog(activity, activity.handler, "VIP专享-无限发送眨眼传情", tip4,
                            activity.getString(R.string.personal_vip_wink_text), 8);
                }
                break;
            case 6400:
                TrendsRequest trendsRequest = (TrendsRequest) message.obj;
                // trendsHeaderView is removed in both outcomes.
                activity.trendsLayout.removeView(activity.trendsHeaderView);
                if (trendsRequest.isSuccess()) {
                    PersonalInfoDetailActivity.showTrends(activity, trendsRequest.getTrends());
                } else {
                    // On failure the trends list and the more button are hidden and the no-status
                    // text is shown.
                    activity.trendsLayout.setVisibility(View.GONE);
                    activity.noStatusText.setVisibility(View.VISIBLE);
                    activity.moreTrendsButton.setVisibility(View.GONE);
                }
                break;
            case 6416:
                if (activity.loadingDialog != null) {
                    try {
                        if (activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
                MeteorListRequest mlRequest = (MeteorListRequest) message.obj;
                if (mlRequest.isSuccess()) {
                    // Success with an empty list counts as failure and shows the same timeout
                    // toast; a non-empty list opens MyFriendsActivity in meteor mode.
                    if (mlRequest != null && mlRequest.getList().size() != 0) {
                        List<?> data = mlRequest.getList();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "流星雨名单");
                        bundle.putBoolean("isMeteor", true);
                        // The cast requires the list from getList to be Serializable, otherwise it
                        // throws ClassCastException.
                        bundle.putSerializable("datalist", (Serializable) data);
                        ActivityLauncher.launch(activity, MyFriendsActivity.class, bundle);
                    } else {
                        new ToastMessage(activity, "连接超时！");
                    }
                } else {
                    new ToastMessage(activity, "连接超时！");
                }
                break;
            case 4720:
                if (activity.loadingDialog != null) {
                    try {
                        if (activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
                AccountLoginRequest headlineReq = (AccountLoginRequest) message.obj;
                // The request's text, whether the success message or the error message, is shown
                // in a plain dialog.
                if (headlineReq.isSuccess()) {
                    DialogHelper.showDialog(activity, null, "提示", headlineReq.getMessage(), null, null, 0, -1, null);
                } else {
                    DialogHelper.showDialog(activity, null, "提示", headlineReq.getErrorMessage(headlineReq.getErrorCode()),
                            null, null, 0, -1, null);
                }
                break;
            case 5200:
                GiftListTask sendGiftReq = (GiftListTask) message.obj;
                // A failed gift list is ignored, with no toast and no change to the shown gifts.
                if (sendGiftReq.isSuccess()) {
                    PersonalInfoDetailActivity.showGifts(activity, sendGiftReq.getGifts());
                }
                break;
            case 0xFFFF:
                // picked avatar image bytes: store them and upload
                try {
                    // The bytes go to temp.jpg in the app cache directory and replace any earlier
                    // file.
                    String sdCardDir = activity.getCacheDir().getPath();
                    File avatarFile = new File(sdCardDir, "temp.jpg");
                    byte[] b = (byte[]) message.obj;
                    FileOutputStream fos3 = new FileOutputStream(avatarFile);
                    try {
                        fos3.write(b);
                    } finally {
                        // The stream is closed before the upload starts, so the upload reads a
                        // complete file.
                        fos3.close();
                    }
                    // The loading dialog appears only after the write succeeds; on an IO error the
                    // exception is logged and no upload starts.
                    activity.loadingDialog = DialogHelper.showLoading(activity, true, "正在上传头像...");
                    // photoIndex is read at this moment, so it must be set before the bytes are
                    // posted.
                    new UploadAvatarTask(activity.handler, avatarFile, "image/jpeg", activity.photoIndex).start();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Receives the result of the QQ authorization started from the home page. On success it swaps in a
 * fresh loading dialog and saves the openid, the access token and an absolute expiry time through
 * the activity's prefsEditor. It then asks the QQ SDK for the user's profile and hands the reply
 * to QQUserInfoListener, which calls back into the activity. An error dismisses the dialog and
 * shows a retry toast; cancel does nothing.
 */
package com.brinevo.sns.bakapp.account;

import android.view.WindowManager;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QQLoginListener implements IUiListener {
    final RegisterHomePageApp activity;
    
    QQLoginListener(RegisterHomePageApp homepageApp) {
        this.activity = homepageApp;
    }
    

    @Override
    public void onCancel() {
        // 空函数
    }

    @Override
    public void onComplete(Object response) {
        // 隐藏进度条
        if (null != this.activity.loadingDialog) {
            try {
                if (this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
            } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // A new loading dialog replaces the one just dismissed. It stays up until the profile
        // listener or a later step dismisses it.
        this.activity.loadingDialog = DialogHelper.showLoading(this.activity, false, "正在登录...");
        JSONObject obj = (JSONObject) response;
        AppLog.info("QQ登录done...：");

        // 解析登录数据
        try {
            if (obj.has("openid")) {
                this.activity.openId = obj.getString("openid");
                // 将qq参数存到本地
                this.activity.prefsEditor.putString("openid", this.activity.openId);
            }
            if (obj.has("access_token")) {
                this.activity.accessToken = obj.getString("access_token");
                // 将qq参数存到本地
                this.activity.prefsEditor.putString("access_token", this.activity.accessToken);
            }

            if (obj.has("expires_in")) {
                this.activity.expiresIn = obj.getString("expires_in");
                // expires_in is treated as a lifetime in seconds and stored as an absolute
                // millisecond time. For example, now at 1,000,000 ms plus 7200 s gives 1,000,000 +
                // 7,200,000 = 8,200,000.
                this.activity.prefsEditor.putString("expires_in", Long.toString((System.currentTimeMillis() + Long.parseLong(this.activity.expiresIn) * 1000)));
            }
            // A single commit writes whichever of the three keys were present; a missing key is
            // simply not written.
            this.activity.prefsEditor.commit();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // 请求用户信息
        UserInfo info = new UserInfo(this.activity, RegisterHomePageApp.qqAuth.getQQToken());
        // The profile request uses the token held by the shared static qqAuth. Its callback goes
        // to QQUserInfoListener, which reaches the activity through this listener.
        info.getUserInfo(new QQUserInfoListener(this));

        return;
    }


    @Override
    public void onError(UiError error) {
        // 隐藏进度条
        if (null != this.activity.loadingDialog) {
            try {
                if (this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
            } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        new ToastMessage(this.activity, "登录失败请重试");
    }
}

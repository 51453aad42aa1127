/*
 * Handles the QQ profile reply that follows a successful QQ login. It copies the avatar URL,
 * nickname and gender onto the activity, reached through the originating QQLoginListener, then
 * passes them with the openid to onQQUserInfo. Cancel and error only dismiss the loading dialog
 * that QQLoginListener left showing.
 */
package com.brinevo.sns.bakapp.account;

import android.view.WindowManager;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标题: QQ登录成功后获取QQ用户信息监听类
 */
final class QQUserInfoListener implements IUiListener {
    /** 发起请求的QQ登录监听对象 */
    final QQLoginListener loginListener;
    
    QQUserInfoListener(QQLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /* (non-Javadoc)
     * @see com.tencent.tauth.IUiListener#onCancel()
     */
    @Override
    public void onCancel() {
        // 隐藏进度条
        if (null != this.loginListener.activity.loadingDialog) {
            try {
                if (this.loginListener.activity.loadingDialog.isShowing()) {
                    this.loginListener.activity.loadingDialog.dismiss();
                }
            } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.tencent.tauth.IUiListener#onComplete(java.lang.Object)
     */
    @Override
    public void onComplete(Object response) {
        JSONObject userInfoJson = (JSONObject) response;

        try {
            if (userInfoJson.has("figureurl_qq_2")) {
                this.loginListener.activity.figureUrl = userInfoJson.getString("figureurl_qq_2");
            }
            if (userInfoJson.has("nickname")) {
                this.loginListener.activity.nickname = userInfoJson.getString("nickname");
            }
            if (userInfoJson.has("gender")) {
                String sex = userInfoJson.getString("gender");

                // Gender is stored as a code: exactly "男" becomes "1", and any other value becomes
                // "2".
                this.loginListener.activity.gender = "男".equals(sex) ? "1" : "2";
            }

           
            // onQQUserInfo is called unless openId equals the empty string. A field missing from
            // the reply keeps whatever value the activity already held.
            if (!"".equals(this.loginListener.activity.openId)) {
                this.loginListener.activity.onQQUserInfo(this.loginListener.activity.openId,
                        this.loginListener.activity.nickname, this.loginListener.activity.gender,
                        this.loginListener.activity.figureUrl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see com.tencent.tauth.IUiListener#onError(com.tencent.tauth.UiError)
     */
    @Override
    public void onError(UiError error) {
        // Errors reuse the cancel path, so both only dismiss the loading dialog.
        onCancel();

    }

}

/*
 * Dispatches clicks on the settings rows and the logout button of MeSettingsActivity by view id.
 * Most rows just open another screen. The password change row needs a network check and reports
 * back under request code 203, the password recovery row starts an ActionRequest thread that
 * replies to the activity's handler, and the version row calls checkUpdate. Logout clears login
 * state and stored credentials, notifies other components by broadcast, stops two services and
 * returns to the RegisterHomePageApp screen.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.account.AboutZSBActivity;
import com.brinevo.sns.bakapp.account.HBAccUpdatePwdApp;
import com.brinevo.sns.bakapp.account.RegisterHomePageApp;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ActionRequest;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.util.HashMap;

/**
 * 设置中各项点击事件监听
 * 
 * 
 */
final class SettingsItemClickListener implements View.OnClickListener
{
    /**
     * 设置界面
     */
    final MeSettingsActivity activity;

    /**
     * @param activity 设置界面
     */
    SettingsItemClickListener(MeSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.me_setting_rlayout_accountSetting1:
            activity.startActivity(new Intent(activity, NoTrubSettingActivity.class));
            break;
        case R.id.me_setting_rlayout_accountSetting2:
            // When checkNetwork returns false, the click has no effect in this listener.
            if (MaxApplication.getInstance().checkNetwork(activity))
            {
                activity.updateIntent = new Intent();
                activity.updateIntent.setClass(activity, HBAccUpdatePwdApp.class);
                // 203 is the request code the activity will see when HBAccUpdatePwdApp returns a
                // result.
                activity.startActivityForResult(activity.updateIntent, 203);
            }
            break;
        case R.id.me_setting_rlayout_accountSetting3:
            // A bound phone takes priority and is used even when an email is bound too; with
            // neither bound, only a toast is shown.
            if ("1".equals(activity.personal.phoneBound))
            {// 有手机号码

                ActionRequest appRequest = new ActionRequest(
                        activity.handler, 4992,
                        "2", activity.personal.phone);
                new Thread(appRequest).start();

                // The dialog is stored on the activity so the code that handles the request's
                // reply can reach it.
                activity.progressDialog = DialogHelper.showLoading(
                        activity,false, "正在处理...");

            } else if ("1".equals(activity.personal.emailBound))
            {// 有email

                ActionRequest appRequest = new ActionRequest(activity.handler,
                        4992, "1");
                new Thread(appRequest).start();

                activity.progressDialog = DialogHelper.showLoading(
                        activity,false, "正在处理...");

            } else
            {
                new ToastMessage(activity, "找回密码须先绑定手机或邮箱");
            }
            break;
        case R.id.me_setting_rlayout_systemHelp1:
            ActivityLauncher.launch(activity, FeedBackActivity.class, null);// 意见反馈
            break;
        case R.id.me_setting_rlayout_systemHelp2:
            activity.startActivity(new Intent(activity,
                    HelpCenterActivity.class));// 帮助中心
            break;
        case R.id.me_setting_rlayout_systemHelp3:
            ActivityLauncher.launch(activity, AboutZSBActivity.class, null);// 关于
            break;
        case R.id.me_setting_rlayout_systemHelp4:
            activity.checkUpdate();// 版本升级
            break;
        case R.id.me_setting_main_btn_checkout:
            // APP登出操作
            // 重置全局的登录状态

            MaxApplication.getInstance().setLoggedIn(Boolean.valueOf(false));

            // app已经登录标记 登出
            MaxApplication.getInstance().setAppLogin(false);

            // 清除账号信息
            AccountPrefs.setAccount("");

            // 清除密码
            AccountPrefs.setPassword("");

            // 给IM框架发送退出的广播
            activity.sendBroadcast(new Intent("com.qiaoyu.broadcast.CLOSTACTIVITY"));
            // 通知IMService解绑定
            activity.sendBroadcast(new Intent("com.qiaoyu.broadcast.UNBINDIM"));

            // 清除消息中心的内存数据
            AccountIdEncoder.clearMessageCache(MaxApplication.getInstance());
            // 清除内存中Map对象中存的值
            MaxApplication.getInstance().setUserInfoMap(new HashMap());

            // 停止监听系统通知的Service
            Intent startService = new Intent("qiaoyu.max.service.systemnotice.get");
            // Setting the package makes the intent explicit, which recent Android releases require
            // for service intents, and limits it to this app's own service.
            startService.setPackage(activity.getPackageName());
            activity.stopService(startService);
            // 停止监听IM的Service
            Intent imServiceintent = new Intent("qiaoyu.max.imservice.LoginIMService");
            imServiceintent.setPackage(activity.getPackageName());
            activity.stopService(imServiceintent);

            // The cache clearing task runs on its own thread while the login screen starts, so
            // logout does not wait for it.
            new Thread(new ClearMessageCacheTask(activity))
                    .start();

            activity.startActivity(new Intent(activity, RegisterHomePageApp.class));// 注册登录
            // Finishing after the login screen is started removes settings from the back stack, so
            // going back from the login page does not return here.
            activity.finish();
            break;
        }

    }
}

/*
 * Handles the registration screen's back and register buttons. Register reads the phone, password
 * and second field and builds a location string from the application's coordinates. Only when
 * validateInput accepts all three does it show a loading dialog and start RegisterTask on a new
 * thread; the result returns to the activity's handler.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.RegisterTask;

/**
 * 标题: 负责注册功能按键进行响应的监听类
 */
final class RegisterClickListener implements View.OnClickListener {
    /** 当前使用该监听器的Activity对象 */
    final RegisterApp activity;

    /**
     * 构造函数
     * @param activity 当前使用该监听器的Activity对象
     */
    RegisterClickListener(RegisterApp activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        // 返回按键
        case R.id.register_btn_back:
            this.activity.goBack();
            break;
        // 如果按键是注册
        case R.id.register_btn_register: {
            String account = this.activity.phoneEdit.getText().toString();
            String pwd = this.activity.passwordEdit.getText().toString();
            String secondPwd = this.activity.emailEdit.getText().toString();
            // The location is sent as text; for example, latitude 31.2 and longitude 121.5 give
            // "latitude:31.2|longitude:121.5".
            String local = "latitude:"+MaxApplication.getInstance().getLatitude()
                    +"|longitude:"+MaxApplication.getInstance().getLongitude();
            if (this.activity.validateInput(account, pwd, secondPwd)) {
                // An account made only of digits is also remembered as the phone number. matches
                // needs the whole string to fit, so a single letter skips this.
                if (account.matches("[0-9]*")) {
                    AccountPrefs.setPhone(account);
                }

                // 验证邮箱账号是否正确
                String validateAccount =
                        "\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b";

                if (account.matches(validateAccount)) {
                }

                this.activity.loadingDialog =
                        DialogHelper.showLoading(this.activity.context, false,
                                this.activity.getResources().getString(R.string.progress_dialog_message));

                // The second field is used only for validation; the task receives the account, the
                // password and the location.
                RegisterTask task = new RegisterTask(this.activity.handler, account, pwd,local);

                (new Thread(task)).start();
            }
            break;
        }
        }
    }
}

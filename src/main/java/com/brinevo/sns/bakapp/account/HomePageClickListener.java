/*
 * Routes clicks from the home page's three buttons. Login and register each open their screen with
 * startActivityForResult, so RegisterHomePageApp gets the outcome under request code 100 or 101.
 * The QQ button hands off to the activity's loginWithQQ. A click from any other view id falls
 * through the switch and does nothing.
 */
package com.brinevo.sns.bakapp.account;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.bakapp.R;

/**
 * 标题: 主页面按键监听类
 */
final class HomePageClickListener implements View.OnClickListener {
    /** 当前使用该监听器的Activity对象 */
    final RegisterHomePageApp activity;

    /**
     * 构造函数
     * @param activity 当前使用该监听器的Activity对象
     */
    HomePageClickListener(RegisterHomePageApp activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        /** 登录、注册或QQ登录 */
        case R.id.login_btn: {
            Intent loginIntent = new Intent(this.activity.context, SnsUserLoginApp.class);
            this.activity.startActivityForResult(loginIntent, 100);
            break;
        }
        case R.id.register_btn: {
            Intent registerIntent = new Intent(this.activity.context, RegisterApp.class);
            this.activity.startActivityForResult(registerIntent, 101);
            break;
        }
        case R.id.qq_login_btn:
            this.activity.loginWithQQ();
            break;
        }
    }
}

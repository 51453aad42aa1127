/*
 * Shows a fixed "top-up successful" message with a tip saying the credit arrives within one hour.
 * The back area in the title bar is wired to TransactionBackListener. No intent data is read; all
 * texts are constants.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

/**
 * 
 * @Description: 交易成功提示页面
 */
public class TransactionSuccessActivity extends Activity {
    // 交易成功提示文字
    private TextView successView;
    // 提示标题
    private TextView tipTitleView;
    // 提示内容
    private TextView tipView;
    // title layout
    private RelativeLayout backLayout;
    ImageView backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口像素格式
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // Must come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.transaction_success_layout);
        successView = (TextView) findViewById(R.id.transaction_success_hint1);
        tipTitleView = (TextView) findViewById(R.id.transaction_success_hint2);
        tipView = (TextView) findViewById(R.id.transaction_success_hint3);

        successView.setText("恭喜您充值成功");
        tipTitleView.setText("温馨提示");
        tipView.setText("话费充值在1小时内到账，请注意查收");

        TextView titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
        titleText.setText("充值成功");
        // title back
        backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
        // backIcon is only looked up here; the click handling is attached to backLayout.
        backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);

        backLayout.setOnClickListener(new TransactionBackListener(this));
    }
}

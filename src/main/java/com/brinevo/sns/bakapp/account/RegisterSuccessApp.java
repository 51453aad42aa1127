/*
 * Shows the screen after registration. It marks registration as done on the application, registers
 * itself there, and builds HTML text from reward amounts kept in the gift_amount_info preferences.
 * The first line lists the profile-completion coin and bean rewards. A separator and a second line
 * appear only when the intent's isRegister extra is true, adding the sign-up rewards and the saved
 * account id. The single button is handled by RegisterSuccessClickListener.
 */
package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 注册成功
 */
public class RegisterSuccessApp extends Activity{
	
	private Button otherButton;
	private TextView line1Text,line2Text;
	private View breakLine;
	private SharedPreferences giftPrefs;
	private View.OnClickListener mOnClickListener=new RegisterSuccessClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MaxApplication.getInstance().setRegisterSuccess(true);
		setContentView(R.layout.register_success);
		
		giftPrefs = this.getSharedPreferences("gift_amount_info", Context.MODE_PRIVATE);
		MaxApplication.getInstance().addActivity(this);
		
		otherButton = (Button)findViewById(R.id.register_success_btn_other);
		line1Text = (TextView)findViewById(R.id.register_success_text_line1);
		line2Text = (TextView)findViewById(R.id.register_success_text_line2);
		breakLine = (View)findViewById(R.id.register_success_breakline);
		
		//变量，获取注册信息
		String info = "";
		String money = "";
		Bundle b = getIntent().getExtras();
		if (b != null) {
			info = b.getString("INFO");
			money = b.getString("MONEY");
		}
		otherButton.setOnClickListener(mOnClickListener);
		
		String acc = AccountPrefs.getAccountId();
		line1Text.setText(Html.fromHtml(getResources().getString(R.string.register_success_content_line2)));
		
		StringBuilder builder1 = new StringBuilder();
		builder1.append("完善资料，将获得");
		// A reward is shown only when its preference is neither missing (empty default) nor "0",
		// and the joining word appears only when both rewards are shown. For example, fullfillcoin
		// 50 with fullfillbean 0 gives just the red 50-coin part.
		if(!"".equals(giftPrefs.getString("fullfillcoin", "")) && !"0".equals(giftPrefs.getString("fullfillcoin", ""))){
			builder1.append("<font color=#ff0000>" + giftPrefs.getString("fullfillcoin", "") + "金币</font>");
		}
		if(!"".equals(giftPrefs.getString("fullfillcoin", "")) && !"0".equals(giftPrefs.getString("fullfillcoin", "")) 
				&& !"".equals(giftPrefs.getString("fullfillbean", "")) && !"0".equals(giftPrefs.getString("fullfillbean", ""))){
			builder1.append("以及");
		}
		if(!"".equals(giftPrefs.getString("fullfillbean", "")) && !"0".equals(giftPrefs.getString("fullfillbean", ""))){
			builder1.append("<font color=#ff0000>" + giftPrefs.getString("fullfillbean", "") + "银豆</font>，");
		}
		builder1.append("以及享受更多交友特权，快完善您的资料获取更多奖励与特权吧！！");
		line1Text.setText(Html.fromHtml(builder1.toString()));
		
		//如果是注册则显示注册信息文本
		Intent intent = getIntent();
		boolean isReg = intent.getBooleanExtra("isRegister", false);
		// isRegister defaults to false, so a caller that omits it gets the layout with one line of
		// text.
		if(isReg){
			breakLine.setVisibility(View.VISIBLE);
			StringBuilder builder = new StringBuilder();
			builder.append("恭喜您，注册成功，您已经成功获取");
			if(!"".equals(giftPrefs.getString("signupcoin", "")) && !"0".equals(giftPrefs.getString("signupcoin", ""))){
				builder.append("<font color=#ff0000>" + giftPrefs.getString("signupcoin", "") + "金币</font>");
			}
			if(!"".equals(giftPrefs.getString("signupcoin", "")) && !"0".equals(giftPrefs.getString("signupcoin", "")) 
					&& !"".equals(giftPrefs.getString("signupbean", "")) && !"0".equals(giftPrefs.getString("signupbean", ""))){
				builder.append("和");
			}
			if(!"".equals(giftPrefs.getString("signupbean", "")) && !"0".equals(giftPrefs.getString("signupbean", ""))){
				builder.append("<font color=#ff0000>" + giftPrefs.getString("signupbean", "") + "银豆</font>，");
			}
			// The assembled reward text becomes the format string, and the saved account id fills
			// its %s.
			info = String.format(builder.toString() + "您的巧遇号为<<font color=#ff0000>%s</font>。", acc);
			line2Text.setText(Html.fromHtml(info));
		}else{
			breakLine.setVisibility(View.GONE);
			line2Text.setVisibility(View.GONE);
		}
	}

	/**
	 * Back presses with repeat count 0 are consumed without action, so the screen can only be left
	 * through its button. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}

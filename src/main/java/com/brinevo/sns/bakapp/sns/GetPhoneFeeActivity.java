/*
 * Lets the user top up a phone from the cash balance: pick 100, 50 or 30 (100 by default), enter a
 * number, and submit. Each onResume shows a loading dialog and starts an AccountInfoRequest that
 * reports to the handler. showBalance fills the three balance labels and sets availableBalance,
 * which the submit check compares with the chosen amount. Valid input goes to
 * GetPhoneFeeConfirmActivity as string extras plus a self-recharge flag.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.AccountInfoRequest;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 
 * 现金充手机话费填写界面
 * 
 */
public class GetPhoneFeeActivity extends Activity implements View.OnClickListener {
	TextView titleText;// 标题
	RelativeLayout backLayout;// 返回按钮表现层
	ImageView backIcon;// 返回按钮
	Button submitButton;// 提交按钮
	LoadingDialog loadingDialog;// 获取数据时的进度条
	TextView cashText,coinText,goldText;//现金余额、巧遇币数、金币数
	EditText phoneEdit;// 要充的手机号
	Context context; 
	String availableBalance;// 可用余额
	Handler handler = new GetPhoneFeeHandler(this);//主线程消息处理器
	RelativeLayout reCharge100Layout,reCharge50Layout,reCharge30Layout;
	ImageView reCharge100Icon,reCharge50Icon,reCharge30Icon;
	private ArrayList rechargeIcons;
	private String rechargeAmount;
	
	/**
	 * 显示现金余额、巧遇币数、金币数
	 */
	static void showBalance(GetPhoneFeeActivity activity, String cash, String coin, String gold) {
		activity.cashText.setText(cash + "元");
		activity.coinText.setText(coin + "个");
		activity.goldText.setText(gold + "个");
		activity.availableBalance = cash;
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			backIcon.setAlpha(100);
			finish();
			break;
		// The three rows share one branch. The inner switch shows only the chosen row's tick and
		// records its amount as a string for the bundle.
		case R.id.me_rllayout_reCharge_100:
		case R.id.me_rllayout_reCharge_50:
		case R.id.me_rllayout_reCharge_30:
		
			switch(v.getId()){
			case R.id.me_rllayout_reCharge_100:
				reCharge100Icon.setVisibility(View.VISIBLE);
				reCharge50Icon.setVisibility(View.GONE);
				reCharge30Icon.setVisibility(View.GONE);
				rechargeAmount = "100";
				break;
			case R.id.me_rllayout_reCharge_50:
				reCharge100Icon.setVisibility(View.GONE);
				reCharge50Icon.setVisibility(View.VISIBLE);
				reCharge30Icon.setVisibility(View.GONE);
				rechargeAmount = "50";
				break;
			case R.id.me_rllayout_reCharge_30:
				reCharge100Icon.setVisibility(View.GONE);
				reCharge50Icon.setVisibility(View.GONE);
				reCharge30Icon.setVisibility(View.VISIBLE);
				rechargeAmount = "30";
				break;
			}			
			
			break;
		case R.id.me_fortunecenter_getphonefee_btn_submit://提交充值
			boolean jumpflag = true;
			String phoneString = phoneEdit.getText().toString();
			// "".endsWith(s) is true only when s is empty, so this is the empty-input check.
			if("".endsWith(phoneString)){
				new ToastMessage(GetPhoneFeeActivity.this, "请输入手机号码");
				jumpflag = false;
			}else if(!phoneString.matches("[0-9]*")){
				new ToastMessage(GetPhoneFeeActivity.this, "手机号码只能为数字");
				jumpflag = false;
			}else if(phoneString.length() < 11 || phoneString.length() > 16){
				new ToastMessage(GetPhoneFeeActivity.this, "您输入的手机号码长度有误");
				jumpflag = false;			
			}else if(!Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$").matcher(phoneString).matches()){
				new ToastMessage(GetPhoneFeeActivity.this, "您输入的手机号码有误");
				jumpflag = false;
			}			
			if(jumpflag){
				// The amount must be strictly below the balance: 100 against a balance of 100 is
				// refused, while 100 against 100.5 is accepted.
				if(Float.parseFloat(rechargeAmount) >= Float.parseFloat(availableBalance)){
					jumpflag = false;
					new ToastMessage(GetPhoneFeeActivity.this, "您的余额不足");
				}
			}			
			if(jumpflag){
				boolean isSelfRecharge = false;
				// Self-recharge is true only when the entered number equals the number stored in
				// AccountPrefs.
				String myPhone = AccountPrefs.getPhoneNumber();
				if(myPhone.equals(phoneEdit.getText().toString())){
					isSelfRecharge = true;
				}
				Bundle bundle = new Bundle();
				bundle.putString("qiaoyu_account", AccountPrefs.getAccountId());
				bundle.putString("recharge_balance",
						rechargeAmount);
				bundle.putString("recharge_phonenum",
						phoneEdit.getText().toString());
				bundle.putString("available_balance", availableBalance);
				// The key is " isSelfRecharge" with a leading space, and a reader has to use
				// exactly that string.
				bundle.putBoolean(" isSelfRecharge", isSelfRecharge);
				ActivityLauncher.launch(context,
						GetPhoneFeeConfirmActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化变量
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fortune_getphonefee__layout);
		context=this;
		// Matches the 100 row; which tick shows first comes from the layout.
		rechargeAmount="100";//默认充100
		backLayout=(RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backIcon=(ImageView) findViewById(R.id.me_innertitle_ivLeft);
		cashText = (TextView)findViewById(R.id.me_coinexchange_tv_cash);//现金
		coinText = (TextView)findViewById(R.id.me_coinexchange_tv_coin);//巧遇币
		goldText = (TextView)findViewById(R.id.me_coinexchange_tv_gold);//金币
		submitButton = (Button)findViewById(R.id.me_fortunecenter_getphonefee_btn_submit);//提交按钮
		titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("现金充手机话费");
		phoneEdit=(EditText) findViewById(R.id.me_fortunecneter_getphonefee_et_phoneNum);//手机号码修改框
		reCharge100Layout = (RelativeLayout)findViewById(R.id.me_rllayout_reCharge_100);//充100表现层
		reCharge50Layout = (RelativeLayout)findViewById(R.id.me_rllayout_reCharge_50);//充50表现层
		reCharge30Layout = (RelativeLayout)findViewById(R.id.me_rllayout_reCharge_30);//充30表现层
		reCharge100Icon = (ImageView) findViewById(R.id.me_iv_reCharge_100);//充100选中图标
		reCharge50Icon = (ImageView) findViewById(R.id.me_iv_reCharge_50);//充50选中图标
		reCharge30Icon= (ImageView) findViewById(R.id.me_iv_reCharge_30);//充30选中图标
		rechargeIcons = new ArrayList<ImageView>();
		rechargeIcons.add(reCharge100Icon);
		rechargeIcons.add(reCharge50Icon);
		rechargeIcons.add(reCharge30Icon);
		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		reCharge100Layout.setOnClickListener(this);
		reCharge50Layout.setOnClickListener(this);
		reCharge30Layout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the balance is fetched again after the confirm
		// screen closes.
		loadingDialog = DialogHelper.showLoading(context, false, "获取数据中...");
		new Thread(new AccountInfoRequest(handler)).start();// 开启线程，获取用户余额
	}
	
	
	
}

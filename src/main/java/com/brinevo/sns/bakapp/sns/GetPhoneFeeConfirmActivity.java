/*
 * Confirmation screen for exchanging account balance into phone credit. onCreate reads the target
 * number and recharge amount from the intent extras, works out the amount to be paid, fills the
 * labels and starts an AccountInfoRequest on a background thread. Replies to that request and to
 * the later GiftExchangeRequest come back through the shared handler, which is built with this
 * activity. showBalance is the package-level step that writes the available balance. Submitting
 * needs a non-empty password and shows a loading dialog, which is kept in progressDialog while the
 * exchange thread runs.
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
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.GiftExchangeRequest;

/**
 * 兑换话费信息确认 
 */
public class GetPhoneFeeConfirmActivity extends Activity implements View.OnClickListener {
	
	private RelativeLayout backLayout;
	private ImageView backIcon;
	
	private Button submitButton;
	private EditText passwordInput;
	
	private String phoneNum;
	private String rechargeBalance;
	private String paidAmount;
	private String accountId;
	
	private TextView accountIdView;
	TextView cashNumView;
	private TextView phoneNumView;
	private TextView rechargeBalanceView;
	private TextView paidNumView;
	
	private Context context;
	private Boolean selfRecharge;
	
	String extraText;
	LoadingDialog progressDialog;
	
	/**
	 * Created during field initialisation on the main thread, so the request threads can hand
	 * results back to this activity through it.
	 */
	private Handler handler = new GetPhoneFeeConfirmHandler(this);
	
	/**
	 * cashNumView is only assigned in onCreate, so calling this before onCreate has run throws a
	 * NullPointerException.
	 */
	static void showBalance(GetPhoneFeeConfirmActivity activity, String balance) {
		activity.cashNumView.setText("可用余额: " + balance + "元");
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			backIcon.setAlpha(100);
			finish();
			break;
			
		case R.id.me_getcash_confrim_btn_submit:
			boolean checkPwd = true;
			if (passwordInput.getText().toString()==null || "".equals(passwordInput.getText().toString())) {
				new ToastMessage(GetPhoneFeeConfirmActivity.this, "请输入密码");
				checkPwd = false;
			}
			if (checkPwd) {
				// The request payload is one comma-joined string of account id, password, recharge
				// amount and phone number, for example "1001,abc,50,13800000000". None of the
				// parts is escaped, so the field order set here is the only separation.
				String exchangeInfo = accountId + "," + passwordInput.getText().toString() + "," + rechargeBalance + "," + phoneNum;
				passwordInput.getText().toString();
				// The dialog is non-cancelable (false), so the user cannot dismiss it. It is kept
				// in progressDialog so it can be dismissed from outside this method.
				progressDialog = DialogHelper.showLoading(GetPhoneFeeConfirmActivity.this, false, "兑换中...");
				new Thread(new GiftExchangeRequest(handler, exchangeInfo)).start();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fortune_getphonefee_confirm_layout);
		context = this;
		// Read from the static preferences field once, when the screen is created.
		accountId = AccountPrefs.userNumber;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			phoneNum = bundle.getString("recharge_phonenum");
			rechargeBalance = bundle.getString("recharge_balance");
			selfRecharge = bundle.getBoolean(" isSelfRecharge");
			// The payable amount is the recharge amount times 0.99 for self-recharge and 0.985
			// otherwise, so 100 becomes about 99 or 98.5. rechargeBalance must parse as a number
			// or parseDouble throws. The result is Double's default string form and is not rounded
			// to cents.
			if (selfRecharge) {
				paidAmount = (Double.parseDouble(rechargeBalance)*0.99) + "";
			} else {
				paidAmount = (Double.parseDouble(rechargeBalance)*0.985) + "";
			}
		}
		TextView te = (TextView) this.findViewById(R.id.me_innertitle_tv_title);
		te.setText("兑换话费信息确认");
		passwordInput = (EditText) findViewById(R.id.me_getcash_confrim_et_pwd);
		accountIdView = (TextView) findViewById(R.id.me_getphonefee_confrim_tv_accountId);
		cashNumView = (TextView) findViewById(R.id.me_getphonefee_confrim_tv_accoutCashNum);
		phoneNumView = (TextView) findViewById(R.id.me_getPhonefee_confrim_tv_phoneNum);
		paidNumView = (TextView) findViewById(R.id.me_getPhonefee_confrim_tv_paidNum);
		rechargeBalanceView = (TextView) findViewById(R.id.me_getPhonefee_confrim_tv_rechargeBalance);
		
		accountIdView.setText("巧遇号：" + accountId);
		phoneNumView.setText("充值号码：" + phoneNum);
		rechargeBalanceView.setText("充值金额：" + rechargeBalance);
		paidNumView.setText("应付余额：" + paidAmount);
		
		submitButton = (Button) this.findViewById(R.id.me_getcash_confrim_btn_submit);
		backLayout = (RelativeLayout) this.findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backIcon = (ImageView) this.findViewById(R.id.me_innertitle_ivLeft);
		submitButton.setText("确 认");
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		// Started last, after every view has been assigned, because its result arrives through the
		// handler while the screen is already built.
		new Thread(new AccountInfoRequest(handler)).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}

/*
 * Shows the withdrawal details that GetCashActivity put in the "getCashBean" and "charge" extras,
 * asks for a password, and sends the withdrawal on confirm. onCreate copies the bean into fields
 * and labels, then starts an AccountInfoRequest. The confirm button shows a progress dialog,
 * stores it in loadingDialog and starts a CashWithdrawRequest on a worker thread. Both requests
 * report to the GetCashConfirmHandler.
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
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.CashWithdrawRequest;
import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.model.CashBean;

/**
 * 
 * 提款信息确认界面
 * 
 */
public class GetCashConfirmActivity extends Activity implements View.OnClickListener {
	private TextView accountIdText,bankAccountText,bankNameText;// 账号，银行账号，开户行
	TextView balanceText;// 账户余额
	private TextView cashText,accountNameText,chargeText;// 提款金额，开户姓名，手续费
	private RelativeLayout backLayout;// 返回按钮表现层
	private ImageView backIcon;// 返回按钮
	private Button submitButton;// 提交提款信息按钮
	LoadingDialog loadingDialog;// 提交时的进度条
	private EditText passwordEdit;
	private Context context; // 本界面
	private String accountId;// 账号
	String balance;// 账户余额
	private String bankAccount,bankName,accountName,cashAmount;//银行账号，开户行，开户姓名，提款金额
	private CashBean cashBean;
	private Handler handler = new GetCashConfirmHandler(this);
	private String charge;
	
	/**
	 * 显示账户余额
	 */
	static void showBalance(GetCashConfirmActivity activity, String balance) {
		activity.balanceText.setText("账户余额: " + balance + "元");
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			backIcon.setAlpha(100);
			finish();
			break;
		case R.id.me_getcash_confrim_btn_submit:
			boolean jumpflag = true;
			if(jumpflag){
				// The bank details travel as one comma-joined string in the order account number,
				// bank name, holder name, for example "card,bank,holder".
				String bankString=bankAccount+","+bankName+","+accountName;
				String password=passwordEdit.getText().toString();
				// Stored in the package-visible loadingDialog field, where classes outside this
				// one that receive the activity can reach it.
				loadingDialog=DialogHelper.showLoading(this, false, "兑换中...");//显示进度条
				new Thread(new CashWithdrawRequest(handler,bankString,cashAmount,password)).start();			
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
		setContentView(R.layout.me_fortune_getcash_confirm_layout);
		context=this;
		accountId = AccountPrefs.accountId;	
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, and the call here then throws
		// NullPointerException, so this screen must be started with the bundle from
		// GetCashActivity.
		cashBean=(CashBean) bundle.getSerializable("getCashBean");//由上级界面填写好的提款信息
		
		bankName=cashBean.getBankName(); 
		accountName=cashBean.getAccountName();
		cashAmount=cashBean.getCashAmount();
		balance = cashBean.getBalance();
		bankAccount = cashBean.getBankAccount();
		charge = bundle.getString("charge");
		
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("提款信息确认");
		
		passwordEdit=(EditText)findViewById(R.id.me_getcash_confrim_et_pwd);//密码框
		accountIdText=(TextView) findViewById(R.id.me_getcash_confrim_tv_accountId);//账号
		bankAccountText=(TextView) findViewById(R.id.me_getcash_confrim_tv_bankAccount);//银行账号
		bankNameText=(TextView) findViewById(R.id.me_getcash_confrim_tv_bankName);//开户行
		balanceText=(TextView) findViewById(R.id.me_getcash_confrim_tv_accoutCashNum);//账户余额
		cashText=(TextView) findViewById(R.id.me_getcash_confrim_tv_getCashNum);//提款金额
		accountNameText=(TextView) findViewById(R.id.me_getcash_confrim_tv_accountName);//开户姓名
		chargeText=(TextView) findViewById(R.id.me_getcash_confrim_tv_chargeNum);//手续费
		// The charge arrives as finished label text from the previous screen and is shown
		// unchanged.
		chargeText.setText("手续费："+charge);
		submitButton = (Button) findViewById(R.id.me_getcash_confrim_btn_submit);
		backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		
		accountIdText.setText("巧遇号: "+cashBean.getAccountId());
		bankAccountText.setText("收款银行账号: "+cashBean.getBankAccount());
		bankNameText.setText("开户银行: "+cashBean.getBankName());
		accountNameText.setText("开户名: "+cashBean.getAccountName());
		balanceText.setText("账户余额: "+cashBean.getBalance());
		cashText.setText("转出金额:"+cashBean.getCashAmount());
		

		submitButton.setText("确 认");
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		// Runs after all labels are filled, so a reply arriving through showBalance overwrites the
		// bean's balance text.
		new Thread(new AccountInfoRequest(handler)).start();//开启线程，获取账户信息
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

/*
 * Collects a cash withdrawal: the account number twice, the holder name, the bank and the amount.
 * It validates them and passes a CashBean plus the charge text to GetCashConfirmActivity. onCreate
 * starts an AccountInfoRequest whose reply goes to the handler, and showBalance writes the balance
 * label. Past cards are requested only on the first tap of the history row while cards is null;
 * later taps reuse the list. The submit check reads serviceCharge, which updateCharge sets to one
 * twentieth of the typed amount.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.HistoryRequest;
import alvoVan.max.api.request.model.BankCard;
import alvoVan.max.api.request.model.CashBean;

import java.util.List;

/**
 * 
 * 现金提款填写界面
 * 
 */
public class GetCashActivity extends Activity implements View.OnClickListener {
	private TextView titleText;// 标题
	private RelativeLayout backLayout;// 返回按钮表现层
	private ImageView backIcon;// 返回按钮
	private Button submitButton;// 提交提款信息按钮
	private RelativeLayout historyLayout, bankLayout;
	LoadingDialog loadingDialog;// 进度条
	private TextView accountIdText;// 账号
	TextView balanceText;// 账户余额
	EditText bankAccountEdit;// 银行账号
	EditText bankAccountAgainEdit;// 再次输入的银行账号
	EditText accountNameEdit;// 开户姓名
	EditText bankNameEdit;// 开户行
	EditText cashEdit;// 提款金额
	TextView historyAccountText, bankText,chargeText;// 历史账户，银行，手续费
	private Context context; // 本界面
	private String accountId;// 账号
	String balance;// 账户余额
	private String bankAccount, bankName, accountName, cashAmount;// 银行账号，开户行，开户姓名，提款金额
	private float serviceCharge;//手续费
	private String[] cardNames;// 需转成String数组供AlertDialog用
	String[] bankNames;// 银行名称
	List cards;// 历史账户列表
	/**
	 * Receives the replies of the AccountInfoRequest and HistoryRequest threads started here.
	 */
	private Handler handler = new GetCashHandler(this);

	/**
	 * 计算银行卡号末位校验数字
	 * 
	 * @param cardNumber 不含末位的卡号
	 */
	private static char luhnCheckDigit(String cardNumber) {
		// Computes the digit that, once appended, makes the number pass the Luhn mod 10 check. The
		// loop walks from the rightmost digit, where j is 0, and doubles digits at even j, adding
		// the two decimal digits of the product (8 doubles to 16, which counts as 7). The result
		// is what is missing to reach the next multiple of 10. For "12", 2 doubles to 4, and
		// adding 1 gives 5, so the digit is '5' and "125" is valid.
		int checksum = 0;
		if (cardNumber == null || cardNumber.trim().length() == 0
				|| !cardNumber.matches("\\d+"))
			throw new IllegalArgumentException("Bank card code must be number!");
		char chs[] = cardNumber.trim().toCharArray();
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			int k = chs[i] - '0';
			if (j % 2 == 0) {
				k *= 2;
				k = k / 10 + k % 10;
			}
			checksum += k;
		}
		return checksum % 10 == 0 ? '0' : (char) ((10 - checksum % 10) + '0');
	}

	/**
	 * 显示现金余额
	 */
	static void showBalance(GetCashActivity activity, String balance) {
		activity.balanceText.setText("现金余额: " + balance + "元");
	}

	/**
	 * 根据历史记录数决定显示何种画面
	 */
	final void showCardPicker() {
		// cards must already be set; onClick calls this only when cards is non-null. The names
		// keep the list's order, so a chosen position also indexes cards, as fillCard expects.
		cardNames = new String[cards.size()];
		if (cardNames.length == 0) {
			new ToastMessage(GetCashActivity.this, "您还没有提款记录");
		} else {// 显示提款历史选择对话框
			int i = 0;
			for (Object obj : cards) {
				cardNames[i] = ((BankCard) obj).getDisplayName();
				i++;
			}
			new AlertDialog.Builder(GetCashActivity.this)
					.setTitle("请选择您的提款账号")
					.setItems(cardNames, new GetCashChoiceListener(this))
					.show();
		}
	}
	/**
	 * 根据用户输入金额，更新手续费
	 */
	protected final void updateCharge() {		
		// Float.parseFloat throws NumberFormatException for empty or non-numeric text, leaving
		// serviceCharge and the label unchanged. The charge is one twentieth of the amount: 200
		// gives 10.0, shown as "10.0 元".
		serviceCharge = Float
				.parseFloat(cashEdit.getText().toString());
		serviceCharge=serviceCharge/20;
		chargeText.setText(serviceCharge+ " 元");
	}
	/**
	 * 填充表单
	 */
	protected final void fillCard(int position) {
		// Both account fields get the same number so the repeat check in onClick passes; bankText
		// and historyAccountText only mirror the choice for display.
		bankAccountEdit.setText(((BankCard) cards.get(position))
				.getCardNumber());
		bankAccountAgainEdit.setText(((BankCard) cards.get(position))
				.getCardNumber());
		accountNameEdit.setText(((BankCard) cards.get(position))
				.getAccountName());
		bankNameEdit.setText(((BankCard) cards.get(position)).getBankName());
		bankText.setText(((BankCard) cards.get(position))
				.getBankName());
		historyAccountText.setText(((BankCard) cards.get(position))
				.getCardNumber());	
	}

	/**
	 * 检查金额填写是否正确
	 */
	protected final boolean isAmountValid() {
		// Accepts parseable amounts that are not negative; "NaN" is rejected by the comparison.
		String amount = cashEdit.getText().toString();
		boolean result = false;
		try {
			float value = Float.parseFloat(amount);
			result = value >= 0;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			backIcon.setAlpha(100);
			finish();
			break;
		case R.id.me_fortunecneter_getcash_rlayout_history: // 历史提款记录
			// Null means the history has not been fetched yet. The request runs on a worker thread
			// and its reply goes to handler, so the picker is not shown from here on this tap.
			if (cards == null) {// 尚未获取历史记录
				new Thread(new HistoryRequest(handler, "15", "1")).start();
			} else
				showCardPicker();
			break;
		case R.id.me_fortunecneter_getcash_rlayout_bank:// 点击开户行
			// bankNames comes from the bank_array resource loaded in onCreate.
			new AlertDialog.Builder(GetCashActivity.this)
					.setTitle("请选择提款银行").setItems(bankNames,
							new AccountPickListener(this)).show();
			break;
		case R.id.me_fortunecenter_getcash_btn_submit:// 点击提款按钮
			boolean jumpflag = true;
			// Checks run in a fixed order and stop at the first failure, each with its own
			// message: account present, repeat match, at least 13 characters, digits only, Luhn
			// digit, holder name, amount present, amount parsable and not negative, amount plus
			// charge within balance, bank name.
			if (!"".equals(bankAccountEdit.getText().toString())) {
				bankAccount = bankAccountEdit.getText().toString();				
				// The last digit must equal luhnCheckDigit of all the digits before it. Because ||
				// short-circuits, the Luhn call is reached only for digit strings of 13 or more
				// characters.
				if (!bankAccountAgainEdit.getText().toString().equals(bankAccountEdit.getText().toString())
						|| bankAccountEdit.getText().toString().length() < 13
						|| !bankAccountEdit.getText().toString().matches("\\d+")
						|| luhnCheckDigit(bankAccountEdit.getText().toString()
								.substring(
										0,
										bankAccountEdit.getText().toString()
												.length() - 1)) != bankAccountEdit
								.getText().toString().charAt(
										bankAccountEdit.getText().toString()
												.length() - 1)) {
					jumpflag = false;					
					new ToastMessage(GetCashActivity.this ,"请填写正确的银行卡号");
				} else {
					if (!"".equals(accountNameEdit.getText().toString())) {
						accountName = accountNameEdit.getText().toString();
						if ("".equals(cashEdit.getText().toString())) {
							Toast.makeText(context, "请输入提款金额",
									Toast.LENGTH_SHORT).show();
							jumpflag = false;
						} else {
							if (!isAmountValid()) {
								Toast.makeText(context, "请输入提款金额有误，请核对后输入",
										Toast.LENGTH_SHORT).show();
								jumpflag = false;
							}else{
								// The amount plus the charge from updateCharge must fit the
								// balance. For example, 100 plus 5.0 needs at least 105. A balance
								// that has not arrived yet also blocks submission.
								if (balance == null || (Float.parseFloat(cashEdit.getText().toString()) + serviceCharge) > Float.parseFloat(balance)) {
									Toast.makeText(context, "提款金额已超过账户余额",
											Toast.LENGTH_SHORT).show();
									jumpflag = false;
								}else{
									cashAmount=cashEdit.getText().toString();
									if (!"".equals(bankNameEdit.getText().toString())) {
										bankName = bankNameEdit.getText().toString();
									} else {
										jumpflag = false;
										Toast.makeText(context, "请输入开户行",
												Toast.LENGTH_SHORT).show();
									}
								}
								
							}
						}
					} else {
						Toast.makeText(context, "请输入开户姓名", Toast.LENGTH_SHORT)
								.show();
						jumpflag = false;
					}
				}
			} else {
				jumpflag = false;
				Toast.makeText(context, "请输入提款账号",Toast.LENGTH_SHORT).show();
			}
			if (jumpflag) {
				// The charge label's text, not serviceCharge, goes to the next screen, so that
				// screen shows the charge exactly as it appears here.
				CashBean cashBean = new CashBean();
				cashBean.setAccountId(accountId);
				cashBean.setBankAccount(bankAccount);
				cashBean.setBankName(bankName);
				cashBean.setAccountName(accountName);
				cashBean.setBankName(bankName);
				cashBean.setBalance(balance);
				cashBean.setCashAmount(cashAmount);
				Bundle bundle = new Bundle();
				bundle.putSerializable("getCashBean", cashBean);
				bundle.putString("charge", chargeText.getText().toString());
							
				ActivityLauncher.launch(GetCashActivity.this,
						GetCashConfirmActivity.class, bundle);
				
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
		setContentView(R.layout.me_fortune_getcash_layout);
		context=this;
		// accountId is read once from AccountPrefs and used both for the label and for the
		// CashBean.
		accountId = AccountPrefs.accountId;	
		bankNames = getResources().getStringArray(R.array.bank_array);
		titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("现金提款");
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		historyLayout = (RelativeLayout) findViewById(R.id.me_fortunecneter_getcash_rlayout_history);
		bankLayout = (RelativeLayout) findViewById(R.id.me_fortunecneter_getcash_rlayout_bank);
		accountIdText = (TextView) findViewById(R.id.me_fortunecenter_getcash_tv_accountId);
		accountIdText.setText("巧遇账号: " + accountId);
		balanceText = (TextView) findViewById(R.id.me_fortunecenter_getcash_tv_cashNum);
		bankAccountEdit = (EditText) findViewById(R.id.me_fortunecneter_getcash_et_recieveBankAccount);
		bankAccountAgainEdit = (EditText) findViewById(R.id.me_fortunecneter_getcash_et_recieveBankAccountAgain);
		accountNameEdit = (EditText) findViewById(R.id.me_fortunecneter_getcash_et_AccountName);
		bankNameEdit = (EditText) findViewById(R.id.me_fortunecneter_getcash_et_recieveBankName);
		cashEdit = (EditText) findViewById(R.id.me_fortunecneter_getcash_et_cashNum);
		submitButton = (Button) findViewById(R.id.me_fortunecenter_getcash_btn_submit);
		historyAccountText = (TextView) findViewById(R.id.me_fortunecneter_getcash_tv_historyAccount);
		bankText = (TextView) findViewById(R.id.me_fortunecneter_getcash_tv_bank);
		chargeText = (TextView) findViewById(R.id.me_fortunecneter_getcash_tv_charge);
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		cashEdit.addTextChangedListener(new GetCashTextWatcher(this));
		// balance starts null and the submit check refuses a null balance, so nothing is submitted
		// before the field is set.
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

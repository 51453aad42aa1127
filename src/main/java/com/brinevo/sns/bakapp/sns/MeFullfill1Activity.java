/*
 * Runs step one of a three-step profile completion. It fetches the account's personal info on a
 * background thread, then adapts one or two input fields to whichever contact detail is missing.
 * onCreate starts an AccountInfoTask with this activity's handler and shows a loading dialog.
 * handleAccountInfo, given the finished task, stores the returned PersonalInfo and sets
 * inputIsEmail and needsBoth, which decide how the shared phoneInput field is read. The Next
 * button and the Enter or D-pad centre key run the same validation, write the accepted values into
 * that PersonalInfo and pass it under the key "personal" to MeFullfill2Activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.view.Window;
import android.graphics.PixelFormat;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.project.im.MaxApplication;

public class MeFullfill1Activity extends Activity implements View.OnClickListener {
    private Button cancelButton;
    private EditText emailInput;
    /**
     * Read from the "isFromLogin" extra and true when the extra is missing. It picks the cancel
     * button label and decides whether cancel and back exit the whole app or only close this
     * screen.
     */
    private Boolean fromLogin;
    /**
     * Time of the last counted back or cancel press in milliseconds. It starts at 0, so the first
     * press always lands outside the window and only shows the hint.
     */
    private long lastBackPress;
    private Button okButton;
    private EditText phoneInput;
    private TextView titleRight;
    private TextView hint1 = null;
    private TextView hint2 = null;
    /**
     * When true, phoneInput is reused to collect an email address instead of a phone number, so
     * both the validation and the PersonalInfo field that gets written switch with it.
     */
    private Boolean inputIsEmail;
    /**
     * Filled by handleAccountInfo and later edited in place with the entered phone or email before
     * being handed to step two.
     */
    private PersonalInfo personal = null;
    /**
     * Set only when the account has neither phone nor email; then emailInput is shown and both
     * fields must pass their checks.
     */
    private Boolean needsBoth = false;
    LoadingDialog progressDialog = null;
    /**
     * Given to the AccountInfoTask started in onCreate.
     */
    Handler handler = new PersonalInfoHandler(this);
    Boolean loading;

    // True when back was pressed again within 3 seconds; otherwise remembers this press and shows a hint.
    private boolean isWithinExitWindow() {
        // Example: with lastBackPress at 10000, a press at 11500 is below 13000 and returns true;
        // a press at 14000 restarts the window at 14000 and returns false.
        if (System.currentTimeMillis() >= this.lastBackPress + 3000) {
            this.lastBackPress = System.currentTimeMillis();
            new ToastMessage(this, "再按一次就真的离开了");
            return false;
        }
        return true;
    }

    /**
     * Chooses one of four layouts from which contact fields equal "": only email missing, only
     * phone missing, both missing, or neither missing. Because the checks compare against "", a
     * null phone or email counts as present.
     */
    protected final void handleAccountInfo(AccountInfoTask accountInfoTask) {
        this.personal = accountInfoTask.getPersonal();
        if (!"".equals(this.personal.phone) && "".equals(this.personal.email)) {
            // Phone is known but email is not, so the single input field is relabelled and
            // validated as an email.
            this.inputIsEmail = true;
            this.phoneInput.setHint("请输入您的邮箱");
            this.hint1.setText("邮箱是非常重要的联系方式，请你准确填写，完善邮箱后：");
            this.hint2.setText("● 可收到我们优惠活动以及最新动态的相关邮件。\n● 可更好的保护您的账号和密码！");
        } else if (!"".equals(this.personal.email) && "".equals(this.personal.phone)) {
            this.phoneInput.setHint("请输入您的手机号码");
            this.hint1.setText("手机号码是交友必备的联系方式，请你准确填写，完善手机号码后：");
            this.hint2.setText("● 可与你心动的人免费电话热聊！\n● 可接到喜欢你的人打来的热聊电话，接电话\n  还有奖励哦！\n● 可更好的保护您的账号和密码！");
            this.inputIsEmail = false;
        } else if ("".equals(this.personal.phone) && "".equals(this.personal.email)) {
            this.emailInput.setVisibility(View.VISIBLE);
            this.emailInput.setHint("请输入您的邮箱");
            this.phoneInput.setHint("请输入您的手机号码");
            this.hint1.setText("手机号码和邮箱是交友必备的联系方式，请你准确填写，完善联系方式后：");
            this.hint2.setText("● 可与你心动的人免费电话热聊！\n● 可接到喜欢你的人打来的热聊电话，接电话还有奖励哦！\n● 可更好的保护您的账号和密码！\n● 可收到我们优惠活动以及最新动态的相关邮件。");
            this.inputIsEmail = false;
            this.needsBoth = true;
        } else {
            this.phoneInput.setText(this.personal.phone);
            if ("1".equals(this.personal.phoneBound)) {
                this.phoneInput.setEnabled(false);
                this.hint1.setText("您已绑定该手机号码，请继续完善资料");
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.fullfull1_cancel_btn:
                // When opened from login, the first press only arms the three-second window. A
                // second press inside that window marks the app inactive, exits it and finishes
                // this activity.
                if (this.fromLogin.booleanValue()) {
                    if (isWithinExitWindow()) {
                        MaxApplication.getInstance().setActive(false);
                        MaxApplication.getInstance().exitApp();
                        finish();
                        return;
                    }
                    return;
                }
                finish();
                return;
            case R.id.fillful1_ok_btn:
                // An empty main field is rejected before any mode-specific check, in every mode.
                if ("".equals(this.phoneInput.getText().toString())) {
                    new ToastMessage(this, "请完善你的信息");
                    return;
                }
                if (this.needsBoth.booleanValue()) {
                    if ("".equals(this.phoneInput.getText().toString())) {
                        new ToastMessage(this, "请填写您的手机号码");
                        return;
                    } else if ("".equals(this.emailInput.getText().toString())) {
                        new ToastMessage(this, "请填写您的邮箱");
                        return;
                    } else if (this.phoneInput.getText().length() != 11 || !this.phoneInput.getText().toString().matches("[0-9]*")) {
                        new ToastMessage(this, "请核对你填写的手机号码");
                        return;
                    } else if (!this.emailInput.getText().toString().matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b")) {
                        new ToastMessage(this, "请核对你填写的邮箱");
                        return;
                    } else {
                        this.personal.email = this.emailInput.getText().toString();
                        this.personal.phone = this.phoneInput.getText().toString();
                        bundle = new Bundle();
                        bundle.putSerializable("personal", this.personal);
                    }
                } else if (!this.inputIsEmail.booleanValue() && (this.phoneInput.getText().length() != 11 || !this.phoneInput.getText().toString().matches("[0-9]*"))) {
                    new ToastMessage(this, "请核对你填写的手机号码");
                    return;
                } else if (!this.inputIsEmail.booleanValue() || this.phoneInput.getText().toString().matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b")) {
                    if (this.inputIsEmail.booleanValue()) {
                        this.personal.email = this.phoneInput.getText().toString();
                    } else {
                        this.personal.phone = this.phoneInput.getText().toString();
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("personal", this.personal);
                } else {
                    new ToastMessage(this, "请核对你填写的邮箱");
                    return;
                }
                // Only reached after one of the branches above has filled bundle; every failing
                // check returns earlier.
                ActivityLauncher.launch(this, MeFullfill2Activity.class, bundle);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the application is not ready, the activity closes before registering itself or
        // inflating any view.
        if (!MaxApplication.getInstance().isReady((Context) this)) {
            finish();
            return;
        }
        MaxApplication.getInstance().addActivity(this);
        // Defaults to true, so a missing extras Bundle behaves like a launch from login.
        this.fromLogin = true;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.fromLogin = Boolean.valueOf(extras.getBoolean("isFromLogin", true));
        }
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.me_fullfill_1);
        String accountId = AccountPrefs.getAccountId();
        // Until the account info says otherwise, the main field is treated as a phone number.
        this.inputIsEmail = false;
        // The account fetch runs on its own thread and is given handler. It is started before the
        // views below are looked up.
        new Thread(new AccountInfoTask(this.handler, "accountid:" + accountId)).start();
        this.hint1 = (TextView) findViewById(R.id.me_fillfull1_hint1);
        this.hint2 = (TextView) findViewById(R.id.me_fillfull1_hint2);
        ((TextView) findViewById(R.id.me_fillfull_title_tv_titleName)).setText("完善联系方式");
        this.titleRight = (TextView) findViewById(R.id.me_fillful_title_tv_right);
        this.cancelButton = (Button) findViewById(R.id.fullfull1_cancel_btn);
        this.okButton = (Button) findViewById(R.id.fillful1_ok_btn);
        this.phoneInput = (EditText) findViewById(R.id.me_fillfull1_et_phone);
        this.emailInput = (EditText) findViewById(R.id.me_fillfull1_et_mail);
        this.titleRight.setText("1/3");
        this.cancelButton.setText(this.fromLogin.booleanValue() ? "狠心离开" : "取消");
        this.okButton.setText("下一步");
        this.cancelButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        this.loading = true;
        // The loading flag and dialog are set last, and FullfillDismissFinishListener is attached
        // to the dialog's dismissal.
        this.progressDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
        this.progressDialog.setOnDismissListener(new FullfillDismissFinishListener(this));
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The back key is handled the same way as the cancel button. It is consumed here and
        // does not reach super.onKeyDown.
        if (i == KeyEvent.KEYCODE_BACK) {
            if (this.fromLogin.booleanValue()) {
                if (isWithinExitWindow()) {
                    MaxApplication.getInstance().setActive(false);
                    MaxApplication.getInstance().exitApp();
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }
        // Enter and the D-pad centre both run the same checks as the Next button and launch step
        // two on success, so keep them in step with onClick.
        if (i == KeyEvent.KEYCODE_ENTER || i == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Unlike onClick, each branch here only shows a toast or launches step two, and
            // control then falls through to super.onKeyDown.
            if ("".equals(this.phoneInput.getText().toString())) {
                new ToastMessage(this, "请完善你的信息");
            } else if (this.needsBoth.booleanValue()) {
                if ("".equals(this.phoneInput.getText().toString())) {
                    new ToastMessage(this, "请填写您的手机号码");
                } else if ("".equals(this.emailInput.getText().toString())) {
                    new ToastMessage(this, "请填写您的邮箱");
                } else if (this.phoneInput.getText().length() != 11 || !this.phoneInput.getText().toString().matches("[0-9]*")) {
                    new ToastMessage(this, "请核对你填写的手机号码");
                } else if (!this.emailInput.getText().toString().matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b")) {
                    new ToastMessage(this, "请核对你填写的邮箱");
                } else {
                    this.personal.email = this.emailInput.getText().toString();
                    this.personal.phone = this.phoneInput.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("personal", this.personal);
                    ActivityLauncher.launch(this, MeFullfill2Activity.class, bundle);
                }
            } else if (this.inputIsEmail.booleanValue() || (this.phoneInput.getText().length() == 11 && this.phoneInput.getText().toString().matches("[0-9]*"))) {
                if (this.inputIsEmail.booleanValue() && !this.phoneInput.getText().toString().matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b")) {
                    new ToastMessage(this, "请核对你填写的邮箱");
                } else {
                    if (this.inputIsEmail.booleanValue()) {
                        this.personal.email = this.phoneInput.getText().toString();
                    } else {
                        this.personal.phone = this.phoneInput.getText().toString();
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("personal", this.personal);
                    ActivityLauncher.launch(this, MeFullfill2Activity.class, bundle2);
                }
            } else {
                new ToastMessage(this, "请核对你填写的手机号码");
            }
        }
        return super.onKeyDown(i, keyEvent);
    }
}

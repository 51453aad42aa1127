/*
 * Runs step two of the profile completion. It takes the PersonalInfo passed as "personal", lets
 * the user set nickname, birthday and gender, and passes the updated object to
 * MeFullfill3Activity. onCreate prefills the fields from that object, parsing its birthday into
 * year, month and day and normalising gender to "1" or "2". Tapping the birthday row opens a
 * DatePickerDialog seeded from those three fields, with FullfillBirthdayDateSetListener as its
 * callback. updateBirthdayViews redraws the date, age and sign from the same fields. The Next
 * button checks the nickname, then copies the nickname and the displayed birthday text into
 * PersonalInfo.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Window;
import android.graphics.PixelFormat;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.ZodiacHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import com.brinevo.sns.bakapp.tools.DeviceUtil;

import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.project.im.MaxApplication;

public class MeFullfill2Activity extends Activity implements View.OnClickListener {
    private Button cancelButton;
    private RadioButton girlRadio;
    private RadioGroup genderGroup;
    private EditText nicknameInput;
    private Button okButton;
    private RelativeLayout birthdayRow = null;
    private RelativeLayout ageRow = null;
    private RelativeLayout signRow = null;
    private TextView rightTitle = null;
    PersonalInfo personal = null;
    ZodiacHelper zodiacHelper = null;
    TextView birthdayText = null;
    TextView ageText = null;
    TextView signText = null;
    /**
     * Picker state. A year of -1 means no date has been set yet, and month is zero-based as
     * DatePickerDialog uses it, so 0 is January.
     */
    int year = -1;
    int month = 0;
    int day = 0;
    String dateText;
    String selectedGender = "";
    private String previousBirthday;
    /**
     * Passed to every DatePickerDialog opened from the birthday row.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new FullfillBirthdayDateSetListener(this);
    private RadioButton boyRadio = null;

    // Chinese and other wide characters count as two.
    private static int getDisplayLength(String str) {
        // Each one-character substring that matches the range pattern adds 2, and any other
        // character adds 1. For example, "汉字" gives 4, so the limit of 14 allows seven such
        // characters, and eight give 16 and are rejected.
        int i = 0;
        for (int i2 = 0; i2 < str.length(); i2++) {
            if (str.substring(i2, i2 + 1).matches("[Α-￥]")) {
                i += 2;
            } else {
                i++;
            }
        }
        return i;
    }

    /**
     * Accepts only digits, letters and characters from U+4E00 to U+9FA5. An empty string passes,
     * which is why onClick tests for empty first.
     */
    private static boolean isValidNickname(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i)) && !Character.isLetter(str.charAt(i)) && !("" + str.charAt(i)).matches("[\\u4e00-\\u9fa5]")) {
                return false;
            }
        }
        return true;
    }

    // Shows the selected date (month is zero-based) together with the derived age and sign.
    static void updateBirthdayViews(MeFullfill2Activity activity) {
        // Month and day are padded to two digits: year 1985, month 6, day 3 shows "1985-07-03".
        activity.birthdayText.setText(new StringBuilder().append(activity.year).append("-").append(activity.month + 1 < 10 ? "0" + (activity.month + 1) : Integer.valueOf(activity.month + 1)).append("-").append(activity.day < 10 ? "0" + activity.day : Integer.valueOf(activity.day)));
        activity.ageText.setText(ZodiacHelper.getAgeByYear(activity.year) + "岁");
        activity.signText.setText(activity.zodiacHelper.zodiacSign(activity.month + 1, activity.day));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        boolean z = true;
        switch (view.getId()) {
            case R.id.fillful2_ok_btn:
                // Set before validation in the zero-based, unpadded form, for example "1990-0-1".
                // On success it is overwritten below with the padded text shown on screen.
                this.personal.birthday = this.year + "-" + this.month + "-" + this.day;
                if ("".equals(this.nicknameInput.getText().toString())) {
                    new ToastMessage(this, "请填写昵称");
                    z = false;
                } else if (!isValidNickname(this.nicknameInput.getText().toString())) {
                    new ToastMessage(this, "昵称只能为汉字、英文字母或数字");
                    z = false;
                } else if (getDisplayLength(this.nicknameInput.getText().toString()) > 14) {
                    new ToastMessage(this, "昵称长度不得超过7个汉字或14个英文字符");
                    z = false;
                }
                if (z) {
                    this.personal.nickname = this.nicknameInput.getText().toString();
                    // The stored birthday is the displayed text, with a one-based padded month
                    // such as "1990-01-01".
                    this.personal.birthday = this.birthdayText.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("personal", this.personal);
                    ActivityLauncher.launch(this, MeFullfill3Activity.class, bundle);
                    return;
                }
                return;
            case R.id.fullfill2_rrlayout_birthday:
                // onCreate always sets a date; this fallback to 1990-01-01 is only a guard.
                if (this.year == -1) {
                    this.year = 1990;
                    this.month = 0;
                    this.day = 1;
                }
                // DatePickerDialog takes a zero-based month, which matches how month is kept here.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, this.dateListener, this.year, this.month, this.day);
                datePickerDialog.setTitle("设置生日");
                if (DeviceUtil.getApiLevel() > 10) {
                    datePickerDialog.getDatePicker().setDescendantFocusability(393216);
                }
                datePickerDialog.show();
                return;
            // Labelled as the previous step in onCreate; it only finishes this activity.
            case R.id.fullfull2_cancel_btn:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.me_fullfill_2);
        MaxApplication.getInstance().addActivity(this);
        // Requires the starting Intent to carry extras with a PersonalInfo under "personal", as
        // both launches in MeFullfill1Activity do.
        this.personal = (PersonalInfo) getIntent().getExtras().getSerializable("personal");
        this.zodiacHelper = new ZodiacHelper(this);
        TextView textView = (TextView) findViewById(R.id.me_fillfull_title_tv_titleName);
        this.rightTitle = (TextView) findViewById(R.id.me_fillful_title_tv_right);
        textView.setText("完善基本资料");
        this.cancelButton = (Button) findViewById(R.id.fullfull2_cancel_btn);
        this.okButton = (Button) findViewById(R.id.fillful2_ok_btn);
        this.birthdayRow = (RelativeLayout) findViewById(R.id.fullfill2_rrlayout_birthday);
        this.ageRow = (RelativeLayout) findViewById(R.id.fullfill2_rrlayout_age);
        this.signRow = (RelativeLayout) findViewById(R.id.fullfill2_rrlayout_sign);
        this.genderGroup = (RadioGroup) findViewById(R.id.me_fillfull2_rg_gender);
        this.girlRadio = (RadioButton) findViewById(R.id.me_fillfull_girlRadio);
        this.boyRadio = (RadioButton) findViewById(R.id.me_fillfull_boyRadio);
        this.birthdayText = (TextView) findViewById(R.id.fullfill2_tv_birthday);
        this.ageText = (TextView) findViewById(R.id.fullfill2_tv_age);
        this.signText = (TextView) findViewById(R.id.fullfill2_tv_sign);
        this.nicknameInput = (EditText) findViewById(R.id.me_fillfull2_et_nickname);
        // A nickname made only of digits is not prefilled.
        if (!"".equals(this.personal.nickname)) {
            boolean z = true;
            String str = this.personal.nickname;
            int i = 0;
            // Scans until the first non-digit. "12345" leaves z true and clears the field, while
            // "abc1" stops at index 0 and is prefilled.
            while (true) {
                if (i >= str.length()) {
                    break;
                } else if (!Character.isDigit(str.charAt(i))) {
                    z = false;
                    break;
                } else {
                    i++;
                }
            }
            if (z) {
                this.nicknameInput.setText("");
            } else {
                this.nicknameInput.setText(this.personal.nickname);
            }
        } else {
            this.nicknameInput.setText("");
        }
        this.rightTitle.setText("2/3");
        this.cancelButton.setText("上一步");
        this.okButton.setText("下一步");
        // A missing or empty birthday falls back to 1990-01-01, the same default the picker guard
        // uses.
        if ("".equals(this.personal.birthday) || this.personal.birthday == null) {
            this.year = 1990;
            this.month = 0;
            this.day = 1;
        } else {
            this.previousBirthday = this.personal.birthday;
            String[] split = this.personal.birthday.split("-");
            // Expects "year-month-day". Only years below 2014 are taken; otherwise the date
            // falls back to 1990-01-01. The stored month is one-based.
            if (Integer.parseInt(split[0]) < 2014) {
                this.year = Integer.parseInt(split[0]);
                // Example: "1985-7-3" gives year 1985, month 6 and day 3.
                this.month = Integer.parseInt(split[1]) - 1;
                this.day = Integer.parseInt(split[2]);
            } else {
                this.year = 1990;
                this.month = 0;
                this.day = 1;
            }
        }
        // Uses the same formatting as updateBirthdayViews, so keep the two in step.
        this.birthdayText.setText(new StringBuilder().append(this.year).append("-").append(this.month + 1 < 10 ? "0" + (this.month + 1) : Integer.valueOf(this.month + 1)).append("-").append(this.day < 10 ? "0" + this.day : Integer.valueOf(this.day)));
        this.ageText.setText(ZodiacHelper.getAgeByYear(this.year) + "岁");
        this.signText.setText(this.zodiacHelper.zodiacSign(this.month + 1, this.day));
        // Any gender other than "" or "1", including a null value, selects the girl button and is
        // rewritten to "2". An empty value or "1" selects boy and becomes "1".
        if (!"".equals(this.personal.gender) && !"1".equals(this.personal.gender)) {
            this.girlRadio.setChecked(true);
            this.personal.gender = "2";
        } else {
            this.boyRadio.setChecked(true);
            this.personal.gender = "1";
        }
        this.cancelButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        this.birthdayRow.setOnClickListener(this);
        // Attached after the initial radio is checked, so setting the default above does not go
        // through GenderCheckListener.
        this.genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
    }
}

/*
 * Screen for setting up a transfer notification. It shows a title taken from the intent extras,
 * account and amount fields with the account prefilled, and a list of bank rows built from
 * bankNames. The back area and the confirm button share a single AppClickListener. Each bank row
 * gets its own BankItemClickListener with that row's check image. Fields without private access
 * are used by these helper classes, which receive the activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AppConfig;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

/**
 * 设置转帐通知
 */
public class SnsTransNoifictionApp extends Activity {

    private TextView titleView;
    private Button rightButton;// 确定按钮
    private LinearLayout banksLayout;// 银行的layout
    Context context;
    EditText accountEdit, moneyEdit;
    ImageView logoImage;
    /**
     * A bank's position in this array becomes its row tag, so reordering the array changes the
     * index each row reports.
     */
    String[] bankNames = new String[]{"建设银行", "农业银行", "工商银行", "邮政银行", "交通银行", "招商银行"};
    LoadingDialog dialog;
    String bankName;

    /**
     * A single listener serves both the back area and the confirm button.
     */
    private View.OnClickListener itemClickListener = new AppClickListener(this);
    /**
     * AppHandler receives this activity when it is created.
     */
    Handler handler = new AppHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_trans_notifiction);
        context = this;
        titleView = (TextView) findViewById(R.id.me_innertitle_tv_title);// 设置标题
        Bundle bundle = getIntent().getExtras();
        // The title is set only when extras exist; otherwise the layout's default text stays.
        if (bundle != null) {
            titleView.setText(bundle.getString(AppConfig.titleKey));
        }
        // 右边设置按钮显示
        findViewById(R.id.me_innertitle_llayout_right).setVisibility(View.VISIBLE);
        rightButton = (Button) findViewById(R.id.me_innertitle_btn_btnRight);
        rightButton.setText("确定");
        rightButton.setVisibility(View.VISIBLE);
        accountEdit = (EditText) findViewById(R.id.account_et);
        moneyEdit = (EditText) findViewById(R.id.money_et);
        // The account field starts with ActivityLauncher's saved account.
        accountEdit.setText(ActivityLauncher.getSavedAccount());
        // 监听
        findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(itemClickListener);
        rightButton.setOnClickListener(itemClickListener);
        banksLayout = (LinearLayout) findViewById(R.id.banks_layout);
        // 添加银行的layout
        for (int i = 0; i < bankNames.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.sns_trans_notic_banks_item, null);
            TextView bankText = (TextView) view.findViewById(R.id.banks_tv);
            bankText.setText(bankNames[i]);
            final ImageView checkImg = (ImageView) view.findViewById(R.id.check_img);
            TextView lineText = (TextView) view.findViewById(R.id.line_tv);
            // 最后一条不显示分隔线
            if (i == bankNames.length - 1)
                lineText.setVisibility(View.GONE);
            banksLayout.addView(view);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
            // The row index is stored as a boxed Integer tag on the clickable inner layout.
            layout.setTag(i);
            // Each listener is given its own row's check image, which is declared final so it can
            // be captured.
            layout.setOnClickListener(new BankItemClickListener(this, checkImg));
        }
    }
}

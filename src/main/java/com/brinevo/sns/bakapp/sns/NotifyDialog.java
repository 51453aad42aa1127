/*
 * Shows a purchase prompt built from a PayObject that the launching intent carries under "payObj".
 * The prompt has a title, two content lines, an icon area and a grid of buttons laid out two per
 * row. The icon URL goes to a PollingTask on its own thread. Each button's tag is its item code.
 * The activity is the touch listener for every button: on release it closes, opens GetVipActivity,
 * or shows a loading dialog and starts a BuyVipRequest thread. Both background tasks get the same
 * NotifyDialogHandler built from this activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.api.request.BuyVipRequest;
import alvoVan.max.request.api.model.PayButtonItem;
import alvoVan.max.request.api.model.PayObject;
import alvoVan.max.services.task.PollingTask;

public class NotifyDialog extends Activity implements OnTouchListener {
    RelativeLayout iconLayout;
    Context context;
    private PayObject payObject;
    LoadingDialog loadingDialog;
    String selectedTag;
    /**
     * Built with this activity and handed to both PollingTask and BuyVipRequest, so their results
     * arrive through one handler that can reach this activity's package-visible fields.
     */
    Handler handler = new NotifyDialogHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_dialog);
        context = this;
        // Stays empty until a buy request is started, when it takes the tapped button's code.
        selectedTag = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The intent must carry a PayObject here; with no extras payObject stays null and the
            // getTitle call below throws a NullPointerException.
            payObject = (PayObject) bundle.getSerializable("payObj");
        }
        TextView notifyTitle = (TextView) findViewById(R.id.dialog_notify_title);
        notifyTitle.setText(payObject.getTitle());
        LinearLayout buttonBar = (LinearLayout) findViewById(R.id.dialog_buttonbar);
        LinearLayout bar = null;
        int buttonCount = payObject.getButtons().size();
        LinearLayout.LayoutParams laParams = null;
        // An even index opens a new row, so buttons pair up. For 3 buttons, i=0 opens a row with
        // full-width weight-1 params, i=1 joins it with the same params, and i=2 opens a second
        // row with centered wrap-content params.
        for (int i = 0; i < buttonCount; i++) {
            if (i % 2 == 0) {
                bar = new LinearLayout(this);
                // Only a lone last button, when the count is odd, is centered at its natural width
                // instead of being stretched.
                if (buttonCount % 2 != 0 && i == buttonCount - 1) {
                    laParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    laParams.gravity = Gravity.CENTER;
                } else {
                    laParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                }
                laParams.leftMargin = 2;
                laParams.rightMargin = 2;
                laParams.topMargin = 2;
                buttonBar.addView(bar, laParams);
            }
            PayButtonItem payButtonItem = (PayButtonItem) payObject.getButtons().get(i);
            View button = LayoutInflater.from(this).inflate(R.layout.button_layout, null);
            ImageView buttonIcon = (ImageView) button.findViewById(R.id.button_icon);
            buttonIcon.setVisibility(View.GONE);
            TextView buttonTxt1 = (TextView) button.findViewById(R.id.button_text_1);
            TextView buttonTxt2 = (TextView) button.findViewById(R.id.button_text_2);
            TextView buttonTxt3 = (TextView) button.findViewById(R.id.button_text_3);
            // A type of "4" shows the item's price followed by a currency label; every other type
            // shows a fixed buy-now label.
            if ("4".equals(payButtonItem.getType())) {
                buttonIcon.setImageResource(R.drawable.ic_red_bean);
                buttonTxt2.setText(payButtonItem.getPrice() + "银豆");
                buttonTxt3.setText("");
            } else {
                buttonIcon.setImageResource(R.drawable.ic_vip_red);
                buttonTxt2.setText("立即购买");
                buttonTxt3.setText("");
            }
            buttonTxt1.setText(payButtonItem.getName());
            // onTouch reads this tag to decide what a release does.
            button.setTag(payButtonItem.getCode());
            button.setOnTouchListener(this);
            // The button reuses the params chosen for its row, so buttons in a paired row share
            // width by weight.
            bar.addView(button, laParams);
        }

        iconLayout = (RelativeLayout) findViewById(R.id.dialog_icon);
        iconLayout.setBackgroundResource(R.drawable.relationship_icon_default);
        // The default background stays in the icon area while the task runs; the task reports back
        // only through the handler.
        PollingTask pollingForStatus = new PollingTask();
        pollingForStatus.setup(handler, payObject.getIconUrl(), 0x64);
        new Thread(pollingForStatus).start();

        ImageView close = (ImageView) findViewById(R.id.dialog_close);
        // The close icon has its own listener, so it never reaches onTouch below, which looks up
        // button text views.
        close.setOnTouchListener(new NotifyDialogTouchListener(this));

        TextView content1 = (TextView) findViewById(R.id.dialog_content_1);
        TextView content2 = (TextView) findViewById(R.id.dialog_content_2);

        content1.setText(payObject.getFirstContent());
        content2.setText(payObject.getSecondContent());

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only press and release change anything. Returning true consumes every event, so the
        // buttons get no click handling of their own.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((TextView) view.findViewById(R.id.button_text_1)).setTextColor(0xff666666);
                ((TextView) view.findViewById(R.id.button_text_2)).setTextColor(0xff666666);
                break;
            case MotionEvent.ACTION_UP:
                ((TextView) view.findViewById(R.id.button_text_1)).setTextColor(0xffffffff);
                ((TextView) view.findViewById(R.id.button_text_2)).setTextColor(0xffffffff);
                // "cancel" closes the dialog and "0" opens the VIP screen with isVip false. Any
                // other code is treated as a purchase.
                if ("cancel".equals(view.getTag())) {
                    finish();
                } else if ("0".equals(view.getTag())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isVip", false);
                    ActivityLauncher.launch(this, GetVipActivity.class, bundle);
                } else {
                    loadingDialog = DialogHelper.showLoading(context, false, "获取中...");
                    new Thread(new BuyVipRequest(handler, view.getTag().toString(), "0")).start();
                    // The code is recorded after the request thread is started, not before.
                    selectedTag = view.getTag().toString();
                }
                break;
        }

        return true;
    }
}

/*
 * Shows the signed-in account's gifts in two grids, split by type "1" and "0", and a popup dialog
 * with one gift's name, price, currency icon and image. onCreate binds the views, builds the
 * reusable popup and shows a loading dialog. onResume shows another loading dialog and starts a
 * GiftListTask on a background thread that is given giftHandler. showGifts takes a finished task,
 * splits its list, sizes each non-empty grid to hold every row and attaches the item click
 * listeners. showGiftInfo fills the popup from giftInfo, so giftInfo must be set before it runs;
 * firstLoad starts true in onCreate and is cleared only through clearFirstLoad.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.GiftListTask;
import alvoVan.max.api.request.bean.GiftItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGiftActvitiy extends Activity {
    private GridView nobleGrid;
    private GridView commonGrid;
    private Button submitButton;
    private TextView nobleEmptyText;
    private TextView commonEmptyText;
    private Button cancelButton;
    private List gifts;
    private HashMap giftMap;
    MyGiftAdapter nobleAdapter;
    MyGiftAdapter commonAdapter;
    ArrayList nobleGifts;
    ArrayList commonGifts;
    Dialog giftDialog;
    ImageView giftIcon;
    TextView giftName;
    TextView giftPrice;

    GiftItem giftInfo;
    ImageView giftTypeIcon;
    LoadingDialog loadingDialog;
    LoadingDialog refreshDialog;
    boolean firstLoad;

    /**
     * Needs a non-null giftInfo. A type of "1" picks the coin drawable; any other type, null
     * included, picks the gold drawable.
     */
    static void showGiftInfo(MyGiftActvitiy actvitiy) {
        actvitiy.giftName.setText(actvitiy.giftInfo.name);
        actvitiy.giftPrice.setText(actvitiy.giftInfo.price);
        if ("1".equals(actvitiy.giftInfo.type)) {
            actvitiy.giftTypeIcon.setImageResource(R.drawable.fortunecenter_main_coin);
        } else {
            actvitiy.giftTypeIcon.setImageResource(R.drawable.fortunecenter_main_gold);
        }
        // The icon is requested only for a non-empty URL. Without one, giftIcon shows the default
        // gift image.
        if (actvitiy.giftInfo.iconUrl != null && !"".equals(actvitiy.giftInfo.iconUrl)) {
            // The same default drawable serves as both the loading and the error image, so a
            // failed request still leaves the default gift picture.
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(actvitiy.giftIcon,
                    R.drawable.im_chat_default_gift, R.drawable.im_chat_default_gift);
            VolleyTool.getInstance(actvitiy.getApplicationContext()).getmImageLoader().get(actvitiy.giftInfo.iconUrl, imageListener);
        } else {
            actvitiy.giftIcon.setImageResource(R.drawable.im_chat_default_gift);
        }
    }

    /**
     * Clears firstLoad and always returns false.
     */
    static boolean clearFirstLoad(MyGiftActvitiy actvitiy) {
        actvitiy.firstLoad = false;
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.me_mygift);
        TextView title = (TextView) findViewById(R.id.me_innertitle_tv_title);
        title.setText("我的礼物");
        nobleGrid = (GridView) findViewById(R.id.me_mygift_gv_noblegifts);
        commonGrid = (GridView) findViewById(R.id.me_mygift_gv_commongifts);
        submitButton = (Button) findViewById(R.id.me_mygift_btn_submit);
        commonEmptyText = (TextView) findViewById(R.id.me_mygift_tv_nocommongifts);
        nobleEmptyText = (TextView) findViewById(R.id.me_mygift_tv_nonoblegifts);
        findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new MyGiftCloseListener(this));
        submitButton.setOnClickListener(new MyGiftExchangeClickListener(this));
        // The popup is built once and reused for every gift; its child views are found in the
        // inflated layout, not in the activity's content view.
        giftDialog = new Dialog(this, R.style.giftPopup);
        View view = getLayoutInflater().inflate(R.layout.me_gift_dialog, null);
        giftDialog.setContentView(view);
        giftDialog.setCanceledOnTouchOutside(true);
        giftIcon = (ImageView) view.findViewById(R.id.me_gift_popup_iv_icon);
        giftTypeIcon = (ImageView) view.findViewById(R.id.me_gift_dialog_gift_coinorbean);
        giftName = (TextView) view.findViewById(R.id.me_gift_popup_name);
        giftPrice = (TextView) view.findViewById(R.id.me_gift_popup_price);
        cancelButton = (Button) view.findViewById(R.id.me_gift_popup_btn_cancle);
        cancelButton.setOnClickListener(cancelListener);
        nobleGifts = new ArrayList();
        commonGifts = new ArrayList();
        firstLoad = true;
        loadingDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
        loadingDialog.setOnDismissListener(new MyGiftDismissListener(this));
    }

    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the list is fetched again each time; on first
        // start this dialog and the one from onCreate are both shown.
        refreshDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
        (new Thread(new GiftListTask(giftHandler, AccountPrefs.getAccountId(), "100", "1", "1"))).start();
    }

    /**
     * Both lists are rebuilt from scratch, so a refresh replaces the earlier result. A gift whose
     * type is neither "1" nor "0" lands in neither grid.
     */
    protected final void showGifts(GiftListTask task) {
        gifts = task.getGifts();
        nobleGifts = new ArrayList();
        commonGifts = new ArrayList();
        GiftItem gift;

        for (int j = 0;j<gifts.size();j++) {
             gift = (GiftItem)gifts.get(j);

            if ("1".equals(gift.type))
                nobleGifts.add(gift);
            else if ("0".equals(gift.type))
                commonGifts.add(gift);
        }
        giftMap = new HashMap();
        nobleAdapter = new MyGiftAdapter(this, nobleGifts,this);

        if (nobleGifts.size() != 0) {
            nobleEmptyText.setVisibility(View.GONE);
            nobleGrid.setVisibility(View.VISIBLE);
            nobleGrid.setAdapter(nobleAdapter);
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) nobleGrid.getLayoutParams();
            // The first cell is inflated and measured with no size limits on either axis; its
            // height plus 30 pixels is used as the height of every row.
            View convertView = nobleAdapter.getView(0, null, nobleGrid);
            convertView.measure(0, 0);
            // Example: h = 130 and 9 gifts gives 9 % 4 = 1, so 9 / 4 + 1 = 3 rows and a grid
            // height of 390; 8 gifts give exactly 2 rows, 260.
            int h = convertView.getMeasuredHeight() + 30;
            int count = nobleAdapter.getCount();

            // Fit the grid to all of its rows, four gifts per row.
            if (count % 4 == 0)
                params.height = (count / 4) * h;
            else
                params.height = (count / 4 + 1) * h;

            nobleGrid.setLayoutParams(params);
        } else {
            nobleGrid.setVisibility(View.GONE);
            nobleEmptyText.setText("您还没有金币礼物");
            nobleEmptyText.setVisibility(View.VISIBLE);
        }

        commonAdapter = new MyGiftAdapter(this, commonGifts,this);

        // Same sizing as the noble grid, with its own empty-state text.
        if (commonGifts.size() != 0) {
            commonEmptyText.setVisibility(View.GONE);
            commonGrid.setVisibility(View.VISIBLE);
            commonGrid.setAdapter(commonAdapter);
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) commonGrid.getLayoutParams();
            View convertView = commonAdapter.getView(0, null, commonGrid);
            convertView.measure(0, 0);
            int h = convertView.getMeasuredHeight() + 30;
            int count = commonAdapter.getCount();

            if (count % 4 == 0)
                params.height = (count / 4) * h;
            else
                params.height = (count / 4 + 1) * h;

            commonGrid.setLayoutParams(params);
        } else {
            commonGrid.setVisibility(View.GONE);
            commonEmptyText.setText("您还没有银豆礼物");
            commonEmptyText.setVisibility(View.VISIBLE);
        }

        // Listeners are attached even when a grid is empty and hidden.
        nobleGrid.setOnItemClickListener(new MyGiftItemClickListener(this));
        commonGrid.setOnItemClickListener(new MyGiftOtherItemClickListener(this));
    }

    View.OnClickListener  cancelListener     = new MyGiftCancelClickListener(this);

    Handler               giftHandler        = new MyGiftHandler(this);
}

/*
 * VIP status screen. onCreate shows VIP or non-VIP artwork from the isVip and expireDate extras.
 * When no expiry date was passed, it also starts an AccountInfoTask whose result can refresh the
 * screen through showVipStatus. The submit button starts a VipInfoRequest, and loadVipInfo starts
 * a BuyVipRequest. Replies return through the shared GetVipHandler, and showVipStatus,
 * showDiscountDialog and loadVipInfo are the package-visible steps it can drive. Two loading
 * dialogs are kept apart: progressDialog2 covers the initial account lookup and progressDialog
 * covers later requests, so each can be dismissed on its own.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.BuyVipRequest;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.api.request.model.VipDiscount;
import alvoVan.max.request.api.VipInfoRequest;
import alvoVan.max.project.im.MaxApplication;

import java.util.Iterator;
import java.util.List;

public class GetVipActivity extends Activity implements View.OnClickListener{
	
	private RelativeLayout backLayout;
	private Button submitButton;
	private TextView expireDateView;
	private ImageView vipIconView;
	private ImageView vipTextView;
	private TextView titleView;
	private ImageView backIcon;
	
	private String expireDate;
	private Boolean isVip;
	
	LoadingDialog progressDialog2;
	private String[] itemNames = null;
	LoadingDialog progressDialog; 
	
	Handler handler = new GetVipHandler(this);
	
	/**
	 * Passed as the first BuyVipRequest argument. It is never assigned in this class, so it stays
	 * 0 unless set from elsewhere in the package.
	 */
	int pageIndex;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			backIcon.setAlpha(100);
			this.finish();
			break;
			
		case R.id.me_vip_getcash_btn_submit:
			// The request thread is started before the loading dialog is shown. The click path and
			// loadVipInfo both store into the same progressDialog field, so a later dialog
			// replaces the reference to an earlier one.
			new Thread(new VipInfoRequest(handler)).start();
			progressDialog = DialogHelper.showLoading(GetVipActivity.this, false, "信息获取中...");
		}
	}
	
	protected final void loadVipInfo() {
		new Thread(new BuyVipRequest(handler, ""+pageIndex, "0")).start();;
		progressDialog = DialogHelper.showLoading(GetVipActivity.this, false, "信息获取中...");
	}
	
	/**
	 * Copies the server's VIP flag into the UI and into MaxApplication. vipFlag must be non-null,
	 * and any value other than the exact string "true" counts as not VIP.
	 */
	protected final void showVipStatus(PersonalInfo personalInfo) {
		String s = personalInfo.vipFlag;
		String s1 = personalInfo.vipExpireDate;
		if (s.equals("true")) {
			submitButton.setText("VIP续费");
			expireDateView.setVisibility(View.VISIBLE);
			expireDateView.setText("(" + s1 + " 到期)");
			vipIconView.setImageResource(R.drawable.me_vip_isvipicon);
			vipTextView.setImageResource(R.drawable.me_vip_isvip_text);
			MaxApplication.getInstance().setVip(true);
		} else {
			submitButton.setText("购买VIP");
			expireDateView.setVisibility(View.GONE);
			vipIconView.setImageResource(R.drawable.me_vip_isnotvipcion);
			vipTextView.setImageResource(R.drawable.me_vip_isnotvip_text);
			MaxApplication.getInstance().setVip(false);
		}
	}
	
	/**
	 * Labels are taken in list order, so the index handed to GetVipDialogClickListener matches the
	 * position in list. Every element must be a VipDiscount or the cast throws.
	 */
	protected final void showDiscountDialog(List list) {
		itemNames = new String[list.size()];
		int i = 0;
		for (Iterator iterator1 = list.iterator(); iterator1.hasNext(); i++) {
			VipDiscount buy = (VipDiscount) iterator1.next();
			itemNames[i] = buy.getDisplayText();
		}

		(new AlertDialog.Builder(this)).setTitle("Vip购买优惠").setItems(itemNames,
				new GetVipDialogClickListener(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_vip_layout);
		Bundle bundle = getIntent().getExtras();
		// getExtras must return a bundle here. isVip is unboxed from getBoolean, which gives false
		// when the key is absent.
		isVip = bundle.getBoolean("isVip");
		expireDate = bundle.getString("expireDate");
		// A missing or empty expiry date triggers a fresh account lookup. The request argument is
		// the account id prefixed with "accountid:".
		if(expireDate == null || "".equals(expireDate)) {
			progressDialog2 = DialogHelper.showLoading(GetVipActivity.this, false, "信息获取中...");
			new Thread(new AccountInfoTask(handler, "accountid:" +AccountPrefs.getAccountId())).start();
		}
		
		titleView = (TextView) this.findViewById(R.id.me_innertitle_tv_title);
		titleView.setText("尊享特权");
		backLayout = (RelativeLayout) this.findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backLayout.setOnClickListener(this);
		backIcon = (ImageView) this.findViewById(R.id.me_innertitle_ivLeft);
		submitButton = (Button) this.findViewById(R.id.me_vip_getcash_btn_submit);
		submitButton.setOnClickListener(this);
		expireDateView = (TextView) this.findViewById(R.id.me_Vip_tv_expireDate);
		vipIconView = (ImageView) this.findViewById(R.id.me_Vip_iv_topIsVipIcon);
		vipTextView = (ImageView) this.findViewById(R.id.me_Vip_iv_topIsVipText);
		
		// This branch draws only on the intent extras. A later showVipStatus call can overwrite it
		// with the fetched state.
		if (isVip) {
			submitButton.setText("VIP续费");
			expireDateView.setText("(" + expireDate + " 到期)");
			vipIconView.setImageResource(R.drawable.me_vip_isvipicon);
			vipTextView.setImageResource(R.drawable.me_vip_isvip_text);
		} else {
			submitButton.setText("购买VIP");
			expireDateView.setVisibility(View.GONE);
			vipIconView.setImageResource(R.drawable.me_vip_isnotvipcion);
			vipTextView.setImageResource(R.drawable.me_vip_isnotvip_text);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}

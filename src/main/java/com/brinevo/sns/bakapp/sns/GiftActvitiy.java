/*
 * Gift catalogue screen. onCreate reads a gift list id and an optional account id, builds one
 * reusable send dialog, shows a cancelable loading dialog and starts GiftListRequest on a
 * background thread. The reply comes back through GiftHandler. The static helpers showGifts and
 * fillSendDialog take the activity explicitly and work on its fields; fillSendDialog reads the
 * giftInfo field, so that must be set first. sendGiftMessage delivers a chosen gift to a chat peer
 * as a JSON message. Whether an account id was passed decides the popup buttons: send and cancel
 * when present, donate and buy when not.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.im.ChatMessages;
import com.brinevo.sns.bakapp.im.ImageMessageInfo;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.GiftInfo;
import alvoVan.max.request.GiftListRequest;
import alvoVan.max.api.request.bean.GiftItem;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.Message;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GiftActvitiy extends Activity {
	
	String title;
	String giftId;
	String accountId;
	boolean hasAccount;
	
	/**
	 * True when a non-empty account id was passed in the extras. It selects the labels of the send
	 * dialog's buttons.
	 */
	boolean isSelfGift;
	
	GridView giftGrid;
	GiftDetailAdapter giftAdapter;

	Dialog sendDialog;
	private Button okButton;
	private Button cancelButton;
	ImageView popupIcon;
	TextView popupName; 
	ImageView popupMoneyIcon;
	TextView popupPrice;
	
	/**
	 * Replaced with a new empty map on each showGifts call.
	 */
	HashMap giftMap;  
	GiftInfo giftInfo;
	LoadingDialog progressDialog;
	
	View.OnClickListener clickListener = new GiftPopupClickListener(this);
	
	Handler handler = new GiftHandler(this);
	
	/**
	 * Copies six fields from GiftInfo into a new GiftItem. Any other GiftItem fields keep their
	 * defaults.
	 */
	static GiftItem toGiftItem(GiftInfo info) {
		GiftItem item = new GiftItem();
		item.giftId = info.id;
		item.name = info.name;
		item.price = info.price;
		item.priceType = info.priceType;
		item.detail = info.detail;
		item.imageUrl = info.imageUrl;
		return item;
	}
	
	static void showGifts(GiftActvitiy activity, ArrayList list) {
		activity.giftMap = new HashMap();
		activity.giftAdapter = new GiftDetailAdapter(activity, list, activity);
		activity.giftGrid.setAdapter(activity.giftAdapter);
		activity.giftGrid.setOnItemClickListener(new GiftListItemClickListener(activity, list));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.giftGrid.getLayoutParams();
		// The first item is measured with unspecified constraints (0, 0). Its height plus 15
		// pixels of spacing is then used as the height of every row.
		View view = activity.giftAdapter.getView(0, null, activity.giftGrid);
		view.measure(0, 0);
		int itemHeight = view.getMeasuredHeight() + 15;
		// With 9 gifts, 9 % 4 is 1, so the height is itemHeight * 3. With 8 gifts it is itemHeight
		// * 2.
		int count = activity.giftAdapter.getCount();
		// grid height fits all rows of four gifts
		layoutParams.height = count % 4 == 0 ? itemHeight * (count / 4) : itemHeight * (count / 4 + 1);
		activity.giftGrid.setLayoutParams(layoutParams);
	}
	
	static void fillSendDialog(GiftActvitiy activity) {
		// The loading drawable is shown first. It is replaced by the network image only when
		// giftInfo has a non-empty image URL.
		activity.popupIcon.setImageResource(R.drawable.loading_progress);
		activity.popupName.setText(activity.giftInfo.name);
		// Prices and price types are compared as strings. Price "0" means a free gift and hides
		// the currency icon. priceType "0" shows the gold icon, and any other value shows the coin
		// icon.
		if ("0".equals(activity.giftInfo.price)) {
			activity.popupMoneyIcon.setVisibility(View.GONE);
			activity.popupPrice.setText("免费礼物");
		} else {
			if ("0".equals(activity.giftInfo.priceType)) {
				activity.popupMoneyIcon.setImageResource(R.drawable.fortunecenter_main_gold);
			} else {
				activity.popupMoneyIcon.setImageResource(R.drawable.fortunecenter_main_coin);
			}
			activity.popupMoneyIcon.setVisibility(View.VISIBLE);
			activity.popupPrice.setText(activity.giftInfo.price);
		}
		if (activity.giftInfo != null && activity.giftInfo.imageUrl != null && !"".equals(activity.giftInfo.imageUrl)) {
			// The same default gift image is used while loading and on failure.
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(activity.popupIcon,
					R.drawable.im_chat_default_gift, R.drawable.im_chat_default_gift);
			VolleyTool.getInstance(activity.getApplicationContext()).getmImageLoader().get(activity.giftInfo.imageUrl, imageListener);
		}
	}
	
	public final void sendGiftMessage(String targetId, GiftInfo giftInfo) {
		// A RemoteException is only logged. An IllegalStateException also makes the application
		// rebind its service. In neither case is the message retried.
		try {
			// The server suffix is appended unless targetId already contains it, so both bare ids
			// and already-suffixed ids are accepted.
			String selfId = AccountPrefs.getServerSuffix();
			if (targetId.indexOf(selfId) == -1) {
				targetId = targetId + selfId;
			}
			Message message = new Message(targetId);
			// The body is a JSON object with keys msgGift, msgGiftName and msgGiftImgurl. The
			// message is sent first and only then saved to local chat history, so an exception
			// while sending skips the local save.
			HashMap map = new HashMap();
			map.put("msgGift", "gift");
			map.put("msgGiftName", giftInfo.name);
			map.put("msgGiftImgurl", giftInfo.imageUrl);
			message.setBody(""+new JSONObject(map));
			ChatMessages.sendMessage(this, message);
			ChatMessages.saveMessage(this, targetId, new ImageMessageInfo(targetId, giftInfo.name, giftInfo.imageUrl));
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			((MaxApplication) getApplication()).rebindService();
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.gift_layout);
		Bundle bundle = getIntent().getExtras();
		giftId = bundle.getString("id");
		accountId = bundle.getString("accountid");
		if (accountId != null && !"".equals(accountId)) {
			isSelfGift = true;
		} else {
			isSelfGift = false;
		}
		((TextView) findViewById(R.id.gift_detail_title_text)).setText(bundle.getString("title"));
		giftGrid = (GridView) findViewById(R.id.gift_grid);
		findViewById(R.id.gift_detail_title_gobackview).setOnClickListener(new GiftCloseListener(this));
		
		// The dialog is inflated once and reused for every gift; fillSendDialog only rewrites its
		// views. A touch outside the dialog closes it.
		sendDialog = new Dialog(this, R.style.giftPopup);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.gift_send_dialog, null);
		sendDialog.setContentView(view);
		sendDialog.setCanceledOnTouchOutside(true);
		
		popupIcon = (ImageView)view.findViewById(R.id.gift_popup_iv_icon);
		popupName = (TextView)view.findViewById(R.id.gift_popup_name);
		popupMoneyIcon = (ImageView)view.findViewById(R.id.gift_popup_moneyorcoin);
		popupPrice = (TextView)view.findViewById(R.id.gift_popup_price);
		okButton = (Button)view.findViewById(R.id.gift_popup_btn_ok);
		cancelButton = (Button)view.findViewById(R.id.gift_popup_btn_cancle);
		if (isSelfGift) {
			okButton.setText(R.string.gift_popup_btn_send);
			cancelButton.setText(R.string.gift_popup_btn_cancle);
		} else {
			okButton.setText(R.string.gift_popup_btn_to_donation);
			cancelButton.setText(R.string.gift_popup_btn_buy);
		}
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		hasAccount = true;
		// Cancelable (true) loading dialog. GiftDismissListener runs on any dismissal, including
		// when the user cancels before the list arrives.
		progressDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
		progressDialog.setOnDismissListener(new GiftDismissListener(this));
		// The true flag and giftId are passed to GiftListRequest as given, and the result comes
		// back through handler.
		new Thread(new GiftListRequest(handler, true, giftId)).start();
	}
}

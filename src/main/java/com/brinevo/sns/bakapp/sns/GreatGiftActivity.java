/*
 * Shows a catalog of gifts grouped by class and sends a chosen gift as a chat message. onCreate
 * reads the recipient account id from the intent extras, refuses to continue when it equals the
 * user's own id, prepares the send popup and starts GiftListRequest behind a cancellable loading
 * dialog. The static helpers take the activity and change its fields. buildGiftClassViews must run
 * before loadGiftLists and showGiftClass, because it fills classIds and the three id-keyed maps
 * they read. sendGift posts a JSON gift message and also saves a local image-message record.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.api.request.bean.GiftItem;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.Message;
import alvoVan.max.request.GiftClassRequest;
import alvoVan.max.request.GiftInfo;
import alvoVan.max.request.GiftListRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GreatGiftActivity extends Activity {
	
	/**
	 * Set to true just before the gift list request in onCreate and reset only through
	 * clearLoading.
	 */
	boolean loading = false;
	Handler handler = new GreatGiftHandler(this);
	ImageView leftIcon;
	LoadingDialog loadingDialog;
	Dialog giftPopupDialog;
	ImageView popupIcon, popupMoneyOrCoinIcon;
	TextView popupNameText, popupPriceText;
	boolean hasAccount;
	GiftInfo gift;
	String accountId;
	String selectedGiftId;
	/**
	 * Keyed by the class id string; filled by buildGiftClassViews and read by showGiftClass.
	 */
	HashMap galleriesById, classNameViewsById, seeAllViewsById;
	LinearLayout giftClassContainer;
	/**
	 * Holds the class ids in list order; loadGiftLists issues one request per entry in this order.
	 */
	int[] classIds;
	View.OnClickListener clickListener = new GreatGiftPopupClickListener(
			this);
	AdapterView.OnItemClickListener itemClickListener = new GreatGiftItemClickListener(this);
	
	private TextView titleText;
	private Button popupOkButton;
	private Button popupCancelButton;
	TextView seeAllText;
	TextView classNameText;
	HorizontalListView giftGallery;

	static GiftItem toGiftRecord(GiftInfo gift) {
		GiftItem record = new GiftItem();
		// Copies six fields; recommended is not copied and stays at its default in the new record.
		record.giftId = gift.id;
		record.name = gift.name;
		record.price = gift.price;
		record.currencyType = gift.currencyType;
		record.remark = gift.remark;
		record.imageUrl = gift.imageUrl;
		return record;
	}
	
	/**
	 * Keeps the original order within each group: for input [A "0", B "1", C "0", D "1"] the
	 * result is [B, D, A, C]; entries whose recommended is neither "1" nor "0", null included, are
	 * left out.
	 */
	protected static ArrayList sortGifts(ArrayList al) {
		ArrayList sorted;

		sorted = new ArrayList();

		for (GiftItem info : (ArrayList<GiftItem>) al) {
			if ("1".equals(info.recommended))
				sorted.add(info);
		}

		for (GiftItem info : (ArrayList<GiftItem>) al) {
			if ("0".equals(info.recommended))
				sorted.add(info);
		}

		return sorted;
	}

	// Inflates one gallery row per gift class and indexes its views by class id
	static void buildGiftClassViews(GreatGiftActivity activity, ArrayList al) {
		// Sized to the class list, so it always holds one id per inflated row.
		activity.classIds = new int[al.size()];
		for (int i = 0; i < al.size(); i++) {
			View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.gifts_class_gallery, null);
			// The maps are created only the first time, so rows from a later call are added to the
			// same maps.
			if (activity.seeAllViewsById == null) {
				activity.galleriesById = new HashMap();
				activity.classNameViewsById = new HashMap();
				activity.seeAllViewsById = new HashMap();
			}
			GiftItem item = (GiftItem) al.get(i);
			activity.classNameText = (TextView) view.findViewById(R.id.gift_class_name_tv);
			activity.seeAllText = (TextView) view.findViewById(R.id.gift_class_seeall_tv);
			activity.giftGallery = (HorizontalListView) view.findViewById(R.id.gift_classgallery_horlsit);
			// The three views take the numeric class id as their view id so listeners can tell
			// which class was touched; a non-numeric classId makes parseInt throw
			// NumberFormatException.
			activity.seeAllText.setId(Integer.parseInt(item.classId));
			activity.classNameText.setId(Integer.parseInt(item.classId));
			activity.giftGallery.setId(Integer.parseInt(item.classId));
			activity.giftGallery.setOnItemClickListener(activity.itemClickListener);
			activity.seeAllText.setOnClickListener(new GiftTitleClickListener(activity));
			// Keys are the raw classId strings while showGiftClass looks up ""+id, so a row is
			// found only when classId is written exactly as its decimal int, e.g. "7" and not
			// "07".
			activity.galleriesById.put(item.classId, activity.giftGallery);
			activity.classNameViewsById.put(item.classId, activity.classNameText);
			activity.seeAllViewsById.put(item.classId, activity.seeAllText);
			activity.classIds[i] = Integer.parseInt(item.classId);
			activity.classNameText.setText(item.className);
			activity.giftClassContainer.addView(view);
		}
		// Adds a 40-pixel-high empty row after the last class so the list ends with spacing.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40);
		LinearLayout spacer = new LinearLayout(activity);
		spacer.setLayoutParams(params);
		activity.giftClassContainer.addView(spacer);
	}

	static boolean clearLoading(GreatGiftActivity activity) {
		activity.loading = false;
		// Always returns false, whatever the earlier state of the flag.
		return false;
	}

	// Fills the popup with the selected gift's name, price and image
	static void showGiftPopup(GreatGiftActivity activity) {
		// The progress drawable shows until Volley delivers the image; the same default gift
		// drawable is used for both the loading and the error state.
		activity.popupIcon.setImageResource(R.drawable.loading_progress);
		activity.popupNameText.setText(activity.gift.name);
		// A price of "0" shows the free label and hides the currency icon; any other price shows
		// the gold icon for currencyType "0" and the coin icon for every other value.
		if ("0".equals(activity.gift.price)) {
			activity.popupMoneyOrCoinIcon.setVisibility(View.GONE);
			activity.popupPriceText.setText("免费礼物");
		} else {
			if ("0".equals(activity.gift.currencyType)) {
				activity.popupMoneyOrCoinIcon.setImageResource(R.drawable.fortunecenter_main_gold);
			} else {
				activity.popupMoneyOrCoinIcon.setImageResource(R.drawable.fortunecenter_main_coin);
			}
			activity.popupMoneyOrCoinIcon.setVisibility(View.VISIBLE);
			activity.popupPriceText.setText(activity.gift.price);
		}
		if (activity.gift != null && activity.gift.imageUrl != null && !"".equals(activity.gift.imageUrl)) {
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(activity.popupIcon,
					R.drawable.im_chat_default_gift, R.drawable.im_chat_default_gift);
			VolleyTool.getInstance(activity.getApplicationContext()).getmImageLoader().get(activity.gift.imageUrl, imageListener);
		}
	}

	protected final void showGiftClass(int id, ArrayList al) {
		HorizontalListView hlv = null;
		// A null list leaves the gallery untouched; otherwise the see-all label shows the count,
		// e.g. 12 gifts gives "查看全部(12)".
		if (al != null) {
			hlv = (HorizontalListView) galleriesById.get("" + id);
			hlv.setAdapter(new GreatGiftAdapter(this, this, al));
			((TextView) seeAllViewsById.get("" + id)).setText("查看全部("
					+ al.size() + ")");
			((TextView) seeAllViewsById.get("" + id))
					.setVisibility(View.VISIBLE);
		}
	}

	public final void sendGift(String userId, GiftInfo gift) {
		try {
			// The user suffix is appended only when the id doesn't already contain it, so an id
			// that already ends in the suffix is left as it is.
			String senderId = AccountPrefs.getUserSuffix();
			if (userId.indexOf(senderId) == -1)
				userId += senderId;
			String cntStr = "";
			Message msg = new Message(userId);
			HashMap cnt = new HashMap();
			cnt.put("msgGift", "gift");
			cnt.put("msgGiftName", gift.name);
			cnt.put("msgGiftImgurl", gift.imageUrl);
			// The body is a JSON object with the keys msgGift, msgGiftName and msgGiftImgurl,
			// built from the map and sent as its string form.
			JSONObject js = new JSONObject(cnt);
			cntStr = "" + js;
			msg.setBody(cntStr);
			ChatMessages.sendMessage(this, msg);

			ImageMessageInfo info = new ImageMessageInfo(userId,
					gift.name, gift.imageUrl);
			// The local record is saved only after sendMessage returns without throwing.
			ChatMessages.saveMessage(this, userId, info);
		} catch (RemoteException e) {
			e.printStackTrace();
			new ToastMessage(this, "礼物消息发送失败");
		} catch (IllegalStateException ise) {
			((MaxApplication) this.getApplication()).rebindService();
			ise.printStackTrace();
		}

	}

	protected final void loadGiftLists(ArrayList al) {
		// Loops over the size of al but reads classIds, so al must be the same list that was
		// passed to buildGiftClassViews.
		for (int i = 0; i < al.size(); ++i) {
			String classId = "" + classIds[i];
			new Thread(new GiftClassRequest(handler, classId)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.greatgifts_main_layout);
		
		Bundle extras = getIntent().getExtras();
		// accountId becomes "" when there are no extras or no "accountid" key, so it is never null
		// after this block.
		if (extras != null) {
			if (extras.getString("accountid") == null) {
				accountId = "";
			}
			else
			accountId = extras.getString("accountid");
		} else
			accountId = "";

		// 不能向自己献礼物
		if (accountId.equals(AccountPrefs.getAccountId())) {
			new ToastMessage(this, "不能赠送自己礼物！");
			finish();
			return;
		}

		if (accountId != null && !"".equals(accountId))
			hasAccount = true;
		else
			hasAccount = false;

		
		
		titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("心动豪礼");
		leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		
		View backBtn = findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		
		backBtn.setOnClickListener(new ExitClickListener(this));

		giftPopupDialog = new Dialog(this, R.style.giftPopup);
		View popupView = this.getLayoutInflater().inflate(
				R.layout.gift_send_dialog, null);
		giftPopupDialog.setContentView(popupView);
		giftPopupDialog.setCanceledOnTouchOutside(true);
		popupIcon = (ImageView) popupView.findViewById(R.id.gift_popup_iv_icon);
		popupNameText = (TextView) popupView.findViewById(R.id.gift_popup_name);
		popupMoneyOrCoinIcon = (ImageView) popupView
				.findViewById(R.id.gift_popup_moneyorcoin);
		popupPriceText = (TextView) popupView
				.findViewById(R.id.gift_popup_price);
		popupOkButton = (Button) popupView.findViewById(R.id.gift_popup_btn_ok);
		popupCancelButton = (Button) popupView
				.findViewById(R.id.gift_popup_btn_cancle);
		// With a recipient the buttons read send and cancel; without one they read donation and
		// buy, and the same clickListener handles both buttons in either case.
		if (hasAccount) {
			popupOkButton.setText(R.string.gift_popup_btn_send);
			popupCancelButton.setText(R.string.gift_popup_btn_cancle);
		} else {
			popupOkButton.setText(R.string.gift_popup_btn_to_donation);
			popupCancelButton.setText(R.string.gift_popup_btn_buy);
		}

		popupOkButton.setOnClickListener(clickListener);
		popupCancelButton.setOnClickListener(clickListener);

		giftClassContainer = (LinearLayout) findViewById(R.id.gifts_class_view_trunk);
		
		loadingDialog = DialogHelper
				.showLoading(this, true, "正在获取数据...");
		loadingDialog
				.setOnDismissListener(new FinishOnDismissListener(this));

		// Set before the request thread starts, so the flag is already true while the list is
		// loading.
		loading = true;

		new Thread(new GiftListRequest(handler, false, "")).start();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	

	

}

/*
 * Shows the signed-in user's own profile screen. onCreate first checks login, then builds the
 * views, a QQ share dialog and the footbar, registers a broadcast receiver and an IM callback
 * listener, and starts a sync thread. onResume starts three more background requests each time the
 * screen returns. Every background task posts to the one shared handler. The static show methods
 * fill the screen from results: account info sets the title, binding rows, VIP state and photo
 * gallery, gift results fill up to four slots, and gold info fills three texts.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.tools.ActivityResultHelper;
import com.tencent.tauth.Tencent;

import alvoVan.max.request.DataSyncTask;
import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.GiftListTask;
import alvoVan.max.api.request.bean.GiftItem;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.project.im.CallbackListener;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.services.album.model.PhotoItem;

import java.util.List;

public class MeActivity extends Activity {
	/**
	 * Footbar tab containers; every tab except the "me" tab gets footbarClickListener in onCreate,
	 * because this screen is that tab.
	 */
	private FrameLayout footbarQiaoyuShowLayout, footbarMsgLayout,
			footbarRelationLayout, footbarMeLayout, footbarFindLayout;
	private TextView qiaoyuTagText;
	private MeBroadcastReceiver noticeReceiver;

	/**
	 * Set from the profile's vipFlag in showAccountInfo and mirrored into MaxApplication; onCreate
	 * resets it to false before any result arrives.
	 */
	boolean isVip;
	/**
	 * Last profile taken from an AccountInfoTask; it stays null until showAccountInfo runs.
	 */
	PersonalInfo userProfile;
	/**
	 * Copies of the profile's topInfo1..4; topFancyText is shown only when all four are non-empty.
	 */
	String profileField1;
	String profileField2;
	String profileField3;
	String profileField4;
	/**
	 * phoneBound and mailBound are true only when the matching profile flag equals "1"; null or
	 * any other value gives false.
	 */
	boolean phoneBound;
	boolean mailBound;
	/**
	 * Holds only the most recent loading dialog, because each showLoading call in this class
	 * overwrites the reference.
	 */
	LoadingDialog loadingDialog;
	TextView titleText;
	ImageView headChangeIcon;
	TextView goldInfo1, goldInfo2, goldInfo3;
	TextView phoneItemText, mailItemText, topFancyText;
	TextView msgCountText;
	TextView phoneBindText, mailBindText, baseInfoText;
	ProgressBar headProgress;
	/**
	 * Created in onCreate with the shared handler; onActivityResult passes it every RESULT_OK
	 * result before its own requestCode switch.
	 */
	ActivityResultHelper activityResultHelper;
	boolean helperReady;
	/**
	 * Reset to 0 by showHeadImage just before each head image load is requested.
	 */
	int headImageLoadState;
	TextView vipText;
	RelativeLayout phoneBindLayout;
	private RelativeLayout mailBindLayout;
	private RelativeLayout baseInfoLayout;

	private ImageView headImage;

	RelativeLayout giftLayout;

	private RelativeLayout rechargeLayout;
	private RelativeLayout gameCenterLayout;
	private RelativeLayout appWallLayout;
	private RelativeLayout shareGiftLayout;
	private RelativeLayout greatGiftLayout;
	private RelativeLayout vipLayout;
	private RelativeLayout statusLayout;
	private RelativeLayout fortuneLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout aboutLayout;

	TextView seeAllGiftsText;

	/**
	 * Raw list of GiftItem last passed to showGifts; it may be null or empty.
	 */
	List giftList;
	LinearLayout noGiftLayout;
	ImageView giftImage1;
	ImageView giftImage2;
	ImageView giftImage3;
	ImageView giftImage4;
	ProgressBar giftProgress1, giftProgress2, giftProgress3, giftProgress4;
	TextView giftPrice1;
	TextView giftPrice2;
	TextView giftPrice3;
	TextView giftPrice4;
	TextView giftName1;
	TextView giftName2;
	TextView giftName3;
	TextView giftName4;
	TextView noGiftText;
	RelativeLayout headImageParent;

	/**
	 * Its left margin is set negative in onCreate from the screen width, so it starts offset to
	 * the left.
	 */
	NoFlingGallery albumGallery;

	private Tencent tencent;
	/**
	 * Read by shareToQq as the title, summary, target and image values of the QQ share bundle.
	 */
	String shareTitle;
	String shareSummary;
	String shareTargetUrl;
	String shareImageUrl;
	/**
	 * Preferences file "gift_amount_info"; its "sharebean" entry supplies the number shown in the
	 * share hint.
	 */
	private SharedPreferences giftPrefs;
	/**
	 * Built once in onCreate from share_pop_dialog; the QQ icon and the confirm button get their
	 * listeners there.
	 */
	Dialog shareDialog;
	ImageView shareQqIcon;
	private TextView shareHintText;
	private Button shareConfirmButton;
	LinearLayout giftItemLayout1;
	LinearLayout giftItemLayout2;
	LinearLayout giftItemLayout3;
	LinearLayout giftItemLayout4;
	/**
	 * Single target for every background task this activity starts, so all results come back
	 * through it.
	 */
	Handler handler = new MeHandler(MeActivity.this);
	private android.view.View.OnClickListener navClickListener = new MeMenuClickListener(
			this);
	private android.view.View.OnClickListener footbarClickListener = new FootbarClickListener(
			this);
	/**
	 * Static, so one list of PhotoItem is shared by all instances; showHeadImage needs
	 * showAccountInfo to have set it, because it calls size() on it.
	 */
	static List friendList;
	/**
	 * Added to MaxApplication in onCreate and removed in onDestroy, so it never outlives the
	 * activity.
	 */
	CallbackListener imListener = new ImEventListener(
			this);

	/**
	 * Only visibility changes and the number itself is never shown; any nonzero count, negative
	 * included, shows the badge.
	 */
	static void showUnreadCount(MeActivity activity, int count) {
		if (count == 0) {
			activity.msgCountText.setVisibility(View.GONE);
		} else {
			activity.msgCountText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Takes the activity as an argument rather than using this, and pulls both the photo list and
	 * the profile from the finished task. It then updates global state in AccountPrefs and
	 * MaxApplication before refreshing the views.
	 */
	static void showAccountInfo(MeActivity activity, AccountInfoTask task) {
		friendList = task.getPhotoList();
		activity.userProfile = task.getProfile();
		AccountPrefs.setPhone(activity.userProfile.phone);
		// hiddenFlag must be exactly "1" to mark the user hidden; null or any other value clears
		// it.
		if ("1".equals(activity.userProfile.hiddenFlag)) {
			MaxApplication.getInstance().setHidden(true);
		} else {
			MaxApplication.getInstance().setHidden(false);
		}
		activity.titleText.setText(activity.userProfile.nickname);
		// With giftCount 7 the text becomes "(7) " followed by the see-all label.
		activity.seeAllGiftsText.setText("(" + activity.userProfile.giftCount + ") 查看全部");
		// The user number replaces the title only when the nickname is exactly empty; a null
		// nickname is not replaced.
		if ("".equals(activity.userProfile.nickname)) {
			activity.titleText.setText(activity.userProfile.userNumber);
		}
		activity.profileField2 = activity.userProfile.topInfo2;
		activity.profileField3 = activity.userProfile.topInfo3;
		activity.profileField1 = activity.userProfile.topInfo1;
		activity.profileField4 = activity.userProfile.topInfo4;
		new DescriptionFormatter();
		// All four fields must be non-empty. For example, if topInfo3 is "", topFancyText is
		// hidden and formatDescription is not called.
		if (!"".equals(activity.profileField2) && !"".equals(activity.profileField3)
				&& !"".equals(activity.profileField1) && !"".equals(activity.profileField4)) {
			activity.topFancyText.setVisibility(View.VISIBLE);
			activity.topFancyText.setText(DescriptionFormatter.formatDescription(activity.profileField2,
					activity.profileField3, activity.profileField1, activity.profileField4));
		} else {
			activity.topFancyText.setVisibility(View.GONE);
		}
		if ("1".equals(activity.userProfile.phoneBindFlag)) {
			activity.phoneBound = true;
		} else {
			activity.phoneBound = false;
		}
		if ("1".equals(activity.userProfile.mailBindFlag)) {
			activity.mailBound = true;
		} else {
			activity.mailBound = false;
		}
		activity.mailBindText.setVisibility(View.VISIBLE);
		activity.phoneBindText.setVisibility(View.VISIBLE);
		activity.mailBindText.setVisibility(View.VISIBLE);
		activity.phoneBindText.setVisibility(View.VISIBLE);
		// A bound contact shows its value and a "change" label; an unbound one shows the "not
		// bound" placeholder and a "bind" label.
		if (activity.mailBound) {
			activity.mailBindText.setText(activity.userProfile.mail);
			activity.mailItemText.setText("更改绑定邮箱");
		} else {
			activity.mailItemText.setText("绑定邮箱");
			activity.mailBindText.setText("未绑定");
		}
		if (activity.phoneBound) {
			activity.phoneBindText.setText(activity.userProfile.phone);
			activity.phoneItemText.setText("更改绑定手机");
		} else {
			// The phone row is forced visible when unbound; the bound branch leaves its visibility
			// as it was.
			activity.phoneBindLayout.setVisibility(View.VISIBLE);
			activity.phoneItemText.setText("绑定手机");
			activity.phoneBindText.setText("未绑定");
		}
		// Unlike the other flags, VIP is compared with the string "true", not "1". The result
		// drives the icon, the label, isVip and the app-wide VIP flag together.
		if ("true".equals(activity.userProfile.vipFlag)) {
			activity.findViewById(R.id.vip_icon_iv).setVisibility(View.VISIBLE);
			activity.vipText.setText("已开通");
			activity.isVip = true;
			MaxApplication.getInstance().setVip(true);
		} else {
			activity.findViewById(R.id.vip_icon_iv).setVisibility(View.INVISIBLE);
			activity.vipText.setText("未开通");
			activity.isVip = false;
			MaxApplication.getInstance().setVip(false);
		}
		// The number row is updated only for a non-null, non-empty userNumber; otherwise it keeps
		// whatever it showed before.
		if (activity.userProfile.userNumber != null && !"".equals(activity.userProfile.userNumber)) {
			activity.baseInfoText.setVisibility(View.VISIBLE);
			activity.baseInfoText.setText("巧遇号: " + activity.userProfile.userNumber);
		}
		// Must come after friendList is assigned above, because showHeadImage scans that list for
		// the head photo.
		activity.showHeadImage();
		// With 4 photos the change icon shows; with 3 or fewer it is hidden.
		if (friendList.size() > 3) {
			activity.headChangeIcon.setVisibility(View.VISIBLE);
		} else {
			activity.headChangeIcon.setVisibility(View.GONE);
		}
		// A new adapter and new listeners are attached on every account refresh, replacing the
		// previous ones.
		GalleryAdapter adapter = new GalleryAdapter(activity, activity, friendList);
		activity.albumGallery.setAdapter(adapter);
		PhotoGalleryClickListener slideListener = new PhotoGalleryClickListener(activity);
		activity.albumGallery.setOnSlideListener(slideListener);
		activity.albumGallery.setOnItemSelectedListener(new GalleryItemSelectedListener(activity));
	}

	static void showGoldInfo(MeActivity activity, String info1, String info2, String info3) {
		activity.goldInfo1.setText(info1);
		activity.goldInfo2.setText(info2);
		activity.goldInfo3.setText(info3);
	}

	static void showGifts(MeActivity activity, List gifts) {
		activity.giftList = gifts;
		// A null or empty list takes the else branch, which shows the "no gifts" text and hides
		// the gift layout.
		if (gifts != null && gifts.size() != 0) {
			if (activity.giftList.size() != 0) {
				activity.noGiftLayout.setVisibility(View.GONE);
				activity.giftLayout.setVisibility(View.VISIBLE);
				activity.findViewById(R.id.me_main_tv_border).setVisibility(View.VISIBLE);
				activity.seeAllGiftsText.setVisibility(View.VISIBLE);
			}
			ImageView[] giftImages = { activity.giftImage1, activity.giftImage2,
					activity.giftImage3, activity.giftImage4 };
			TextView[] giftPrices = { activity.giftPrice1, activity.giftPrice2,
					activity.giftPrice3, activity.giftPrice4 };
			TextView[] giftNames = { activity.giftName1, activity.giftName2,
					activity.giftName3, activity.giftName4 };
			LinearLayout[] giftItems = { activity.giftItemLayout1, activity.giftItemLayout2,
					activity.giftItemLayout3, activity.giftItemLayout4 };
			ProgressBar[] giftProgresses = { activity.giftProgress1, activity.giftProgress2,
					activity.giftProgress3, activity.giftProgress4 };
			// All four slots are hidden first, so a slot left over from an earlier, longer list
			// does not stay visible.
			for (int i = 0; i < giftImages.length; i++) {
				giftItems[i].setVisibility(View.GONE);
			}
			// Only the first four gifts are used, and a slot is shown only when its gift has a
			// non-empty imageUrl. For example, with 2 gifts where the second has an empty URL,
			// only slot 0 appears.
			for (int i = 0; i < giftImages.length; i++) {
				if (i < gifts.size() && ((GiftItem) gifts.get(i)).imageUrl != null
						&& !"".equals(((GiftItem) gifts.get(i)).imageUrl)) {
					// The index tag lets findViewWithTag below return this same slot's view, which
					// relies on the tags "0" to "3" being unique inside giftLayout.
					giftImages[i].setTag("" + i);
					giftImages[i].setVisibility(View.VISIBLE);
					giftItems[i].setVisibility(View.VISIBLE);
					giftNames[i].setText(((GiftItem) gifts.get(i)).name);
					ImageView giftView = (ImageView) activity.giftLayout.findViewWithTag("" + i);
					MeImageListener imageListener = new MeImageListener(activity, giftView);
					// Volley's ImageLoader fetches the image asynchronously, and MeImageListener
					// receives the slot view it should fill.
					VolleyTool.getInstance(activity.getApplicationContext()).getmImageLoader()
							.get(((GiftItem) gifts.get(i)).imageUrl, imageListener);
				}
			}
		} else {
			activity.noGiftLayout.setVisibility(View.VISIBLE);
			activity.noGiftText.setText("您尚未收到礼物，快让TA送你礼物吧");
			activity.giftLayout.setVisibility(View.GONE);
		}
	}

	// Loads the photo marked as head image into the header view.
	final void showHeadImage() {
		// The default image is set first, so it stays when no photo is marked as head or the head
		// photo has an empty URL.
		headImage.setBackgroundResource(R.drawable.default_headimage);
		for (int i = 0; i < friendList.size(); i++) {
			PhotoItem photo = (PhotoItem) friendList.get(i);
			// Only the first photo marked isHead is used; the break below stops the scan even when
			// that photo has no URL.
			if (!photo.isHead) {
				continue;
			}
			headImageLoadState = 0;
			if (photo.imageUrl != null && !"".equals(photo.imageUrl)) {
				// The URL is used as the tag, so the view found by tag inside headImageParent is
				// the header image.
				headImage.setTag(photo.imageUrl);
				ImageView headView = (ImageView) headImageParent.findViewWithTag(photo.imageUrl);
				MeBackgroundImageListener imageListener = new MeBackgroundImageListener(this, headView);
				VolleyTool.getInstance(getApplicationContext()).getmImageLoader()
						.get(photo.imageUrl, imageListener);
			}
			break;
		}
	}

	/**
	 * Shows a loading dialog, then hands the share bundle to the QQ SDK; QqShareListener receives
	 * the outcome of the share.
	 */
	protected final void shareToQq() {
		loadingDialog = DialogHelper.showLoading(MeActivity.this, false,
				"正在加载中...");
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);
		params.putString("summary", shareSummary);

		params.putString("targetUrl", shareTargetUrl);
		params.putString("imageUrl", shareImageUrl);
		params.putString("appName", "巧遇");
		tencent.shareToQQ(MeActivity.this, params, new QqShareListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored. Request code 5 also re-fetches account info on
		// a new thread behind a fresh loading dialog.
		if (resultCode == RESULT_OK) {
			activityResultHelper.handleResult(requestCode, data);
			switch (requestCode) {
			case 5:
				loadingDialog = DialogHelper.showLoading(MeActivity.this,
						true, "正在获取数据...");
				new Thread(new AccountInfoTask(handler, "accountid:"
						+ AccountPrefs.getAccountId(), 4656)).start();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MaxApplication maxApp = MaxApplication.getInstance();
		// If the login check fails, the activity finishes and skips all setup, so later fields
		// such as noticeReceiver stay null.
		if (!maxApp.checkLogin(this)) {
			finish();
		} else {
			isVip = false;
			giftPrefs = getSharedPreferences("gift_amount_info", MODE_PRIVATE);
			getWindow().setFormat(PixelFormat.RGBA_8888);
			// requestWindowFeature has to be called before setContentView, or Android throws an
			// exception.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.me_main_layout);
			// 创建腾讯的sdk对象
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					getApplicationContext());
			titleText = (TextView) findViewById(R.id.relation_title_tv_titleName);
			// Defaults to empty, in which case the hint is shown without a number.
			String bean = giftPrefs.getString("sharebean", "");

			shareDialog = new Dialog(MeActivity.this, R.style.giftPopup);
			View view = this.getLayoutInflater().inflate(
					R.layout.share_pop_dialog, null);
			shareDialog.setContentView(view);
			shareDialog.setCanceledOnTouchOutside(true);
			shareConfirmButton = (Button) view
					.findViewById(R.id.share_pop_rightButton);
			shareQqIcon = (ImageView) view.findViewById(R.id.share_icon_qq_iv);
			shareHintText = (TextView) view
					.findViewById(R.id.me_share_pop_hint_tv);
			shareHintText.setText("每日首次分享可获得" + bean + "银豆哦!");
			shareQqIcon.setOnClickListener(new ShareQqClickListener(this));
			shareConfirmButton.setOnClickListener(new DismissDialogListener(this));
			noticeReceiver = new MeBroadcastReceiver(this);
			// Listens for two broadcast actions; the receiver is registered here and unregistered
			// in onDestroy.
			IntentFilter filter = new IntentFilter("com.qiaoyu.broadcast.CLOSTACTIVITY");
			filter.addAction("com.qiaoyu.broadcast.NEWSYSNOTICE");
			registerReceiver(noticeReceiver, filter);
			// Saved QQ login state; the open id is applied only when it is non-empty.
			String openId = this.getSharedPreferences("qq_login_sp",
					Context.MODE_PRIVATE).getString("openid", "");
			String accessToken = this.getSharedPreferences("qq_login_sp",
					Context.MODE_PRIVATE).getString("access_token", "");
			String expires_in = this.getSharedPreferences("qq_login_sp",
					Context.MODE_PRIVATE).getString("expires_in", "");
			if (!"".equals(openId)) {
				tencent.setOpenId(openId);
				AppLog.info("initial qq: openid=" + openId);
			}
			// expires_in is treated as an absolute time in milliseconds, and the remaining seconds
			// are passed to the SDK. For example, a stored value of now plus 3,600,000 gives
			// "3600". A non-numeric value makes Long.parseLong throw.
			if (!"".equals(accessToken) && !"".equals(expires_in)) {
				tencent.setAccessToken(accessToken,
						(Long.parseLong(expires_in) - System
								.currentTimeMillis())
								/ 1000 + "");
				AppLog.info("initial qq: accesstoken set"
						+ "     expires_in="
						+ (Long.parseLong(expires_in) - System
								.currentTimeMillis())
						/ 1000);
			}
			findViewById(R.id.relation_title_llayout_right).setVisibility(
					View.GONE);
			giftLayout = (RelativeLayout) findViewById(R.id.me_main_llayout_gift);
			headImageParent = (RelativeLayout) findViewById(R.id.me_main_rlayout_headImageFather);
			headProgress = (ProgressBar) findViewById(R.id.me_main_pg_headimage);
			albumGallery = (NoFlingGallery) findViewById(R.id.me_main_gal_albums);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) albumGallery
					.getLayoutParams();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			width = width / 2;
			// Left margin = -(75dp in pixels + half the screen width). On a 1080 px screen at
			// density 3 that is -(225 + 540) = -765.
			params.setMargins(
					-((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75,
							dm) + width), params.topMargin, params.rightMargin,
							params.bottomMargin);
			// Both the header container and the image inside it are made square, with each side
			// equal to the display width.
			ViewGroup.LayoutParams layoutParams = headImageParent.getLayoutParams();
			layoutParams.height = getWindowManager().getDefaultDisplay()
					.getWidth();
			layoutParams.width = getWindowManager().getDefaultDisplay()
					.getWidth();
			headImageParent.setLayoutParams(layoutParams);
			headImage = (ImageView) findViewById(R.id.me_main_iv_headimage);
			ViewGroup.LayoutParams params2 = headImage.getLayoutParams();
			params2.height = getWindowManager().getDefaultDisplay().getWidth();
			params2.width = getWindowManager().getDefaultDisplay().getWidth();
			headImage.setLayoutParams(params2);
			headChangeIcon = (ImageView) findViewById(R.id.me_main_iv_headChange);
			goldInfo1 = (TextView) findViewById(R.id.me_main_tv_goldInfo1);
			goldInfo2 = (TextView) findViewById(R.id.me_main_tv_goldInfo2);
			goldInfo3 = (TextView) findViewById(R.id.me_main_tv_goldInfo3);
			topFancyText = (TextView) findViewById(R.id.me_main_tv_topFancy);
			phoneItemText = (TextView) findViewById(R.id.me_main_tv_phone_item);
			mailItemText = (TextView) findViewById(R.id.me_main_tv_mail_item);
			vipText = (TextView) findViewById(R.id.me_main_tv_isVip);
			phoneBindText = (TextView) findViewById(R.id.me_main_tv_phonebanding_inner);
			mailBindText = (TextView) findViewById(R.id.me_main_tv_mailbanding_inner);
			baseInfoText = (TextView) findViewById(R.id.me_main_tv_baseinfo_inner);

			rechargeLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_recharge);
			gameCenterLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_gamecenter);
			fortuneLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_fortunecenter);
			appWallLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_downloadforcash);
			shareGiftLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_shareforgift);
			greatGiftLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_greatgift);
			vipLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_goVip);
			statusLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_newstatuesMe);
			baseInfoLayout = (RelativeLayout) findViewById(R.id.me_fortune_main_personalinfo_rlayout_baseInfo);
			phoneBindLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_phonebanding);
			mailBindLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_mailbanding);
			settingLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_setting);
			aboutLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_about);
			seeAllGiftsText = (TextView) findViewById(R.id.me_main_tv_seeAllgifts);
			giftLayout = (RelativeLayout) findViewById(R.id.me_main_llayout_gift);
			noGiftLayout = (LinearLayout) findViewById(R.id.me_main_llayout_noGift);
			noGiftText = (TextView) findViewById(R.id.me_main_tv_noGift);
			giftItemLayout1 = (LinearLayout) findViewById(R.id.me_main_llayout_gift1);
			giftItemLayout2 = (LinearLayout) findViewById(R.id.me_main_llayout_gift2);
			giftItemLayout3 = (LinearLayout) findViewById(R.id.me_main_llayout_gift3);
			giftItemLayout4 = (LinearLayout) findViewById(R.id.me_main_llayout_gift4);
			giftImage1 = (ImageView) findViewById(R.id.me_main_iv_gift1);
			giftImage2 = (ImageView) findViewById(R.id.me_main_iv_gift2);
			giftImage3 = (ImageView) findViewById(R.id.me_main_iv_gift3);
			giftImage4 = (ImageView) findViewById(R.id.me_main_iv_gift4);
			ViewGroup.LayoutParams giftImageLayoutParams = giftImage1.getLayoutParams();
			// One LayoutParams object is shared by all four gift images, sizing each to a fifth of
			// the display width; 1080 px gives 216 px.
			giftImageLayoutParams.width = getWindowManager().getDefaultDisplay().getWidth() / 5;
			giftImageLayoutParams.height = getWindowManager().getDefaultDisplay().getWidth() / 5;
			giftImage1.setLayoutParams(giftImageLayoutParams);
			giftImage2.setLayoutParams(giftImageLayoutParams);
			giftImage3.setLayoutParams(giftImageLayoutParams);
			giftImage4.setLayoutParams(giftImageLayoutParams);
			giftProgress1 = (ProgressBar) findViewById(R.id.me_main_pg_gift1);
			giftProgress2 = (ProgressBar) findViewById(R.id.me_main_pg_gift2);
			giftProgress3 = (ProgressBar) findViewById(R.id.me_main_pg_gift3);
			giftProgress4 = (ProgressBar) findViewById(R.id.me_main_pg_gift4);
			giftPrice1 = (TextView) findViewById(R.id.me_main_tv_giftPrice1);
			giftPrice2 = (TextView) findViewById(R.id.me_main_tv_giftPrice2);
			giftPrice3 = (TextView) findViewById(R.id.me_main_tv_giftPrice3);
			giftPrice4 = (TextView) findViewById(R.id.me_main_tv_giftPrice4);
			// Prices stay hidden; showGifts sets only names and images.
			giftPrice1.setVisibility(View.GONE);

			giftPrice2.setVisibility(View.GONE);
			giftPrice3.setVisibility(View.GONE);
			giftPrice4.setVisibility(View.GONE);

			giftName1 = (TextView) findViewById(R.id.me_main_tv_giftName1);
			giftName2 = (TextView) findViewById(R.id.me_main_tv_giftName2);
			giftName3 = (TextView) findViewById(R.id.me_main_tv_giftName3);
			giftName4 = (TextView) findViewById(R.id.me_main_tv_giftName4);
			findViewById(R.id.me_bottom_layout).setVisibility(View.VISIBLE);
			footbarQiaoyuShowLayout = (FrameLayout) findViewById(R.id.footbar_qiaoyushow_layout);
			footbarMsgLayout = (FrameLayout) findViewById(R.id.footbar_msg_layout);
			footbarRelationLayout = (FrameLayout) findViewById(R.id.footbar_relation_layout);
			footbarMeLayout = (FrameLayout) findViewById(R.id.footbar_me_layout);
			footbarFindLayout = (FrameLayout) findViewById(R.id.footbar_find_layout);
			ImageView footbar_me_img = (ImageView) findViewById(R.id.footbar_me_img);
			TextView footbar_me_tip = (TextView) findViewById(R.id.footbar_me_text);
			// Highlights the "me" tab to mark the current screen.
			footbar_me_img.setImageResource(R.drawable.footbar_me_press);
			footbar_me_tip.setTextColor(getResources().getColor(R.color.red));
			msgCountText = (TextView) findViewById(R.id.footbar_msg_msgnum);
			qiaoyuTagText = (TextView) findViewById(R.id.footbar_qiaoyushow_tag);
			SharedPreferences sp = getSharedPreferences("is_show_appwall",
					MODE_PRIVATE);
			// The app-wall row appears only when this saved flag is true; the default keeps it
			// hidden.
			boolean isAppWallShow = sp.getBoolean("is_show_appwall", false);
			if (isAppWallShow) {
				appWallLayout.setVisibility(View.VISIBLE);
			} else {
				appWallLayout.setVisibility(View.GONE);
			}

			rechargeLayout.setOnClickListener(navClickListener);
			gameCenterLayout.setOnClickListener(navClickListener);
			fortuneLayout.setOnClickListener(navClickListener);
			appWallLayout.setOnClickListener(navClickListener);
			shareGiftLayout.setOnClickListener(navClickListener);
			greatGiftLayout.setOnClickListener(navClickListener);
			vipLayout.setOnClickListener(navClickListener);
			statusLayout.setOnClickListener(navClickListener);
			baseInfoLayout.setOnClickListener(navClickListener);
			phoneBindLayout.setOnClickListener(navClickListener);
			mailBindLayout.setOnClickListener(navClickListener);
			settingLayout.setOnClickListener(navClickListener);
			aboutLayout.setOnClickListener(navClickListener);
			seeAllGiftsText.setOnClickListener(navClickListener);

			footbarQiaoyuShowLayout.setOnClickListener(footbarClickListener);
			footbarMsgLayout.setOnClickListener(footbarClickListener);
			footbarRelationLayout.setOnClickListener(footbarClickListener);
			// The "me" tab gets no listener, so tapping it does nothing here.
			footbarMeLayout.setOnClickListener(null);
			footbarFindLayout.setOnClickListener(footbarClickListener);
			maxApp.addCallbackListener(imListener);
			// Created before any result can reach onActivityResult, which calls it without a null
			// check.
			activityResultHelper = new ActivityResultHelper(this, handler);
			helperReady = true;
			// Runs off the UI thread and reports back through the shared handler.
			new Thread(new DataSyncTask(handler)).start();
			loadingDialog = DialogHelper.showLoading(MeActivity.this,
					true, "正在获取数据...");
			// LoadingDismissListener reacts when this startup loading dialog closes.
			loadingDialog
			.setOnDismissListener(new LoadingDismissListener(this));
			maxApp.refreshNotices();
			SharedPreferences unreadNoticeSp = this.getSharedPreferences(
					"unread_notice", MODE_PRIVATE);
			// The unread badge is restored from saved state at startup; showUnreadCount updates it
			// later.
			if (unreadNoticeSp.getBoolean("has_unread", false)) {
				msgCountText.setVisibility(View.VISIBLE);
			}
			SharedPreferences qiaoyuTagSp = this.getSharedPreferences(
					"is_show_qiaoyushowtag", MODE_PRIVATE);
			// This tag defaults to visible when the flag has never been saved.
			if (qiaoyuTagSp.getBoolean("is_show_qiaoyushowtag", true)) {
				qiaoyuTagText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MaxApplication.getInstance().removeCallbackListener(imListener);
		// The null check covers the early-finish path in onCreate, where the receiver was never
		// registered.
		if (noticeReceiver != null)
			unregisterReceiver(noticeReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first back press event is handled: it opens CitySocialFriendActivity with
			// no animation and finishes this screen. Repeated key events fall through to the
			// default handling.
			if (event.getRepeatCount() == 0) {
				Intent homeIntent = new Intent(this, CitySocialFriendActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				startActivity(homeIntent);
				finish();
				overridePendingTransition(0, 0);

				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including right after onCreate, so all three requests refresh
		// gifts and account data each time the screen returns; results arrive through the handler.
		new Thread(new GiftListTask(handler, AccountPrefs.getAccountId(), "100",
				"1")).start();
		new Thread(new AccountInfoRequest(handler)).start();
		new Thread(new AccountInfoTask(handler, "accountid:"
				+ AccountPrefs.getAccountId())).start();
	}
}

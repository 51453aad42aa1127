/*
 * Shows another user's profile screen: header photo gallery, basic details, recent activity,
 * received gifts and bottom actions for chat, wink, sending a gift and calling. onCreate binds
 * every view, reads the target account and overrides from the intent extras, shows a loading
 * dialog and starts background threads for the activity list and the gift list. onResume starts a
 * profile fetch each time the screen returns to the front. Each background task is given the
 * shared handler, and the static show methods take the activity as a parameter to fill its views.
 * The profile, album list, distance and online-status overrides sit in static fields shared by
 * every instance, so the methods that read them depend on showAccountInfo having run first.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.VolleyTool;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.data.ZodiacHelper;
import com.brinevo.sns.bakapp.im.ChatMessages;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import com.brinevo.sns.bakapp.tools.ActivityResultHelper;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AccountLoginRequest;
import alvoVan.max.request.CanRequest;
import alvoVan.max.request.TrendsRequest;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.GiftListTask;
import alvoVan.max.api.request.bean.GiftItem;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.services.album.model.PhotoItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles the four bottom action buttons itself through onClick; every other click is routed to a
 * separate listener object created in onCreate or in a field initializer.
 */
public class PersonalInfoDetailActivity extends Activity implements
		View.OnClickListener {

	// 是否是加好友
	boolean isFriend;

	// activity 操作
	ActivityResultHelper shareHelper;

	ImageView winkImage;
	ImageView onlineIcon;
	
	/**
	 * Bound to the same layout id as giftLayout, so both fields refer to one view.
	 */
	private RelativeLayout giftSectionLayout;
	RelativeLayout winkCoverLayout;
	RelativeLayout noPersonalShowLayout;
	RelativeLayout goPersonalShowLayout;

	private Button talkButton;
	private Button blinkButton;
	private Button sendGiftButton;
	private Button phoneButton;
	Button moreTrendsButton;

	TextView topFancyText;
	TextView titleNameText;
	TextView areaText;
	TextView qiaoyuAccountText;
	TextView funsNumText;
	TextView noStatusText;
	TextView giftNumText;
	TextView fancyText;
	TextView nickNameText;
	TextView genderText;
	TextView ageText;

	TextView signText;
	TextView countDownText;
	TextView distanceText;
	TextView heightText;
	TextView occupationText;
	TextView giftPriceText1;
	TextView giftPriceText2;
	TextView giftPriceText3;
	TextView giftPriceText4;
	TextView personalShowText;
	TextView noHeadImageText;
	TextView onlineText;
	TextView giftNameText1;
	TextView giftNameText2;
	TextView giftNameText3;
	TextView giftNameText4;

	private LinearLayout rightTitleLayout;
	LinearLayout noGiftLayout;
	RelativeLayout giftLayout;
	RelativeLayout headImageFatherLayout;
	LinearLayout giftItemLayout1;
	LinearLayout giftItemLayout2;
	LinearLayout giftItemLayout3;
	LinearLayout giftItemLayout4;
	private LinearLayout auctionLayout;
	LinearLayout trendsLayout;

	private ImageView rightTitleImage;
	private ImageView rightTitleIcon;
	ImageView headImage;
	ImageView headChangeImage;

	ImageView leftTitleIcon;
	ImageView giftImage1;
	ImageView giftImage2;
	ImageView giftImage3;
	ImageView giftImage4;

	String headImageUrl;

	LoadingDialog loadingDialog;
	// 加载flag
	boolean loadingFlag;

	/**
	 * Static, so one value is shared by every instance; onCreate overwrites it from the extras,
	 * and showAccountInfo copies it into the profile when it is non-empty.
	 */
	static String distance;
	// 好友状态
	int friendState;

	// 加载头像
	int photoIndex;

	// 对方账号
	String accountId;

	// 在线状态
	static int onlineStatus;

	String pendingText;

	private HeadlineBidding headlineBiddingObject;

	ProgressBar headImageProgress;
	ProgressBar giftProgress1;
	ProgressBar giftProgress2;
	ProgressBar giftProgress3;
	ProgressBar giftProgress4;

	/**
	 * Static list set by showAccountInfo and read by loadHeadImage and the gallery adapter;
	 * loadHeadImage iterates it, so it must not be called before a profile has arrived.
	 */
	static List<PhotoItem> albumList;
	NoFlingGallery albumGallery;

	// 用户信息
	static PersonalInfo userInfo;

	// 年龄、星座计算
	ZodiacHelper horoscopeHelper;

	// 年 月 日
	int birthYear;
	int birthMonth;
	int birthDay;

	/**
	 * Loaded from a string array resource on each onCreate; being public static, it holds whatever
	 * the most recent instance loaded.
	 */
	public static String[] horoscopeList;

	View trendsHeaderView;

	// 用户处理
	Handler handler = new MessageHandler(this);

	/**
	 * Set only when the intent asks for headline mode; otherwise it stays 0.
	 */
	int position;

	private PersonalInfoCountDownTimer countDownTimer;

	/**
	 * 显示用户资料
	 */
	static void showAccountInfo(PersonalInfoDetailActivity activity,
			AccountInfoTask task) {
		// Stored before anything else because updateFriendState, called next, reads the static
		// field rather than the task.
		userInfo = task.getPersonalInfo();
		activity.updateFriendState();
		// The VIP flag is compared as the string "true"; any other value, including null, hides
		// the icon while keeping its space.
		if ("true".equals(userInfo.vip)) {
			activity.findViewById(R.id.vip_icon_iv).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.vip_icon_iv).setVisibility(
					View.INVISIBLE);
		}
		// A distance state of "2" removes the distance label entirely and sets a 2 px right
		// padding on the online label, the only padding change this method makes.
		if ("2".equals(userInfo.distanceState)) {
			activity.distanceText.setVisibility(View.GONE);
			activity.onlineText.setPadding(0, 0, 2, 0);
		}
		albumList = task.getAlbumList();
		// A distance passed in the intent wins over the server value; for example, an extra of
		// "1.2km" replaces whatever distance the profile carried, while an empty or missing extra
		// leaves it unchanged.
		if (distance != null && !"".equals(distance)) {
			userInfo.distance = distance;
		}
		// The int override is turned into a string so the later equals("1") comparison handles it
		// the same way as a server value; an extra of 1 becomes "1" and shows as online.
		if (onlineStatus != -1) {
			userInfo.onlineStatus = "" + onlineStatus;
		}
		activity.nickNameText.setText(userInfo.nickName);
		activity.funsNumText.setText(userInfo.fansNum);
		activity.giftNumText.setText(userInfo.giftNum);
		activity.titleNameText.setText(userInfo.nickName);
		// Only an empty nickname falls back to the account in the title; the plain nickname field
		// keeps showing the empty text.
		if ("".equals(userInfo.nickName)) {
			activity.titleNameText.setText(userInfo.account);
		}
		// The summary line appears only when all four parts are non-empty; once hidden here, this
		// method never makes it visible again, even if a later profile has all four.
		if (!"".equals(userInfo.topFancyFirst)
				&& !"".equals(userInfo.topFancySecond)
				&& !"".equals(userInfo.topFancyThird)
				&& !"".equals(userInfo.topFancyFourth)) {
			activity.topFancyText.setText(DescriptionFormatter.formatDescription(
					userInfo.topFancyFirst, userInfo.topFancySecond,
					userInfo.topFancyThird, userInfo.topFancyFourth));
		} else {
			activity.topFancyText.setVisibility(View.GONE);
		}
		// The empty check comes first, but "".equals(null) is false, so a null value still reaches
		// the null test and falls to the empty branch.
		if (!"".equals(userInfo.personalShow) && userInfo.personalShow != null) {
			activity.goPersonalShowLayout.setVisibility(View.VISIBLE);
			activity.noPersonalShowLayout.setVisibility(View.GONE);
			activity.personalShowText.setText(userInfo.personalShow);
		} else {
			activity.goPersonalShowLayout.setVisibility(View.GONE);
			activity.noPersonalShowLayout.setVisibility(View.VISIBLE);
		}
		activity.qiaoyuAccountText.setText(userInfo.account);
		if (userInfo.birthday != null && !"".equals(userInfo.birthday)) {
			// Expects at least three dash-separated numeric parts, year first; a non-numeric part
			// throws NumberFormatException, and fewer parts throw once the year check passes.
			String[] parts = userInfo.birthday.split("-");
			// A year at or above the cutoff leaves the age and sign texts untouched, so whatever
			// they showed before remains.
			if (Integer.parseInt(parts[0]) < 2014) {
				activity.birthYear = Integer.parseInt(parts[0]);
				activity.birthMonth = Integer.parseInt(parts[1]);
				activity.birthDay = Integer.parseInt(parts[2]);
				// Age is derived from the year alone, while the sign needs both month and day.
				activity.ageText.setText(ZodiacHelper.getAge(activity.birthYear)
						+ "岁");
				activity.signText.setText(activity.horoscopeHelper.getSign(
						activity.birthMonth, activity.birthDay));
			}
		} else {
			activity.ageText.setText("");
			activity.signText.setText("");
		}
		// Joined with two spaces; Java string concatenation prints a null province or city as the
		// text "null".
		activity.areaText.setText(userInfo.province + "  " + userInfo.city);
		// Gender code "1" and "2" map to the two labels; any other value, including null, shows
		// the unknown label.
		if ("1".equals(userInfo.gender)) {
			activity.genderText.setText("男");
		} else if ("2".equals(userInfo.gender)) {
			activity.genderText.setText("女");
		} else {
			activity.genderText.setText("不详");
		}
		// Sets a placeholder background each time a profile arrives; loadHeadImage then fetches
		// the real avatar asynchronously.
		activity.headImage.setBackgroundResource(R.drawable.default_headimage);
		if (userInfo.height != null && !"".equals(userInfo.height)) {
			activity.heightText.setText(userInfo.height + " cm");
		} else {
			activity.heightText.setText("");
		}
		activity.occupationText.setText(userInfo.occupation);
		activity.fancyText.setText(userInfo.fancy);
		activity.distanceText.setText(userInfo.distance);
		// Called on the field directly, so a null online status throws here; the intent override
		// above is always a non-null string when applied.
		if (userInfo.onlineStatus.equals("1")) {
			activity.onlineIcon.setImageResource(R.drawable.online);
			activity.onlineText.setText("在线");
		} else {
			activity.onlineIcon.setImageResource(R.drawable.offline);
			activity.onlineText.setText("离线");
		}
		// The change-photo hint appears only with four or more album photos, and the no-photo text
		// only with zero, so one to three photos show neither.
		if (albumList.size() < 4) {
			activity.headChangeImage.setVisibility(View.GONE);
		} else {
			activity.headChangeImage.setVisibility(View.VISIBLE);
		}
		if (albumList.size() == 0) {
			activity.noHeadImageText.setVisibility(View.VISIBLE);
		} else {
			activity.noHeadImageText.setVisibility(View.GONE);
		}
		// A new adapter and new listeners are attached on each call, and since onResume refetches
		// the profile, the gallery is rebuilt each time the screen resumes.
		PersonalGalleryAdapter adapter = new PersonalGalleryAdapter(activity, activity, albumList);
		activity.albumGallery.setAdapter(adapter);
		PhotoIndexListener galleryListener = new PhotoIndexListener(activity);
		activity.albumGallery.setGalleryListener(galleryListener);
		activity.albumGallery
				.setOnItemSelectedListener(new GallerySelectionListener(activity));
		// Runs last because it walks the album list assigned a few lines above.
		activity.loadHeadImage();
	}

	/**
	 * 显示动态列表
	 */
	static void showTrends(PersonalInfoDetailActivity activity, ArrayList list) {
		// An empty list hides the whole trends layout, including the loading view added in
		// onCreate, and shows the no-status text instead.
		if (list.size() == 0) {
			activity.trendsLayout.setVisibility(View.GONE);
			activity.noStatusText.setVisibility(View.VISIBLE);
			activity.moreTrendsButton.setVisibility(View.GONE);
		} else {
			activity.moreTrendsButton.setVisibility(View.VISIBLE);
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// The list is raw, so each element is cast to TrendItem; any other element type
				// throws ClassCastException.
				TrendItem item = (TrendItem) list.get(i);
				LinearLayout parent = activity.trendsLayout;
				// Every item except the first shows its two divider lines, so dividers sit only
				// between items.
				boolean showDivider = i != 0;
				LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(
						activity).inflate(R.layout.friends_new_trends_item, null);
				NetworkImageView icon = (NetworkImageView) itemLayout
						.findViewById(R.id.friends_trends_icon);
				TextView nameText = (TextView) itemLayout
						.findViewById(R.id.friends_trends_name);
				TextView actionText1 = (TextView) itemLayout
						.findViewById(R.id.friends_trends_action_1);
				TextView actionText2 = (TextView) itemLayout
						.findViewById(R.id.friends_trends_action_2);
				TextView actionText3 = (TextView) itemLayout
						.findViewById(R.id.friends_trends_action_3);
				TextView timeText = (TextView) itemLayout
						.findViewById(R.id.friends_trends_time_and_where);
				RelativeLayout giftContent = (RelativeLayout) itemLayout
						.findViewById(R.id.friends_trends_giftcotent);
				RelativeLayout pictureContent = (RelativeLayout) itemLayout
						.findViewById(R.id.friends_trends_piccotent);
				NetworkImageView giftImage = (NetworkImageView) itemLayout
						.findViewById(R.id.friends_trends_gift);
				NetworkImageView pictureImage = (NetworkImageView) itemLayout
						.findViewById(R.id.friends_trends_picture);
				TextView commentText = (TextView) itemLayout
						.findViewById(R.id.friends_trends_picture_comment);
				View line1 = itemLayout.findViewById(R.id.fnt_line_1);
				View line2 = itemLayout.findViewById(R.id.fnt_line_2);
				if (showDivider) {
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
				}
				icon.setBackgroundResource(R.drawable.relationship_icon_default);
				icon.setTag(item);
				// Mode 4 gives the avatar the relationship placeholder while the network image
				// loads; an empty URL leaves only the background set just above.
				activity.loadImage(item.iconUrl, icon, 4);
				if ("".equals(item.nickName)) {
					nameText.setText(item.accountId);
				} else {
					nameText.setText(item.nickName);
				}
				StringBuilder info = new StringBuilder();
				// The time is read as epoch milliseconds in a string. Whole days are computed
				// first: a difference of 5,400,000 ms gives 0 days and 1 hour, shown as "1小时前";
				// under 3,600,000 ms shows "1小时内"; 2.5 days shows "2天前"; more than 3 days shows
				// the date as yyyy-MM-dd. A timestamp in the future also shows "1小时内".
				if (!"".equals(item.time)) {
					String time = item.time;
					StringBuilder timeLabel = new StringBuilder();
					// 相对时间：1小时内、N小时前、N天前，超过3天显示日期
					if (time != null && time.length() > 0) {
						// A non-numeric time throws NumberFormatException here, since parseLong is
						// not guarded.
						if (Long.parseLong(time) < System.currentTimeMillis()) {
							int days = (int) ((System.currentTimeMillis() - Long
									.parseLong(time)) / 86400000L);
							if (days == 0) {
								int hours = (int) ((System.currentTimeMillis() - Long
										.parseLong(time)) / 3600000L);
								if (hours == 0) {
									timeLabel.append("1小时内");
								} else {
									timeLabel.append(hours + "小时前");
								}
							} else if (days <= 3) {
								timeLabel.append(days + "天前");
							} else {
								timeLabel.append(new SimpleDateFormat(
										"yyyy-MM-dd").format(new Date(Long
										.parseLong(time))));
							}
						} else {
							timeLabel.append("1小时内");
						}
					}
					info.append(timeLabel.toString());
				}
				// The source is appended after a " | " separator only when a time label precedes
				// it, for example "2天前 | 来自" followed by the source.
				if (!"".equals(item.source)) {
					if (info.length() > 0) {
						info.append(" | ");
					}
					info.append("来自" + item.source);
				}
				// When neither time nor source is present, the time view keeps its layout default
				// text.
				if (info.length() > 0) {
					timeText.setText(info.toString());
				}
				// Sets a baseline of hidden extra action texts, hidden comment and no click
				// handlers; each case below turns on only what its type needs.
				actionText2.setVisibility(View.GONE);
				actionText3.setVisibility(View.GONE);
				commentText.setVisibility(View.GONE);
				pictureImage.setOnClickListener(null);
				giftImage.setOnClickListener(null);
				// The type string is parsed as an int, so a non-numeric type throws; unknown
				// numbers keep the baseline and show only the name and first action text.
				switch (Integer.parseInt(item.type)) {
				// Type 1: "commented on [target]'s picture", with the picture section, the
				// target's nickname or account, and a comment prefixed by the author's name in
				// black.
				case 1:
					actionText2.setVisibility(View.VISIBLE);
					actionText3.setVisibility(View.VISIBLE);
					giftContent.setVisibility(View.GONE);
					pictureContent.setVisibility(View.VISIBLE);
					commentText.setVisibility(View.VISIBLE);
					actionText1.setText("评论了");
					if ("".equals(item.targetNickName)) {
						actionText2.setText(item.targetAccount);
					} else {
						actionText2.setText(item.targetNickName);
					}
					actionText3.setText("的图片");
					if (!"".equals(item.nickName)) {
						// Html.fromHtml renders the name prefix in black; the content is
						// concatenated into the same markup, so any tags it contains are rendered
						// rather than shown as text.
						commentText.setText(Html.fromHtml("<font color=#000000>"
								+ item.nickName + " : </font>" + item.content));
					} else if (!"".equals(item.accountId)) {
						commentText.setText(Html.fromHtml("<font color=#000000>"
								+ item.accountId + " : </font>" + item.content));
					} else {
						commentText.setText(item.content);
					}
					pictureImage.setTag(item);
					activity.loadImage(item.pictureUrl, pictureImage, 8);
					pictureImage.setOnClickListener(new AlbumClickListener(
							activity));
					break;
				// Type 2: an uploaded picture, shown in the gift-sized image slot with a click
				// listener to open it.
				case 2:
					pictureContent.setVisibility(View.GONE);
					giftContent.setVisibility(View.VISIBLE);
					actionText1.setText("上传了一张图片");
					giftImage.setTag(item);
					activity.loadImage(item.pictureUrl, giftImage, 6);
					giftImage.setOnClickListener(new PhotoViewClickListener(
							activity));
					break;
				// Type 3: "sent a gift to [target]", loaded with mode 5 so the gift placeholder
				// shows while it loads; no click handler is attached.
				case 3:
					actionText2.setVisibility(View.VISIBLE);
					pictureContent.setVisibility(View.GONE);
					giftContent.setVisibility(View.VISIBLE);
					actionText1.setText("送出了一份礼物给");
					if ("".equals(item.targetNickName)) {
						actionText2.setText(item.targetAccount);
					} else {
						actionText2.setText(item.targetNickName);
					}
					giftImage.setTag(item);
					activity.loadImage(item.pictureUrl, giftImage, 5);
					break;
				// Type 4: an updated monologue, shown as padded text on a message-bubble
				// background, with no image section changes.
				case 4:
					commentText.setVisibility(View.VISIBLE);
					actionText1.setText("更新了个人独白");
					commentText.setBackgroundResource(R.drawable.bg_msg_not_sent);
					commentText.setPadding(5, 5, 5, 5);
					commentText.setText(item.content);
					break;
				// Type 5: uses a bundled drawable instead of a network image, and clicking it goes
				// to a listener for the item's owner.
				case 5:
					pictureContent.setVisibility(View.GONE);
					giftContent.setVisibility(View.VISIBLE);
					actionText1.setText("发送了一次流星雨");
					giftImage.setImageResource(R.drawable.ic_meteor_motion);
					giftImage.setTag(item);
					giftImage.setOnClickListener(new PhotoOwnerClickListener(activity));
					break;
				default:
					break;
				}
				// Items are appended after whatever the layout already holds, including the
				// loading view from onCreate; nothing is removed first.
				parent.addView(itemLayout);
			}
		}
	}

	/**
	 * 显示礼物列表，不足4个时在末尾显示添加按钮
	 */
	static void showGifts(PersonalInfoDetailActivity activity, List list) {
		// The five arrays are index-aligned, so slot i uses element i of each.
		ImageView[] images = { activity.giftImage1, activity.giftImage2,
				activity.giftImage3, activity.giftImage4 };
		TextView[] priceTexts = { activity.giftPriceText1,
				activity.giftPriceText2, activity.giftPriceText3,
				activity.giftPriceText4 };
		TextView[] nameTexts = { activity.giftNameText1, activity.giftNameText2,
				activity.giftNameText3, activity.giftNameText4 };
		LinearLayout[] itemLayouts = { activity.giftItemLayout1,
				activity.giftItemLayout2, activity.giftItemLayout3,
				activity.giftItemLayout4 };
		ProgressBar[] progressBars = { activity.giftProgress1,
				activity.giftProgress2, activity.giftProgress3,
				activity.giftProgress4 };
		// An empty list switches to the no-gift layout, but the loop below still runs and places
		// the add button in slot 0 of the hidden gift layout.
		if (list == null || list.size() == 0) {
			activity.noGiftLayout.setVisibility(View.VISIBLE);
			activity.giftLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < images.length; i++) {
			// A slot is filled only when an item exists at that index and has a non-empty image
			// URL; an item without a URL falls through to the branches below.
			if (i < list.size() && ((GiftItem) list.get(i)).imageUrl != null
					&& !"".equals(((GiftItem) list.get(i)).imageUrl)) {
				// The index is stored as a string tag so findViewWithTag below can locate the same
				// image within giftLayout; slot 2 is tagged "2".
				images[i].setTag("" + i);
				images[i].setVisibility(View.VISIBLE);
				itemLayouts[i].setVisibility(View.VISIBLE);
				nameTexts[i].setText(((GiftItem) list.get(i)).name);
				priceTexts[i].setText(((GiftItem) list.get(i)).price);
				// The price text is set and then hidden, so only the gift name is visible.
				priceTexts[i].setVisibility(View.GONE);
				ImageView image = (ImageView) activity.giftLayout
						.findViewWithTag("" + i);
				// The image is fetched through Volley's shared image loader, and the listener
				// receives the tagged view to fill in when the bitmap arrives.
				ImageViewListener listener = new ImageViewListener(activity, image);
				VolleyTool.getInstance(activity.getApplicationContext())
						.getmImageLoader()
						.get(((GiftItem) list.get(i)).imageUrl, listener);
			} else if (list.size() < 4 && i == list.size()) {
				images[i].setVisibility(View.VISIBLE);
				images[i].setImageResource(R.drawable.ic_add_photo_action);
				images[i].setOnClickListener(activity.addPhotoListener);
			} else {
				// INVISIBLE rather than GONE keeps the slot's space, so the remaining images stay
				// in the same grid positions.
				images[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Does nothing for a null or empty URL or for modes other than 4, 5, 6 and 8. Modes 4, 6 and 8
	 * use the relationship placeholder and mode 5 the gift placeholder; all four load through the
	 * shared Volley image loader.
	 */
	final void loadImage(String url, NetworkImageView image,
			final int loadingMode) {
		if (url != null && !"".equals(url)) {
			switch (loadingMode) {
			case 4:
				image.setDefaultImageResId(R.drawable.relationship_icon_default);
				image.setImageUrl(url, VolleyTool.getInstance(this)
						.getmImageLoader());
				break;
			case 5:
				image.setDefaultImageResId(R.drawable.im_chat_default_gift);
				image.setImageUrl(url, VolleyTool.getInstance(this)
						.getmImageLoader());
				break;
			case 6:
				image.setDefaultImageResId(R.drawable.relationship_icon_default);
				image.setImageUrl(url, VolleyTool.getInstance(this)
						.getmImageLoader());
				break;
			case 8:
				image.setDefaultImageResId(R.drawable.relationship_icon_default);
				image.setImageUrl(url, VolleyTool.getInstance(this)
						.getmImageLoader());
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 将毫秒格式化为 时:分:秒
	 * 
	 * @param milliseconds
	 *            需要格式化的毫秒
	 * @return 格式为 HH:mm:ss 的字符串，出错时返回 00:00:00
	 */
	static String formatDuration(long milliseconds) {

		// Builds each field by integer division and remainder. For 3,725,000 ms, hours = 1, shown
		// as "01"; the remainder 125,000 gives 2 minutes, "02"; the remainder 5,000 gives 5
		// seconds, "05"; the result is "01:02:05".
		try {
			StringBuilder builder = new StringBuilder();

			// Only single-digit values get a leading zero, so 100 hours or more produce a
			// three-digit hour field.
			if (milliseconds >= 1000 * 60 * 60) {
				String	hour = milliseconds / (1000 * 60 * 60) + "";
				if (hour.length() == 1) {
					hour = "0" + hour;
				}
				builder.append(hour);
			} else
				builder.append("00");
			builder.append(":");
			// For a negative input, every comparison fails and each field appends "00", so the
			// result is "00:00:00".
			long temp = milliseconds % (1000 * 60 * 60);
			if (temp >= 1000 * 60) {
				String minute = temp / (1000 * 60) + "";
				if (minute.length() == 1) {
					minute = "0" + minute;
				}
				builder.append(minute);
			} else
				builder.append("00");
			builder.append(":");
			temp = temp % (1000 * 60);
			if (temp >= 1000) {
				String second = temp / (1000) + "";
				if (second.length() == 1) {
					second = "0" + second;
				}
				builder.append(second);
			} else
				builder.append("00");
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "00:00:00";
		}
	}

	/**
	 * Created during field initialization, before onCreate, so it is ready when showGifts attaches
	 * it to the add-gift slot.
	 */
	View.OnClickListener addPhotoListener = new AddPhotoClickListener(this);

	/**
	 * Attached only in headline mode, when onCreate finds the auction layout.
	 */
	private View.OnClickListener auctionListener = new AuctionClickListener(this);

	/**
	 * 判断是不是好友 更新界面
	 */
	final void updateFriendState() {

		// A friend flag of "1" sets state 1 and isFriend true; any other value, including null,
		// sets state 2. Both branches make the right title area visible, which onCreate hides
		// until a profile arrives. rightTitleIcon shares its view id with rightTitleImage, so the
		// icon set here replaces both images set in onCreate.
		if ("1".equals(userInfo.friendFlag)) {

			rightTitleLayout.setVisibility(View.VISIBLE);
			friendState = 1;
			isFriend = true;
			rightTitleIcon.setImageResource(R.drawable.top_addfriends);
		} else {

			rightTitleLayout.setVisibility(View.VISIBLE);
			friendState = 2;
			isFriend = false;
			rightTitleIcon.setImageResource(R.drawable.top_delfriends);
		}

	}

	/**
	 * 加载头像
	 */
	final void loadHeadImage() {
		// Uses only the first album entry marked as avatar and stops there even if its URL is
		// empty; with no avatar entry, nothing is loaded and the placeholder remains.
		for (int i = 0; i < albumList.size(); i++) {
			if (albumList.get(i).isAvatar) {
				// Reset to 0 whatever the avatar's position in the list; the listener receives the
				// real index i separately.
				photoIndex = 0;
				if (albumList.get(i).url != null
						&& !"".equals(albumList.get(i).url)) {
					// The thumbnail URL is the view's tag, while headImageUrl keeps the
					// original-size URL for later use.
					headImage.setTag(albumList.get(i).url);
					headImageUrl = albumList.get(i).originalUrl;
					ImageTagListener listener = new ImageTagListener(this, i);
					VolleyTool.getInstance(getApplicationContext())
							.getmImageLoader().get(albumList.get(i).url, listener);
				}
				break;
			}
		}

	}

	/**
	 * Clears the loading flag set in onCreate and always returns false.
	 */
	static boolean resetLoadingFlag(PersonalInfoDetailActivity activity) {
		activity.loadingFlag = false;
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; the share helper sees every successful result
		// before the request-code switch.
		if (resultCode == RESULT_OK) {
			shareHelper.handleResult(requestCode, data);
			switch (requestCode) {
			// Request code 5 reloads profile data for the logged-in account from AccountPrefs, not
			// for the displayed accountId, and shows a loading dialog while it runs.
			case 5:
				loadingDialog = DialogHelper.showLoading(
						PersonalInfoDetailActivity.this, true, "正在获取数据...");

				new Thread(new AccountInfoTask(handler, "accountid:"
						+ AccountPrefs.getAccountId(), 4656))
						.start();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		// The first three actions read userInfo, so a click before any profile has been shown
		// throws NullPointerException.
		switch (arg0.getId()) {
		case R.id.me_main_btn_bottomtalk:
			// The chat id is the account plus the suffix from AccountPrefs; the nickname is passed
			// as the third argument.
			String nick_id = userInfo.account + AccountPrefs.chatSuffix;
			String profile_img = userInfo.nickName;
			String chatType = userInfo.gender;
			ChatMessages.openChat(PersonalInfoDetailActivity.this, nick_id,
					profile_img, null);
			break;
		case R.id.me_main_btn_bottomblink:

			// Shows a loading dialog and sends the request off the main thread; the outcome
			// arrives through handler.
			loadingDialog = DialogHelper.showLoading(
					PersonalInfoDetailActivity.this, false, "正在发送");
			new Thread(new CanRequest(handler)).start();
			break;
		case R.id.me_main_btn_bottomsendgift:
			// Forwards this activity's own extras unchanged to the gift screen, so it receives the
			// same account id and overrides.
			ActivityLauncher.launch(this, GreatGiftActivity.class,
					getIntent().getExtras());
			break;
		case R.id.me_main_btn_bottomPhone:
			// The account is encoded before the request is built, and the request runs on a new
			// thread with the activity's handler.
			String to = AccountIdEncoder.encode(userInfo.account);
			loadingDialog = DialogHelper.showLoading(
					PersonalInfoDetailActivity.this, false, "正在建立通话连接..");
			AccountLoginRequest request = new AccountLoginRequest(
					PersonalInfoDetailActivity.this.handler, to);
			new Thread(request).start();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the application is not ready, the activity finishes without binding any views or
		// starting any requests.
		if (!MaxApplication.getInstance().isReady((Context) this)) {
			finish();
		} else {
			horoscopeHelper = new ZodiacHelper(this);
			getWindow().setFormat(PixelFormat.RGBA_8888);
			// requestWindowFeature must be called before setContentView, or Android throws an
			// exception.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.personalinfo_main_layout);
			horoscopeList = getResources().getStringArray(R.array.horolist);
			// getExtras returns null when the intent carries no extras, and the next line
			// dereferences it, so this screen requires extras.
			Bundle bundle = getIntent().getExtras();

			// Headline mode shows the two auction sections and wires the auction button; position
			// is read only in this mode.
			if (bundle.getBoolean("isWantHeadline")) {
				((LinearLayout) findViewById(R.id.me_main_llayout_dividerbottom2))
						.setVisibility(View.VISIBLE);
				((LinearLayout) findViewById(R.id.me_main_qiaoyushowAcutionView))
						.setVisibility(View.VISIBLE);

				auctionLayout = (LinearLayout) findViewById(R.id.me_main_auctionButton);
				auctionLayout.setOnClickListener(auctionListener);
				position = bundle.getInt("position");
			}
			headlineBiddingObject = (HeadlineBidding) bundle
					.getSerializable("headlineBiddingObject");
			accountId = bundle.getString("accountid");
			distance = bundle.getString("distance");
			// The -1 default marks "no override" for showAccountInfo.
			onlineStatus = bundle.getInt("onlinestatus", -1);
			titleNameText = (TextView) findViewById(R.id.relation_title_tv_titleName);
			rightTitleLayout = (LinearLayout) findViewById(R.id.relation_title_llayout_right);
			// Hidden until updateFriendState shows it with the friend icon.
			rightTitleLayout.setVisibility(View.GONE);
			rightTitleImage = (ImageView) findViewById(R.id.relation_title_iv_right);
			rightTitleImage.setImageResource(R.drawable.ic_system_notify);
			rightTitleLayout
					.setOnClickListener(new DeleteFriendClickListener(this));
			rightTitleIcon = (ImageView) findViewById(R.id.relation_title_iv_right);
			rightTitleIcon.setImageResource(R.drawable.topright_more);

			leftTitleIcon = (ImageView) findViewById(R.id.relation_title_ivLeft);
			leftTitleIcon.setImageResource(R.drawable.go_left);

			// Hides four sections and shows six, so the shared layout displays the other user's
			// view of the profile.
			findViewById(R.id.me_main_llayout_myfortune).setVisibility(
					View.GONE);
			findViewById(R.id.me_main_llayout_goldInfo)
					.setVisibility(View.GONE);
			findViewById(R.id.me_main_llayout_personalinfo).setVisibility(
					View.GONE);

			findViewById(R.id.me_main_rlayout_newstatuesMe).setVisibility(
					View.GONE);

			findViewById(R.id.me_main_llayout_statusInfo).setVisibility(
					View.VISIBLE);
			findViewById(R.id.me_main_llayout_baseInfoOther).setVisibility(
					View.VISIBLE);
			findViewById(R.id.me_main_otherPersonalStatuesFather)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.me_main_llayout_OtherInfoBottom).setVisibility(
					View.VISIBLE);
			findViewById(R.id.me_main_llayout_otherpersonalshow)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.me_main_rlayout_seeAllgifts).setVisibility(
					View.VISIBLE);

			// Makes the photo container a square whose side equals the screen width.
			headImageFatherLayout = (RelativeLayout) findViewById(R.id.me_main_rlayout_headImageFather);
			ViewGroup.LayoutParams lp = headImageFatherLayout.getLayoutParams();
			lp.height = getWindowManager().getDefaultDisplay().getWidth();
			lp.width = getWindowManager().getDefaultDisplay().getWidth();
			headImageFatherLayout.setLayoutParams(lp);
			giftSectionLayout = (RelativeLayout) findViewById(R.id.me_main_llayout_gift);
			headImageProgress = (ProgressBar) findViewById(R.id.me_main_pg_headimage);

			albumGallery = (NoFlingGallery) findViewById(R.id.personal_main_gal_albums);

			ViewGroup.MarginLayoutParams LayoutParams_TopImage = (ViewGroup.MarginLayoutParams) albumGallery
					.getLayoutParams();

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Shifts the gallery left by half the screen width plus 75 dp; on a 1080 px screen at
			// density 3, 75 dp is 225 px, giving a left margin of -(225 + 540) = -765 px.
			int halfScreenW = dm.widthPixels / 2;
			LayoutParams_TopImage.setMargins(
					-((int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 75.0F, dm) + halfScreenW),
					LayoutParams_TopImage.topMargin,
					LayoutParams_TopImage.rightMargin,
					LayoutParams_TopImage.bottomMargin);

			headImage = (ImageView) findViewById(R.id.me_main_iv_headimage);
			headChangeImage = (ImageView) findViewById(R.id.me_main_iv_headChange);

			distanceText = (TextView) findViewById(R.id.me_mainTop_tv_distanceInfo);
			onlineText = (TextView) findViewById(R.id.me_mainTop_tv_online);

			onlineIcon = (ImageView) findViewById(R.id.me_mainTop_iv_online);

			noHeadImageText = (TextView) findViewById(R.id.me_main_tv_noHeadImage);

			topFancyText = (TextView) this
					.findViewById(R.id.me_main_tv_topFancy);

			goPersonalShowLayout = (RelativeLayout) this
					.findViewById(R.id.me_main_rlayout_goPersonalShow);
			noPersonalShowLayout = (RelativeLayout) this
					.findViewById(R.id.me_main_rlayout_noPersonalShow);
			personalShowText = (TextView) this
					.findViewById(R.id.me_main_tv_personalShow);
			qiaoyuAccountText = (TextView) findViewById(R.id.me_main_tv_baseInfoOther_qiaoyuAccount);
			nickNameText = (TextView) findViewById(R.id.me_main_tv_baseInfoOther_nickName);
			genderText = (TextView) findViewById(R.id.me_main_tv_baseInfoOther_gender);
			ageText = (TextView) findViewById(R.id.me_main_tv_baseInfoOther_age);
			signText = (TextView) findViewById(R.id.me_main_tv_baseInfoOther_sign);
			heightText = (TextView) findViewById(R.id.me_main_tv_baseInfoOther_height);
			areaText = (TextView) findViewById(R.id.me_main_tv_baseInfoOther_area);
			occupationText = (TextView) findViewById(R.id.me_main_tv_baseInfoOther_occupation);
			fancyText = (TextView) findViewById(R.id.me_main_tv_baseInfoOther_fancy);
			// top
			moreTrendsButton = (Button) findViewById(R.id.me_main_btn_moreTrends);
			trendsLayout = (LinearLayout) findViewById(R.id.TrendsLayout);
			moreTrendsButton.setVisibility(View.GONE);
			noStatusText = (TextView) this
					.findViewById(R.id.me_main_tv_noStatues);

			// A loading view is the first child of the trends layout; showTrends appends items
			// after it and never removes it.
			trendsHeaderView = new LoadingView(
					PersonalInfoDetailActivity.this);
			trendsLayout.addView(trendsHeaderView);
			// center
			funsNumText = (TextView) findViewById(R.id.me_main_tv_funsNum);
			giftNumText = (TextView) findViewById(R.id.me_main_tv_giftNum);
			giftLayout = (RelativeLayout) findViewById(R.id.me_main_llayout_gift);
			noGiftLayout = (LinearLayout) findViewById(R.id.me_main_llayout_noGift);

			giftItemLayout1 = (LinearLayout) findViewById(R.id.me_main_llayout_gift1);
			giftItemLayout2 = (LinearLayout) findViewById(R.id.me_main_llayout_gift2);
			giftItemLayout3 = (LinearLayout) findViewById(R.id.me_main_llayout_gift3);
			giftItemLayout4 = (LinearLayout) findViewById(R.id.me_main_llayout_gift4);

			giftImage1 = (ImageView) findViewById(R.id.me_main_iv_gift1);
			giftImage2 = (ImageView) findViewById(R.id.me_main_iv_gift2);
			giftImage3 = (ImageView) findViewById(R.id.me_main_iv_gift3);
			giftImage4 = (ImageView) findViewById(R.id.me_main_iv_gift4);

			ViewGroup.LayoutParams linearLp = giftImage1.getLayoutParams();

			// Each gift image is a square one fifth of the screen width, 216 px on a 1080 px
			// screen; one LayoutParams object is shared by all four images.
			linearLp.width = getWindowManager().getDefaultDisplay().getWidth()
					/ 5;
			linearLp.height = getWindowManager().getDefaultDisplay().getWidth()
					/ 5;
			giftImage1.setLayoutParams(linearLp);
			giftImage2.setLayoutParams(linearLp);
			giftImage3.setLayoutParams(linearLp);
			giftImage4.setLayoutParams(linearLp);

			giftProgress1 = (ProgressBar) findViewById(R.id.me_main_pg_gift1);
			giftProgress2 = (ProgressBar) findViewById(R.id.me_main_pg_gift2);
			giftProgress3 = (ProgressBar) findViewById(R.id.me_main_pg_gift3);
			giftProgress4 = (ProgressBar) findViewById(R.id.me_main_pg_gift4);

			giftPriceText1 = (TextView) findViewById(R.id.me_main_tv_giftPrice1);
			giftPriceText2 = (TextView) findViewById(R.id.me_main_tv_giftPrice2);
			giftPriceText3 = (TextView) findViewById(R.id.me_main_tv_giftPrice3);
			giftPriceText4 = (TextView) findViewById(R.id.me_main_tv_giftPrice4);

			giftNameText1 = (TextView) findViewById(R.id.me_main_tv_giftName1);
			giftNameText2 = (TextView) findViewById(R.id.me_main_tv_giftName2);
			giftNameText3 = (TextView) findViewById(R.id.me_main_tv_giftName3);
			giftNameText4 = (TextView) findViewById(R.id.me_main_tv_giftName4);

			talkButton = (Button) findViewById(R.id.me_main_btn_bottomtalk);
			blinkButton = (Button) findViewById(R.id.me_main_btn_bottomblink);
			sendGiftButton = (Button) findViewById(R.id.me_main_btn_bottomsendgift);
			phoneButton = (Button) findViewById(R.id.me_main_btn_bottomPhone);
			winkCoverLayout = (RelativeLayout) findViewById(R.id.personal_wink_cover);
			winkImage = (ImageView) findViewById(R.id.personal_wink_img);
			moreTrendsButton.setOnClickListener(new TrendsClickListener(this));
			talkButton.setOnClickListener(this);
			blinkButton.setOnClickListener(this);
			sendGiftButton.setOnClickListener(this);
			phoneButton.setOnClickListener(this);
			leftTitleIcon
					.setOnClickListener(new AlphaFinishClickListener(this));
			titleNameText.setOnClickListener(new AlphaExitClickListener(this));

			winkCoverLayout.setOnClickListener(new HideWinkClickListener(this));
			// Created after the handler exists, because onActivityResult hands every successful
			// result to this helper.
			shareHelper = new ActivityResultHelper(this, handler);

			// The flag stays true until resetLoadingFlag clears it; dismissing the loading dialog
			// goes to a listener that is given this activity.
			loadingFlag = true;
			loadingDialog = DialogHelper.showLoading(
					PersonalInfoDetailActivity.this, true, "正在获取数据...");
			loadingDialog.setOnDismissListener(new DismissFinishListener(this));

			// Trends and gifts are requested only when an account id was passed; otherwise an
			// alert whose button goes to a finish listener is shown instead. The profile request
			// in onResume still starts in both cases.
			if (accountId != null) {
				new Thread((new TrendsRequest(handler, accountId, 2, 1)))
						.start();
				new Thread((new GiftListTask(handler, accountId, "100", "1")))
						.start();
			} else
				new AlertDialog.Builder(PersonalInfoDetailActivity.this)
						.setTitle("温馨提示")
						.setMessage("请求错误，请稍后重试！")
						.setPositiveButton("确定", new PersonalInfoErrorFinishListener(this))
						.show();
			// The countdown length is the shown time minus the current time from the bidding
			// object, both parsed as longs and treated as milliseconds; non-numeric values throw
			// NumberFormatException.
			if (headlineBiddingObject != null) {
				countDownText = (TextView) this
						.findViewById(R.id.me_main_countDownTime);
				if (countDownText != null) {
					long temp = Long
							.parseLong(headlineBiddingObject.getShowTime())
							- Long.parseLong(headlineBiddingObject.getCurTime());
					countDownText.setText(formatDuration(temp));
					// The timer gets this activity and the starting length; onDestroy cancels it.
					countDownTimer = new PersonalInfoCountDownTimer(this, temp);
					countDownTimer.start();
				}
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Starts a fresh profile fetch on every resume, so returning from chat or gift screens
		// refreshes the profile; the result reaches the activity through handler.
		new Thread(new AccountInfoTask(handler, "accountid:" + accountId))
				.start();
	}

	@Override
	protected void onDestroy() {
		// Cancels and clears the countdown before the activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}
}

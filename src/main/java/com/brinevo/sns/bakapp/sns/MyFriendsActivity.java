/*
 * Shows a paged list of users for one of four relationship screens, chosen by the "title" extra,
 * and each title maps to its own request class in loadList. The first page comes from the
 * "datalist" extra. Later pages are fetched on background threads that report to MyFriendsHandler.
 * populateList merges each page, tracks hasMore, and removes the loading footer when a page is
 * short. Item clicks open details by default or, in gift mode, use one of two gift listeners;
 * sendGiftMessage sends a JSON gift message over IM and saves a local copy.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.im.ChatMessages;
import com.brinevo.sns.bakapp.im.ImageMessageInfo;

import alvoVan.max.net.FanListResponse;
import alvoVan.max.request.FriendListRequest;
import alvoVan.max.request.FriendListResponse;
import alvoVan.max.net.RecommendListResponse;
import alvoVan.max.api.request.bean.GiftItem;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.Message;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyFriendsActivity extends Activity {

	/**
	 * Held per instance, so each screen's loadList fetches the list for its own title.
	 */
	private String title;
	/**
	 * Comes from extras; when true, paging is disabled even after a full page.
	 */
	private Boolean isMeteor;
	private TextView titleText;
	ImageView backIcon;
	private TextView popupText;
	ListView friendsList;
	MyFriendsAdapter adapter;
	LoadingView loadMoreFooter;
	/**
	 * Either replaced by a new page or appended to by populateList.
	 */
	List friends;
	/**
	 * Starts at 1 in onCreate; populateList branches on 0, 1 or greater than 1.
	 */
	int pageIndex;
	int pageSize;
	LoadingDialog progressDialog;
	boolean hasMore;
	private Bundle extras;
	private boolean sendingGift;
	private boolean isDonation;
	GiftItem giftBean;
	String lastKeyword;
	String lastName;
	String lastCategory;
	/**
	 * -1 means no row is selected; it is reset to -1 after every request-code-6 result.
	 */
	int selectedPosition;
	Handler handler = new MyFriendsHandler(this);

	/**
	 * A title matching none of the four strings starts no request, and a null title is harmless
	 * because equals is called on the literal.
	 */
	protected final void loadList() {
		if (("我的好友").equals(title)) {
			final Thread messages = new Thread(new FriendListResponse(handler,
					pageIndex));
			messages.start();
		}
		if (("我的粉丝").equals(title)) {
			final Thread messages = new Thread(new FanListResponse(handler,
					pageIndex));
			messages.start();
		}
		if (("谁看过我").equals(title)) {
			final Thread messages = new Thread(new FriendListRequest(handler,
					pageIndex));
			messages.start();
		}

		if (("我的客服").equals(title)) {
			final Thread messages = new Thread(new RecommendListResponse(handler,
					pageIndex));
			messages.start();
		}
	}

	/**
	 * A page of 10 or more items sets hasMore unless isMeteor is set. Then: at pageIndex 0 the
	 * list is replaced and pageIndex becomes 1; above 1 the items are appended; at 1 (or below 0)
	 * the list is replaced and a new adapter is created. With a 10-item page at pageIndex 2, the
	 * items are appended and hasMore becomes true.
	 */
	final void populateList(List newFriends) {
		if (newFriends.size() >= 10) {
			hasMore = true;
			if (isMeteor) {
				hasMore = false;
				friendsList.removeFooterView(loadMoreFooter);
			}
		} else {
			hasMore = false;
		}
		if (pageIndex == 0) {
			// Empties the old list object before the field is pointed at the new page.
			this.friends.clear();
			this.friends = newFriends;
			adapter.notifyDataSetChanged();
			pageIndex++;
		} else if (pageIndex > 1) {
			for (int i = 0; i < newFriends.size(); i++) {
				this.friends.add(newFriends.get(i));
			}
			adapter.notifyDataSetChanged();
		} else {
			this.friends = newFriends;
			adapter = new MyFriendsAdapter(this, this);
			friendsList.setAdapter(adapter);
		}
		if (newFriends.size() <= 9) { // 数据不足需要移除底部
			// The two thresholds agree: below 10 items hasMore is false and the footer goes. A
			// 7-item page removes it, a 10-item page keeps it.
			if(friendsList.getFooterViewsCount()!=0)
			{
				friendsList.removeFooterView(loadMoreFooter);
			}
		}
	}

	/**
	 * The IM suffix is appended to touid only when it does not already occur anywhere in it. An
	 * IllegalStateException rebinds the service, but that message is neither resent nor saved
	 * locally.
	 */
	public final void sendGiftMessage(String touid, GiftItem giftInfo) {
		try {

			String uid = AccountPrefs.getImSuffix();
			if (touid.indexOf(uid) == -1) {
				touid += uid;
			}
			final Message message = new Message(touid);
			HashMap giftInfoMap = new HashMap();
			giftInfoMap.put("msgGift", "gift");
			giftInfoMap.put("msgGiftName", giftInfo.name);
			giftInfoMap.put("msgGiftImgurl", giftInfo.imageUrl);
			JSONObject giftInfoJson = new JSONObject(giftInfoMap);

			// Concatenation calls JSONObject.toString, so the body carries the msgGift,
			// msgGiftName and msgGiftImgurl keys.
			message.setBody(giftInfoJson + "");
			ChatMessages.sendMessage(this, message);

			ImageMessageInfo messageInfo = new ImageMessageInfo(touid,
					giftInfo.name, giftInfo.imageUrl);
			ChatMessages.saveMessage(this, touid, messageInfo);

		} catch (RemoteException localRemoteException) {
			localRemoteException.printStackTrace();
		} catch (IllegalStateException localIllegalStateException) {
			((MaxApplication) getApplication()).rebindService();
			localIllegalStateException.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent preference) {
		// Only RESULT_OK with request code 6 is handled.
		switch (resultCode) {

		case RESULT_OK: {
			switch (requestCode) {
			case 6: {
				// Rows are removed only when the screen was opened without extras and the returned
				// "isfriend" is "00" or "01".
				if (null != preference && null == this.extras) {
					String res = preference.getStringExtra("isfriend");
					if (null != res && !("").equals(res)) {
						if (res.equals("00") || res.equals("01")) {
							if (this.selectedPosition != -1) {
								friends.remove(this.selectedPosition);
								adapter.notifyDataSetChanged();
							}

						}
					}
				}
				this.selectedPosition = -1;
			}
				break;

			default:
				break;

			}
		}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_friends);

		titleText = (TextView) this.findViewById(R.id.me_innertitle_tv_title);
		backIcon = (ImageView) this.findViewById(R.id.me_innertitle_ivLeft);

		popupText = (TextView) this.findViewById(R.id.my_friends_popup_textview);
		friendsList = (ListView) this
				.findViewById(R.id.relationship_myfriends_list_myfriends);
		loadMoreFooter = new LoadingView(this);
		// The footer is added before any adapter is set, which ListView requires on older platform
		// versions.
		friendsList.addFooterView(loadMoreFooter);
		friendsList.setOnScrollListener(new MyFriendsScrollListener(this));
		this.findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new MyFriendsBackListener(this));
		this.selectedPosition = -1;
		// Starting at 1 makes the populateList call below take the branch that builds the first
		// adapter.
		this.pageIndex = 1;
		this.hasMore = false;
		this.extras = this.getIntent().getExtras();
		if (null != extras) {
			title = extras.getString("title");
			titleText.setText(title);
			isMeteor = extras.getBoolean("isMeteor");
			sendingGift = extras.getBoolean("sendingGift");
			isDonation = extras.getBoolean("isDonationOrSending");
			giftBean = (GiftItem) extras
					.getSerializable("giftBean");
			// populateList calls size() on this value, so "datalist" must be present whenever
			// extras are.
			populateList((List) extras.get("datalist"));
		}

		// Without extras, sendingGift keeps its default of false and the detail listener is used.
		if (sendingGift) {
			popupText.setVisibility(View.VISIBLE);
			if (isDonation) {
				friendsList.setOnItemClickListener(donationClickListener);
			} else {
				friendsList.setOnItemClickListener(giftClickListener);
			}
		} else {
			popupText.setVisibility(View.GONE);
			friendsList.setOnItemClickListener(defaultClickListener);
		}

	}

	/**
	 * Field initializers run during construction, so these three listeners already exist when
	 * onCreate assigns them.
	 */
	private AdapterView.OnItemClickListener defaultClickListener = new MyFriendsDetailClickListener(
			this);
	private AdapterView.OnItemClickListener donationClickListener = new MyFriendsGiftClickListener(
			this);
	private AdapterView.OnItemClickListener giftClickListener = new MyFriendsSelectClickListener(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter stays null until populateList builds one; on resume the list redraws to pick
		// up any changes made while the screen was hidden.
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Main find-tab screen that lists nearby users in both a grid view and a list view. onCreate binds
 * the footer tabs and buttons to one click listener and gives both lists the same load-more
 * callback and footer. It then starts the first NearbyFriendsTask with a latitude/longitude
 * cursor, and the results come back through handler. Search results that arrive by
 * onActivityResult or onNewIntent replace the data in the adapters, and only onActivityResult
 * resets the paging counters. The IM callback and the system notice receiver registered in
 * onCreate are released in onDestroy.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordafen.complete.AppWallSDK;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.project.im.CallbackListener;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.NearbyFriendsTask;

import java.util.List;

public class CitySocialFriendActivity extends Activity {
	LinearLayout gridLayout;
	LinearLayout listLayout;

	CustomListView gridListView;
	CustomListView listView;

	private FrameLayout qiaoyuTab;
	private FrameLayout msgTab;
	private FrameLayout relationTab;
	private FrameLayout meTab;
	private FrameLayout findTab;

	private TextView qiaoyuTag;
	TextView msgBadge;

	ImageView switchOrderButton;
	private ImageView searchButton;
	private ImageView floatingButton;

	CitySocialGridAdapter gridAdapter;

	CitySocialListAdapter listAdapter;

	List friends;

	LoadingDialog progressDialog;

	/**
	 * Server paging cursor. onCreate sets it to "latitude:<lat>|longitude:<lng>", and the "pc"
	 * extra from search results replaces it.
	 */
	String pageCursor = "";

	private LinearLayout nearbyFashionLayout;
	private TextView nearbyTitle;

	/**
	 * Index sent with each nearby request. The first request passes 1 and, through the postfix
	 * increment, leaves 2.
	 */
	int requestIndex;
	int listPage;
	/**
	 * Next page to load for each view. It is 2 after the first request has started or after a
	 * search result has been shown.
	 */
	int gridPage;

	boolean isRequesting;
	boolean isLoaded;

	int listMode;

	LoadingView footerView;

	/**
	 * Time of the previous back press, used for the 3-second exit window in onKeyDown.
	 */
	private long lastBackTime;

	boolean isHotGuys = false;
	boolean isSearch = false;

	CallbackListener imListener = new CitySocialImListener(this);

	private OnClickListener tabClickListener = new CitySocialTabClickListener(
			this);
	private SystemNoticeReceiver systemNoticeReceiver;

	private Callback loadMoreListener = new LoadMoreCallback(this);

	Handler handler = new CitySocialHandler(this);

	// 根据未读数显示或隐藏消息角标
	static void updateMsgBadge(CitySocialFriendActivity activity, int count) {
		// Only a zero count hides the badge. Any other count, including a negative one, shows it.
		if (count == 0) {
			activity.msgBadge.setVisibility(View.GONE);
		} else {
			activity.msgBadge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rewinds grid paging to the first page and returns the new value, 1, so a caller can use it
	 * in the same expression.
	 */
	static int resetGridPage(CitySocialFriendActivity activity) {
		activity.gridPage = 1;
		return 1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// -1 is Activity.RESULT_OK, so cancelled results leave the screen unchanged.
		if (resultCode != -1)
			return;
		switch (requestCode) {
		// 0x1002 is the request code used when the search key opens SearchFriendsApp.
		case 0x1002:
			if (data != null) {
				Bundle bundle = data.getExtras();
				List vcards = (List) bundle.getSerializable("vcards");
				pageCursor = bundle.getString("pc");
				isHotGuys = bundle.getBoolean("ishotguys", false);
				isSearch = bundle.getBoolean("isSearch", false);

				// A new grid adapter is built from the search vcards. The list adapter, if one
				// exists, is only given the new data.
				gridAdapter = new CitySocialGridAdapter(this, vcards);
				gridListView.setListAdapter(this.gridAdapter);
				gridAdapter.updateData(vcards);
				gridAdapter.notifyDataSetChanged();
				if (listAdapter != null) {
					listAdapter.setFriends(vcards);
					listAdapter.notifyDataSetChanged();
				}

				friends = vcards;

				if (isHotGuys)
					nearbyTitle.setText(R.string.find_title_fashion_guy);
				else {
					nearbyTitle.setText(R.string.find_title_nearby);
				}

				// Search results count as page 1, so both views continue from page 2 and the next
				// request index is 2.
				gridPage = 2;
				listPage = 2;
				requestIndex = 2;
				isRequesting = false;
				isLoaded = true;
			}
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_social_friend_main);
		// Application state is reset before this screen registers its listeners and starts its
		// first request.
		MaxApplication.getInstance().resetState();

		gridLayout = ((LinearLayout) findViewById(R.id.gridLayout));
		listLayout = ((LinearLayout) findViewById(R.id.listViewLayout));
		this.nearbyFashionLayout = ((LinearLayout) findViewById(R.id.city_social_title_nearby_fashion));
		this.nearbyTitle = ((TextView) findViewById(R.id.city_social_nearby_fashion_text));
		gridListView = ((CustomListView) findViewById(R.id.cityGridView));
		listView = ((CustomListView) findViewById(R.id.cityListView));
		qiaoyuTab = ((FrameLayout) findViewById(R.id.footbar_qiaoyushow_layout));
		msgTab = ((FrameLayout) findViewById(R.id.footbar_msg_layout));
		relationTab = ((FrameLayout) findViewById(R.id.footbar_relation_layout));
		meTab = ((FrameLayout) findViewById(R.id.footbar_me_layout));
		findTab = ((FrameLayout) findViewById(R.id.footbar_find_layout));
		ImageView findIcon = (ImageView) findViewById(R.id.footbar_find_img);
		TextView findText = (TextView) findViewById(R.id.footbar_find_text);
		// The find tab is the current tab, so its icon and text are shown pressed and red, and its
		// click listener is cleared below.
		findIcon.setImageResource(R.drawable.footbar_find_press);
		findText.setTextColor(getResources().getColor(R.color.red));
		searchButton = ((ImageView) findViewById(R.id.city_social_main_search));
		switchOrderButton = ((ImageView) findViewById(R.id.city_social_main_switchOrder));
		floatingButton = (ImageView) findViewById(R.id.city_social_main_floating);

		qiaoyuTab.setOnClickListener(tabClickListener);
		msgTab.setOnClickListener(tabClickListener);
		relationTab.setOnClickListener(tabClickListener);
		meTab.setOnClickListener(tabClickListener);
		findTab.setOnClickListener(null);

		msgBadge = (TextView) findViewById(R.id.footbar_msg_msgnum);
		qiaoyuTag = (TextView) findViewById(R.id.footbar_qiaoyushow_tag);

		searchButton.setOnClickListener(tabClickListener);
		switchOrderButton.setOnClickListener(tabClickListener);
		floatingButton.setOnClickListener(tabClickListener);
		nearbyFashionLayout.setOnClickListener(tabClickListener);

		gridListView.setRefreshListener(loadMoreListener);
		// One LoadingView is created on first use, and the same instance is attached to both
		// lists.
		gridListView.addFooterView(footerView == null ? (this.footerView = new LoadingView(
				this)) : this.footerView);

		listView.setRefreshListener(loadMoreListener);
		listView.addFooterView(footerView == null ? (this.footerView = new LoadingView(
				this)) : this.footerView);

		gridListView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));

		requestIndex = 1;
		gridPage = 2;
		listPage = 2;
		isRequesting = false;
		isLoaded = true;

		systemNoticeReceiver = new SystemNoticeReceiver(this);
		// Broadcast action for new system notices. SystemNoticeReceiver handles it until onDestroy
		// unregisters it.
		IntentFilter intentFilter = new IntentFilter(
				"com.qiaoyu.broadcast.NEWSYSNOTICE");
		registerReceiver(this.systemNoticeReceiver, intentFilter);

		MaxApplication.getInstance().addCallbackListener(this.imListener);
		pageCursor = ("latitude:" + MaxApplication.getInstance().getLatitude() + "|longitude:" + MaxApplication
				.getInstance().getLongitude());
		// requestIndex++ passes 1 to this request and leaves 2 for the next one. isRequesting is
		// set before the thread starts.
		NearbyFriendsTask friendsTask = new NearbyFriendsTask(handler,
				"1503", pageCursor, "28", requestIndex++, 10001);
		isRequesting = true;
		// Both lists get adapters with no data so they can be drawn while the request runs. These
		// instances are not kept in gridAdapter or listAdapter.
		gridListView.setListAdapter(new CitySocialGridAdapter(
				getApplicationContext(), null));
		this.listView
				.setListAdapter(new CitySocialListAdapter(getApplicationContext(), null));
		new Thread(friendsTask).start();
		MaxApplication.getInstance().onMainCreated();
		SharedPreferences unreadNoticeFlagPrefs = getSharedPreferences(
				"unread_notice", 0);
		// The unread flag defaults to false and the tag flag to true, so with no stored
		// preferences the tag shows but the message badge does not.
		if (unreadNoticeFlagPrefs.getBoolean("has_unread", false))
			msgBadge.setVisibility(View.VISIBLE);
		SharedPreferences showQiaoyuShowPrefs = getSharedPreferences(
				"is_show_qiaoyushowtag", 0);
		if (showQiaoyuShowPrefs.getBoolean("is_show_qiaoyushowtag", true))
			qiaoyuTag.setVisibility(View.VISIBLE);

		boolean isShow = getSharedPreferences("is_show_appwall", 0)
				.getBoolean("is_show_appwall", false);
		// The app wall dialog opens only when the preference allows it and appWallFlag is 1.
		// Clearing the flag keeps it from opening again until the flag is set back to 1.
		if ((isShow) && (MaxApplication.getInstance().appWallFlag == 1)) {
			AppWallSDK.setDialogWallView(this);
			MaxApplication.getInstance().appWallFlag = 0;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MaxApplication.getInstance().removeCallbackListener(imListener);
		if (this.systemNoticeReceiver != null)
			unregisterReceiver(this.systemNoticeReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				long currentTime = System.currentTimeMillis();
				// Two back presses less than 3000 ms apart exit the app. A press at 10000 shows
				// the toast, a press at 12500 exits because it is under 13000, and a press at
				// 14000 would only show the toast again. lastBackTime is updated either way.
				if (currentTime < lastBackTime + 3000L) {
					MaxApplication.getInstance().resetState();
					MaxApplication.getInstance().exitApp();
					finish();
				} else {
					Toast.makeText(this, R.string.find_exit,
							Toast.LENGTH_SHORT).show();
				}
				lastBackTime = currentTime;
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			Intent intent = new Intent(this, SearchFriendsApp.class);
			startActivityForResult(intent, 0x1002);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// Without a bundle, vcards stays null and that null is passed to the list adapter and
			// stored in friends. Unlike onActivityResult, the paging counters are kept.
			List vcards = null;
			if (bundle != null) {
				vcards = (List) bundle.getSerializable("vcards");
				pageCursor = bundle.getString("pc");
				gridAdapter.updateData(vcards);
				gridAdapter.notifyDataSetChanged();
			}
			if (listAdapter != null) {
				listAdapter.setFriends(vcards);
				listAdapter.notifyDataSetChanged();
			}
			friends = vcards;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each adapter that has been set is refreshed when the screen comes back.
		if (gridAdapter != null) {
			gridAdapter.notifyDataSetChanged();
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		// The message badge is hidden when the user is logged out or disconnected, overriding the
		// unread flag read in onCreate.
		if ((!MaxApplication.getInstance().isLoggedIn())
				|| (!MaxApplication.getInstance().isConnected()))
			msgBadge.setVisibility(View.GONE);
	}
}

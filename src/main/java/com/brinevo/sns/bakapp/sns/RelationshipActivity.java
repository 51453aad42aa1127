package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.net.FanListResponse;
import alvoVan.max.net.RecommendListResponse;
import alvoVan.max.project.im.CallbackListener;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.FriendListResponse;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 关系页：我的好友、我的粉丝、谁看过我、我的客服
 */
public class RelationshipActivity extends Activity {

	boolean isMine, returnToCitySocial, hasViewers;
	String accountId;
	int pageIndex = 1;
	PersonalInfo accountInfo;
	LoadingDialog loadingDialog;
	View noticeView;
	ImageView visitorsLock;

	List friends = new ArrayList(), friendsList = friends;
	List fans = new ArrayList(), fansList = fans;
	List viewers = new ArrayList(), visitorList = viewers;
	List serviceList = new ArrayList();

	GridView friendsGridView, fansGridView;
	// 谁看过我、我的客服
	GridView friendListHolder, friendGridHolder;

	Handler handler = new RelationshipHandler(this);
	private RelationshipReceiver receiver;
	private CallbackListener notifyListener = new RelationshipNotifyListener(this);

	static void applyAccountInfo(RelationshipActivity activity) {
		if ("true".equals(activity.accountInfo.canViewVisitors)) {
			activity.visitorsLock.setImageResource(R.drawable.ic_who_watched_me_unlock);
		} else {
			activity.visitorsLock.setImageResource(R.drawable.ic_who_watched_me_lock);
		}
	}

	static void hideLoading(RelationshipActivity activity) {
		// 数据到达后关闭对话框不再回到发现页
		activity.returnToCitySocial = false;
	}

	// 我的好友
	static void showRecommendations(RelationshipActivity activity, List list) {
		activity.friends = activity.friendsList = list;
		activity.friendsGridView.setAdapter(new FriendGridAdapter(activity, activity, list, 1));
	}

	static void showFans(RelationshipActivity activity, List list) {
		activity.fans = activity.fansList = list;
		activity.fansGridView.setAdapter(new FriendGridAdapter(activity, activity, list, 2));
	}

	// 谁看过我
	static void showFriends(RelationshipActivity activity, List list) {
		activity.viewers = activity.visitorList = list;
		activity.friendListHolder.setAdapter(new FriendGridAdapter(activity, activity, list, 3));
	}

	// 我的客服
	static void showMoreFriends(RelationshipActivity activity, List list) {
		activity.serviceList = list;
		activity.friendGridHolder.setAdapter(new FriendGridAdapter(activity, activity, list, 4));
	}

	static void handleConnectionState(RelationshipActivity activity, int count) {
		if (count == 0) {
			activity.noticeView.setVisibility(View.GONE);
		} else {
			activity.noticeView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.relationship_main);

		Bundle bundle = getIntent().getExtras();
		accountId = AccountPrefs.getAccountId();
		if (bundle != null && bundle.getString("accountid") != null) {
			accountId = bundle.getString("accountid");
		}
		isMine = accountId.equals(AccountPrefs.getAccountId());

		View.OnClickListener navListener = new RelationshipNavClickListener(this);
		findViewById(R.id.relation_title_iv_right).setOnClickListener(navListener);
		findViewById(R.id.footbar_qiaoyushow_layout).setOnClickListener(navListener);
		findViewById(R.id.footbar_msg_layout).setOnClickListener(navListener);
		findViewById(R.id.footbar_me_layout).setOnClickListener(navListener);
		findViewById(R.id.footbar_find_layout).setOnClickListener(navListener);
		((ImageView) findViewById(R.id.footbar_relation_img)).setImageResource(R.drawable.footbar_relation_press);
		((TextView) findViewById(R.id.footbar_relation_text)).setTextColor(0xFFE23B3B);

		friendsGridView = (GridView) findViewById(R.id.relation_friends_grid);
		friendsGridView.setOnItemClickListener(new RelationFriendItemClickListener(this));
		findViewById(R.id.relation_friends_more).setOnClickListener(new FriendsListClickListener(this));
		fansGridView = (GridView) findViewById(R.id.relation_fans_grid);
		fansGridView.setOnItemClickListener(new FanItemClickListener(this));
		findViewById(R.id.relation_fans_more).setOnClickListener(new FansListClickListener(this));
		friendListHolder = (GridView) findViewById(R.id.relation_visitors_grid);
		friendListHolder.setOnItemClickListener(new RelationshipListItemClickListener(this));
		findViewById(R.id.relation_visitors_more).setOnClickListener(new RelationshipFriendsClickListener(this));
		visitorsLock = (ImageView) findViewById(R.id.relation_visitors_lock);
		friendGridHolder = (GridView) findViewById(R.id.relation_services_grid);
		friendGridHolder.setOnItemClickListener(new RelationshipGridItemClickListener(this));
		findViewById(R.id.relation_services_more).setOnClickListener(new ServiceListClickListener(this));

		noticeView = findViewById(R.id.footbar_msg_msgnum);
		SharedPreferences prefs = getSharedPreferences("unread_notice", Activity.MODE_PRIVATE);
		if (prefs.getBoolean("has_unread", false)) {
			noticeView.setVisibility(View.VISIBLE);
		}
		receiver = new RelationshipReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter("com.qiaoyu.broadcast.CLOSTACTIVITY");
		filter.addAction("com.qiaoyu.broadcast.NEWSYSNOTICE");
		registerReceiver(receiver, filter);
		MaxApplication.getInstance().addCallbackListener(notifyListener);

		// 取消首次加载时回到发现页
		returnToCitySocial = true;
		loadingDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
		loadingDialog.setOnDismissListener(new RelationshipDismissListener(this));
		new Thread(new AccountInfoTask(handler, "accountid:" + accountId)).start();
		new Thread(new FriendListResponse(handler, pageIndex)).start();
		new Thread(new FanListResponse(handler, pageIndex)).start();
		new Thread(new RecommendListResponse(handler, pageIndex)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, CitySocialFriendActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MaxApplication.getInstance().removeCallbackListener(notifyListener);
		if (receiver != null)
			unregisterReceiver(receiver);
	}
}

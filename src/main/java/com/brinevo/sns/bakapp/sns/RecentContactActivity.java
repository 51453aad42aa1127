/*
 * Shows the messages screen: a two-page ViewPager holding the recent-chat list (page 0) and the
 * system-notice list (page 1), tab labels above it and a footbar below. Recent contacts and
 * notices are read from a MessageStore created in onCreate and reloaded into their adapters on
 * every onResume. onCreate also registers two broadcast receivers and an application callback
 * listener, and onDestroy releases them. When launched from a notification, onCreate opens a
 * follow-up screen: either one chosen by the push packet's type or a chat with the given user.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.Window;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.im.ChatActivity;
import com.brinevo.sns.bakapp.im.ChatMessages;
import com.brinevo.sns.bakapp.im.UserAvatarInfo;
import com.brinevo.sns.bakapp.im.message.MessageStore;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.project.im.CallbackListener;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.NoticeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人界面
 */
public class RecentContactActivity extends Activity {

	/**
	 * Inflated as page 0 of the pager; it gets no adapter until onResume finds at least one recent
	 * contact.
	 */
	ListView recentTalkList;
	private ListView sysNoticeList;
	TextView tabRecentTalk, tabSysNotice;
	// 最近消息
	ContactListAdapter recentTalkAdapter;
	// 系统通知
	SysNoticeAdapter sysNoticeAdapter;
	
	
	private CloseReceiver closeReceiver;// 关闭接收器
	private FriendIconReceiver iconUpdateReceiver;// 好友头像更新接收器
	private View qiaoyuShowTag;

	ViewPager contentPager;
	private RecentContactPagerAdapter contentPagerAdapter;
	/**
	 * The order matters: index 0 is the recent-talk list and index 1 is the notice page, which
	 * setCurrentItem(1) relies on.
	 */
	List pages;
	/**
	 * Created in onCreate only after the readiness check, and the else branch of onResume
	 * dereferences it without a null check.
	 */
	MessageStore contactStore;// 消息存储器实例
	View sysNoticeUnreadDot;

	private View.OnClickListener footbarClickListener = new FootbarClickListener(this);
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	private FrameLayout footbarQiaoyuShowLayout;
	private FrameLayout footbarFindLayout;
	private FrameLayout footbarRelationLayout;
	private FrameLayout footbarMeLayout;
	
	
	
	/**
	 * 初始化系统通知listview
	 */
	final void setupSysNoticeList() {
		// Called from onResume the first time, when sysNoticeAdapter is still null; later resumes
		// reuse the adapter and only swap its data.
		List notices = contactStore.getNotices();
		sysNoticeAdapter = new SysNoticeAdapter(notices, this);
		sysNoticeList.setAdapter(sysNoticeAdapter);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning before setContentView leaves every view, receiver and listener unset, which is
		// why onDestroy null-checks the receivers.
		if(!MaxApplication.getInstance().isReady(this)) {
			finish();
			return ;
		}
		// Android requires window features to be requested before setContentView, so these two
		// lines must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.recent_contact_main);
		contactStore = new MessageStore(this);

		tabRecentTalk = (TextView) findViewById(R.id.recent_contact_tabbar_tab1);
		tabSysNotice = (TextView) findViewById(R.id.recent_contact_tabbar_tab2);
		sysNoticeUnreadDot = findViewById(R.id.recent_contact_sysnotice_unread);

		// The initial state shows the recent-talk tab as pressed, matching pager page 0.
		tabRecentTalk.setBackgroundResource(R.drawable.recent_contact_tabbar_press);
		tabSysNotice.setBackgroundResource(R.drawable.recent_contact_tabbar);
		tabRecentTalk.setOnClickListener(tabClickListener);
		tabSysNotice.setOnClickListener(tabClickListener);
		
		qiaoyuShowTag = findViewById(R.id.footbar_qiaoyushow_tag);

		// 内容viewpager
		contentPager = (ViewPager) findViewById(R.id.recent_contact_content_pager);
		pages = new ArrayList();

		LayoutInflater inflater = getLayoutInflater();
		recentTalkList = (ListView) inflater.inflate(R.layout.recent_talk_tab,
				null);
		// The notice page is a wrapping layout, and the whole layout goes into pages. Only the
		// inner list receives the click and long-click listeners.
		View sysNotice = inflater.inflate(R.layout.recent_contact_sys_tab, null);
		sysNoticeList = (ListView) sysNotice.findViewById(R.id.recent_sys_list);
		pages.add(recentTalkList);
		pages.add(sysNotice);
		sysNoticeList.setOnItemClickListener(sysNoticeItemClickListener);
		sysNoticeList.setOnItemLongClickListener(sysNoticeItemLongClickListener);
		contentPagerAdapter = new RecentContactPagerAdapter(this);
		contentPager.setAdapter(contentPagerAdapter);
		contentPager.setOnPageChangeListener(pageChangeListener);

		// 底部按钮
		footbarQiaoyuShowLayout = (FrameLayout) findViewById(R.id.footbar_qiaoyushow_layout);
		footbarFindLayout = (FrameLayout) findViewById(R.id.footbar_find_layout);
		footbarRelationLayout = (FrameLayout) findViewById(R.id.footbar_relation_layout);
		footbarMeLayout = (FrameLayout) findViewById(R.id.footbar_me_layout);
		// Hides the unread-count badge on the footbar's message item, because this screen is that
		// item.
		findViewById(R.id.footbar_msg_msgnum).setVisibility(View.GONE);

		footbarQiaoyuShowLayout.setOnClickListener(footbarClickListener);
		footbarFindLayout.setOnClickListener(footbarClickListener);
		footbarRelationLayout.setOnClickListener(footbarClickListener);
		footbarMeLayout.setOnClickListener(footbarClickListener);
		
		// Marks the footbar's message item as current with the pressed icon and red text.
		ImageView footbarMsgIcon = (ImageView)findViewById(R.id.footbar_msg_img);
		TextView footbarMsgText = (TextView)findViewById(R.id.footbar_msg_text);
		footbarMsgIcon.setImageResource(R.drawable.footbar_msg_press);
		footbarMsgText.setTextColor(getResources().getColor(R.color.red));
		this.closeReceiver = new CloseReceiver(this);//关闭广播接收
		// One receiver is registered for both the close action and the new-notice action.
		IntentFilter itf = new IntentFilter("com.qiaoyu.broadcast.CLOSTACTIVITY");
		itf.addAction("com.qiaoyu.broadcast.NEWSYSNOTICE");
		this.registerReceiver(this.closeReceiver, itf);
		this.iconUpdateReceiver = new FriendIconReceiver(this, (byte) 0);//朋友图像更新接收器
		IntentFilter itf2 = new IntentFilter("com.qiaoyu.broadcast.UPDATEICON");
		registerReceiver(this.iconUpdateReceiver, itf2);
		// Must stay paired with removeCallbackListener in onDestroy, or the application keeps
		// calling into a destroyed activity.
		MaxApplication.getInstance().addCallbackListener(this.messageListener);
		
		//根据是否新消息小绿点提示
		if(getSharedPreferences("unread_notice", Activity.MODE_PRIVATE).getBoolean("has_unread", false)){
			sysNoticeUnreadDot.setVisibility(View.VISIBLE);
		}
		// Opened to show system notices: the code jumps to page 1, clears the dot, cancels the
		// status-bar notice, resets the stored flag and colours the notice tab black and the
		// recent tab grey.
		if(getIntent().getBooleanExtra("is_from_sys_notice", false)) {
			contentPager.setCurrentItem(1);
			sysNoticeUnreadDot.setVisibility(View.GONE);
			
			// 取消状态栏提醒
			AccountIdEncoder.cancelNotification(getApplicationContext(),
					"qiaoyu_sys_notice".hashCode());
			SharedPreferences.Editor editor = getSharedPreferences("unread_notice", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("has_unread", false);
			// commit writes synchronously, so the flag is already false if another component reads
			// it right after.
			editor.commit();
			tabSysNotice.setTextColor(Color.BLACK);
			tabRecentTalk.setTextColor(Color.parseColor("#929292"));
		}
		//获取更新的未读消息数
		MaxApplication.getInstance().updateUnreadCount();
		
		//判断是否显示喜欢小红点
		if(getSharedPreferences("is_show_qiaoyushowtag", Activity.MODE_PRIVATE).getBoolean("is_show_qiaoyushowtag", true)){
			qiaoyuShowTag.setVisibility(View.VISIBLE);
		}
		
	
		//根据是否来自通知栏自动跳转到相应的界面
		if(getIntent().getBooleanExtra("is_from_notification", false)){
			final NoticeMessage nmData = (NoticeMessage) getIntent().getSerializableExtra("pushpacket_item");
			final UserAvatarInfo chatObject = (UserAvatarInfo) getIntent().getSerializableExtra("ChatIntentObjcet");
			if(nmData != null){
				
				// Reads the same extra as nmData again, so pushObject is non-null here.
				NoticeMessage pushObject = (NoticeMessage) getIntent().getSerializableExtra("pushpacket_item");
				final String pushType = pushObject.getType();
				final Class launchToClass;
					Bundle launchToBundle;
					// Each branch assigns launchToClass exactly once, which the final declaration
					// requires. For example, "msg_type_photo_comment" opens CommentActivity with
					// albumid taken from the title and photoindex "1/1". Several types put
					// "isPresented" with a null value. Any unknown type relaunches this activity
					// with is_from_sys_notice set.
					if("msg_type_getattention".equals(pushType)){
						Bundle b = new Bundle();
						b.putString("accountid",pushObject.getTitle());
						
						launchToClass = PersonalInfoDetailActivity.class;
						launchToBundle = b;
					}else if("msg_type_downloadsuccess".equals(pushType)){
						Bundle b = new Bundle();
						b.putString("isPresented", null);
						
						launchToClass = FortuneCenterActivity.class;
						launchToBundle = b;
					}else if("msg_type_recharge".equals(pushType)){
						Bundle b = new Bundle();
						b.putString("isPresented", null);
						
						launchToClass = FortuneCenterActivity.class;
						launchToBundle = b;
					}else if("msg_type_audit_failure_icon".equals(pushType)){
						launchToClass = MeActivity.class;
						launchToBundle = null;
					}else if("msg_type_fullfill_success".equals(pushType)){
						Bundle b = new Bundle();
						b.putString("isPresented", null);
						
						launchToClass = FortuneCenterActivity.class;
						launchToBundle = b;
					}else if("msg_type_confirm_success".equals(pushType)){
						Bundle b = new Bundle();
						b.putString("isPresented", null);
						
						launchToClass = FortuneCenterActivity.class;
						launchToBundle = b;
					}else if("msg_type_broadcastnotice".equals(pushType)){
						Bundle b = new Bundle();
						b.putString("sys_notice_url",pushObject.getUrl());
						b.putString("sys_notice_title",pushObject.getTitle());
						launchToClass = SysNoticeWebView.class;
						launchToBundle = b;
					}else if("msg_type_auction_qiaoyushow".equals(pushType)){
						launchToClass = QiaoyuShowActivity.class;
						launchToBundle = null;
					}else if("msg_type_vip_buy_success".equals(pushType)){
						launchToClass = GetVipActivity.class;
						launchToBundle = new Bundle();
					}else if("msg_type_vip_getbean".equals(pushType)){
						Bundle b = new Bundle();
						b.putString("isPresented", null);
						launchToClass = FortuneCenterActivity.class;
						launchToBundle = b;
					}else if("msg_type_photo_comment".equals(pushType)){
						Bundle b = new Bundle();
						b.putString("albumid",pushObject.getTitle());
						b.putString("photoindex", "1/1");
						b.putBoolean("isFromMe", true);
						launchToClass = CommentActivity.class;
						launchToBundle = b;
					}
					else{
						//系统通知
						Bundle b = new Bundle();
						b.putBoolean("is_from_sys_notice", true);
						launchToClass = RecentContactActivity.class;
						launchToBundle = b;
					}
					// Runs after this activity has finished its own setup, and this activity is
					// not finished.
					ActivityLauncher.launch(RecentContactActivity.this, launchToClass, launchToBundle);
			}
			else if(chatObject != null){
				UserAvatarInfo chatObjectStartChatActivity = (UserAvatarInfo) getIntent().getSerializableExtra("ChatIntentObjcet");
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("ChatIntentObjcet", chatObjectStartChatActivity);
				// Messages for the partner's name are loaded from the store and cached through
				// ChatMessages before ChatActivity starts.
				List list = contactStore.getMessages(chatObjectStartChatActivity.getName());
				ChatMessages.cacheMessages(this, chatObjectStartChatActivity.getName(), list);
				startActivity(intent);
			}
		}
	
	}

	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receivers are null when onCreate returned early, and unregisterReceiver throws for a
		// receiver that was never registered, hence the checks.
		MaxApplication.getInstance().removeCallbackListener(this.messageListener);
		if (null != this.closeReceiver) {
			unregisterReceiver(this.closeReceiver);
		}
	
		if (null != this.iconUpdateReceiver) {
			unregisterReceiver(this.iconUpdateReceiver);
		}
		
	
	}
	
	/**
	 * These fields are initialised at construction, so they already exist when onCreate, which
	 * appears earlier in the file, wires them to the views.
	 */
	AdapterView.OnItemClickListener sysNoticeItemClickListener = new SysNoticeItemClickListener(this);
	
	Handler refreshHandler = new RefreshHandler(this);
	Handler unreadHandler = new UnreadHandler(this);
	
	AdapterView.OnItemLongClickListener sysNoticeItemLongClickListener = new SysNoticeItemLongClickListener(this);

	String pendingKey;
	
	CallbackListener messageListener = new ChatMessageListener(this);
	
	int selectedTab;

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	Handler recentTalkHandler = new RecentTalkHandler(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is handled here: it opens
		// CitySocialFriendActivity without animation and finishes. Held-key repeats fall through
		// to super.
		boolean bRet = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			
			
			Intent startMainIntent = new Intent(
					RecentContactActivity.this,
					CitySocialFriendActivity.class);
			startMainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(startMainIntent);
			finish();
			overridePendingTransition(0, 0);

		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	
	LoadingDialog preferenceHelper;
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Existing adapter: reload the contacts when a store exists, then refresh. Otherwise an
		// adapter is built only for a non-empty list, so an empty store leaves the list without
		// one until a later resume finds contacts.
		if (recentTalkAdapter != null) {
			if (contactStore != null) {
				List contacts = contactStore.getRecentContacts();
				recentTalkAdapter.setContacts(contacts);
			}
			recentTalkAdapter.notifyDataSetChanged();
		} else {
			List contacts = contactStore.getRecentContacts();
			if (contacts != null && contacts.size() != 0) {
				recentTalkAdapter = new ContactListAdapter(this, contacts,
						recentTalkHandler);
				recentTalkList.setAdapter(recentTalkAdapter);
			}
		}

		// The same reload-or-create rule applies to notices, except that the adapter is created
		// even when the notice list is empty.
		if (sysNoticeAdapter != null) {
			// 更新系统通知数据
			List notices = contactStore.getNotices();
			sysNoticeAdapter.setNotices(notices);
			sysNoticeAdapter.notifyDataSetChanged();
		} else {
			setupSysNoticeList();
		}
		
	}

	

	


}

package com.brinevo.sns.bakapp.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.im.message.MessageStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import alvoVan.max.project.im.message.NoticeMessage;
import alvoVan.max.services.http.SystemNoticeService;
import portal.NoticeCommands;

public class NoticeJobsTest extends PortalTest
{
	private MessageStore store()
	{
		return new MessageStore(RuntimeEnvironment.getApplication());
	}

	/** Two messages from 20001 as the chat service stores them. */
	private void received(String text)
	{
		String time = new java.text.SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new java.util.Date());
		store().insertMessage("20001", 1015, "{\"msgTxt\":\"" + text + "\"}", time, 256);
		store().saveRecentContact("20001", time, false);
	}

	/** The system-notice service as the start runs it, until its notices are stored. */
	private void fetchNotices() throws InterruptedException
	{
		Robolectric.buildService(SystemNoticeService.class, new Intent("qiaoyu.max.service.systemnotice.get")).create()
				.startCommand(0, 1);
		settle(5000, () -> !store().getNotices().isEmpty());
	}

	private static ListView findList(View view)
	{
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null)
					return list;
			}
		return null;
	}

	@Test
	public void messagesTabListsRecentConversationsWithUnreadCounts() throws Exception
	{
		loggedIn("a1", "pw");
		received("你好");
		received("在吗");
		RecentContactActivity activity = Robolectric.buildActivity(RecentContactActivity.class).setup().get();
		View row = activity.recentTalkList.getAdapter().getView(0, null, activity.recentTalkList);
		assertEquals("20001", ((TextView) row.findViewById(R.id.name_textView)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.recent_contact_unreadnum)).getText().toString());
	}

	@Test
	public void deletingAConversationRemovesIt() throws Exception
	{
		loggedIn("a1", "pw");
		received("你好");
		RecentContactActivity activity = Robolectric.buildActivity(RecentContactActivity.class).setup().get();
		View row = activity.recentTalkList.getAdapter().getView(0, null, activity.recentTalkList);
		row.findViewById(R.id.recentContactItem).performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		findList(menu.getWindow().getDecorView()).performItemClick(null, 0, 0);
		settle(100, () -> false);
		assertEquals(0, activity.recentTalkList.getAdapter().getCount());
		assertNull(store().getRecentContacts());
	}

	@Test
	public void noticesFromThePortalShowInTheNoticePageAndOpenTheirWebPage() throws Exception
	{
		loggedIn("a1", "pw");
		NoticeCommands.notice(portal, "新活动", "周末活动开始了", "msg_type_broadcastnotice", "http://127.0.0.1/event");
		fetchNotices();
		RecentContactActivity activity = Robolectric.buildActivity(RecentContactActivity.class).setup().get();
		ListView notices = (ListView) ((View) activity.pages.get(1)).findViewById(R.id.recent_sys_list);
		View row = notices.getAdapter().getView(0, null, notices);
		assertEquals("周末活动开始了", ((TextView) row.findViewById(R.id.n_list_content)).getText().toString());
		notices.performItemClick(row, 0, 0);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(SysNoticeWebView.class.getName(), web.getComponent().getClassName());
		SysNoticeWebView page = Robolectric.buildActivity(SysNoticeWebView.class, web).setup().get();
		WebView content = (WebView) page.findViewById(R.id.sys_notice_webview_content);
		assertEquals("http://127.0.0.1/event", shadowOf(content).getLastLoadedUrl());
	}

	@Test
	public void noticeListShowsNoticesAndOpensTheirDetail() throws Exception
	{
		loggedIn("a1", "pw");
		NoticeCommands.notice(portal, "审核通知", "您的头像未通过审核", "msg_type_audit_failure_icon", "");
		NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
		settle(5000, () -> activity.adapter != null);
		View row = activity.adapter.getView(0, null, activity.listView);
		assertEquals("您的头像未通过审核", ((TextView) row.findViewById(R.id.n_list_content)).getText().toString());
		activity.listView.performItemClick(row, 0, 0);
		settle(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != activity.loadingDialog);
		assertEquals("审核通知", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void aNotificationOpensTheScreenItsKindRoutesTo() throws Exception
	{
		loggedIn("a1", "pw");
		String[][] routes = { { "msg_type_getattention", "PersonalInfoDetailActivity" },
				{ "msg_type_recharge", "FortuneCenterActivity" }, { "msg_type_audit_failure_icon", "MeActivity" },
				{ "msg_type_broadcastnotice", "SysNoticeWebView" }, { "msg_type_auction_qiaoyushow", "QiaoyuShowActivity" },
				{ "msg_type_vip_buy_success", "GetVipActivity" }, { "msg_type_photo_comment", "CommentActivity" },
				{ "msg_type_summary", "RecentContactActivity" } };
		for (String[] route : routes)
		{
			NoticeMessage notice = new NoticeMessage();
			notice.setType(route[0]);
			notice.setTitle("20001");
			Intent intent = new Intent().putExtra("is_from_notification", true).putExtra("pushpacket_item", notice);
			RecentContactActivity activity = Robolectric.buildActivity(RecentContactActivity.class, intent).setup().get();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(route[0], "com.brinevo.sns.bakapp.sns." + route[1], started.getComponent().getClassName());
			Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Activity.class), started).setup();
		}
	}

	@Test
	public void theUnreadBadgeFollowsThePortalsUnreadState() throws Exception
	{
		loggedIn("a1", "pw");
		RecentContactActivity activity = Robolectric.buildActivity(RecentContactActivity.class).setup().get();
		assertEquals(View.GONE, activity.sysNoticeUnreadDot.getVisibility());
		NoticeCommands.notice(portal, "系统消息", "欢迎使用", "msg_type_system", "");
		fetchNotices();
		settle(100, () -> false);
		assertEquals(View.VISIBLE, activity.sysNoticeUnreadDot.getVisibility());
		assertEquals(1, activity.sysNoticeAdapter.getCount());
		activity.tabSysNotice.performClick();
		assertEquals(View.GONE, activity.sysNoticeUnreadDot.getVisibility());
		assertFalse(prefs("unread_notice").getBoolean("has_unread", true));
	}
}

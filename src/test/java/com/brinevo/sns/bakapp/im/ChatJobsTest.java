package com.brinevo.sns.bakapp.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.im.message.MessageStore;
import com.brinevo.sns.bakapp.im.message.RecentContact;
import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;
import com.brinevo.sns.bakapp.sns.PersonalInfoDetailActivity;
import com.brinevo.sns.bakapp.sns.RecentContactActivity;

import alvoVan.max.project.im.IMService;
import alvoVan.max.project.im.MaxApplication;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import portal.ImCommands;
import portal.PortalServer;

/** The chat jobs against the portal stand-in and the chat server stand-in (prosody, started per test). */
public class ChatJobsTest extends PortalTest
{
	private static final String DOMAIN = "@im.chat.example";
	private String chatServerPid;
	private PortalServer.Account me;
	private PortalServer.Account peer;
	private XMPPConnection peerConnection;
	private PacketCollector peerInbox;

	@Before
	public void startChat() throws Exception
	{
		chatServerPid = startChatServer();
		// registering makes each account's chat account too
		me = loggedIn("alice", "pw1");
		peer = portal.register("bob", "pw2");
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", ImCommands.chatPort, "im.chat.example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		peerConnection = new XMPPConnection(config);
		peerConnection.connect();
		peerConnection.login(peer.userId, "pw2", "test");
		peerInbox = peerConnection.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
	}

	@After
	public void stopChatServer() throws Exception
	{
		if (peerConnection != null)
			peerConnection.disconnect();
		if (IMService.connectionManager != null)
			IMService.connectionManager.disconnect();
		new ProcessBuilder("kill", chatServerPid).start().waitFor();
	}

	/** The IM login as the main screen starts it: LoginIMService from its intent, and IMService that it binds. */
	private void imLogin() throws Exception
	{
		Robolectric.buildActivity(CitySocialFriendActivity.class).setup();
		createStartedServices();
		// LoginIMService binds IMService half a second after it is created
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		settle(15000, () -> MaxApplication.getInstance().isConnected() && LoginIMService.instance.imStateHolder != null);
	}

	private ActivityController<ChatActivity> chatScreen;

	private ChatActivity openChat() throws Exception
	{
		Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
		ChatMessages.openChat(profile, peer.userId + DOMAIN, "bob", null);
		Intent intent = shadowOf(profile).getNextStartedActivity();
		chatScreen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
		return chatScreen.get();
	}

	private JSONObject peerReceives() throws Exception
	{
		Message m = null;
		long end = System.currentTimeMillis() + 10000;
		while (m == null && System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			m = (Message) peerInbox.nextResult(50);
		}
		assertNotNull("the other account got no message", m);
		assertEquals(me.userId + DOMAIN, m.getFrom().replaceAll("/.*", ""));
		return new JSONObject(m.getBody());
	}

	private void peerSends(String body)
	{
		peerConnection.getChatManager().createChat(me.userId + DOMAIN, null).getParticipant();
		Message m = new Message(me.userId + DOMAIN, Message.Type.chat);
		m.setBody(body);
		peerConnection.sendPacket(m);
	}

	private static byte[] download(String url) throws Exception
	{
		return new java.net.URL(url).openStream().readAllBytes();
	}

	private static ListView listIn(View view)
	{
		if (view instanceof ListView)
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (listIn(((ViewGroup) view).getChildAt(i)) != null)
				return listIn(((ViewGroup) view).getChildAt(i));
		return null;
	}

	private static String rowText(ChatActivity chat, int row)
	{
		return ((TextView) chat.messageLayout.getChildAt(row).findViewById(R.id.MaxIMChatTextTextView)).getText().toString();
	}

	@Test
	public void mainScreenStartsImLoginAsTheAccount() throws Exception
	{
		me.vip = true;
		imLogin();
		assertEquals(me.userId + DOMAIN + "/android", MaxApplication.getInstance().getImConnection().getConnection().getUser());
		// the login's own profile makes a VIP one at once: the chat's burn picture offers the camera, not VIP
		settle(5000, MaxApplication.getInstance()::isVip);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActivity chat = openChat();
		chat.findViewById(R.id.im_chat_sendburnableimg).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("拍照", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void typedMessageReachesTheOtherAccountAndIsStored() throws Exception
	{
		imLogin();
		ChatActivity chat = openChat();
		((EditText) chat.findViewById(R.id.chatEditText)).setText("你好");
		chat.findViewById(R.id.chatSendButton).performClick();
		assertEquals("你好", peerReceives().getString("msgTxt"));
		assertEquals("你好", rowText(chat, 0));
		List stored = new MessageStore(chat).getMessages(peer.userId + DOMAIN);
		assertEquals("你好", ((TextMessage) stored.get(0)).getContent());
	}

	@Test
	public void emptyMessageIsNotSent() throws Exception
	{
		imLogin();
		ChatActivity chat = openChat();
		chat.findViewById(R.id.chatSendButton).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chatVoiseLayout).getVisibility());
		assertEquals(0, chat.messageLayout.getChildCount());
		assertEquals(null, peerInbox.nextResult(500));
	}

	@Test
	public void otherAccountsMessageShowsInOpenChatElseInRecentListWithNotification() throws Exception
	{
		imLogin();
		ChatActivity chat = openChat();
		peerSends("{\"msgTxt\":\"在吗\"}");
		settle(10000, () -> chat.messageLayout.getChildCount() == 1);
		assertEquals("在吗", rowText(chat, 0));

		chat.findViewById(R.id.im_chat_title_gobackview).performClick();
		chatScreen.pause().stop().destroy();
		peerSends("{\"msgTxt\":\"人呢\"}");
		NotificationManager notifications = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
		settle(10000, () -> shadowOf(notifications).size() > 0);
		assertEquals(1, shadowOf(notifications).size());
		RecentContact recent = (RecentContact) new MessageStore(chat).getRecentContacts().get(0);
		assertEquals(peer.userId + DOMAIN, recent.getJid());
		assertEquals("1", recent.getUnreadNum());
	}

	@Test
	public void messagesKeptWhileAwayShowAfterLoginInTheRecentListAndTheChat() throws Exception
	{
		for (String text : new String[] { "一", "二", "三" })
			peerSends("{\"msgTxt\":\"" + text + "\"}");
		// the store is opened before the kept messages arrive, so the polling below never races the first save
		MessageStore store = new MessageStore(RuntimeEnvironment.getApplication());
		store.getRecentContacts();
		imLogin();
		settle(10000, () -> store.getRecentContacts() != null && "3".equals(((RecentContact) store.getRecentContacts().get(0)).getUnreadNum()));
		RecentContactActivity recent = Robolectric.buildActivity(RecentContactActivity.class).setup().get();
		ListView list = listIn(recent.getWindow().getDecorView());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("3", ((TextView) row.findViewById(R.id.recent_contact_unreadnum)).getText().toString());
		row.findViewById(R.id.recentContactItem).performClick();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(recent).getNextStartedActivity()).setup().get();
		assertEquals(3, chat.messageLayout.getChildCount());
		// the three came within one second: the chat orders them by time alone
		assertEquals(java.util.Set.of("一", "二", "三"), java.util.Set.of(rowText(chat, 0), rowText(chat, 1), rowText(chat, 2)));
	}

	@Test
	public void pictureIsSentAndShown() throws Exception
	{
		imLogin();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActivity chat = openChat();
		View sendPicture = chat.findViewById(R.id.im_chat_sendingimg);
		sendPicture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		sendPicture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ListView choices = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		choices.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/1");
		shadowOf(chat.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		JSONObject body = peerReceives();
		assertArrayEquals(new byte[] { 1, 2, 3 }, download(body.getString("msgImg")));
		settle(2000, () -> chat.messageLayout.getChildCount() == 1);
		chat.messageLayout.getChildAt(0).findViewById(R.id.ImImgImageView).performClick();
		Intent viewer = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(ChatImgViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(body.getString("msgImg"), ((BurnImageMessage) viewer.getSerializableExtra("img_message")).getThumbnailUrl());
		Robolectric.buildActivity(ChatImgViewActivity.class, viewer).setup();
	}

	@Test
	public void pictureWhoseUploadReplyIsUnreadableEndsTheSendingWithAToast() throws Exception
	{
		portal.commands.put("10020", request -> "busy");
		imLogin();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActivity chat = openChat();
		View sendPicture = chat.findViewById(R.id.im_chat_sendingimg);
		sendPicture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		sendPicture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		Uri picture = Uri.parse("content://media/external/images/1");
		shadowOf(chat.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		settle(10000, () -> chat.loadingDialog != null && !chat.loadingDialog.isShowing());
		assertFalse(chat.loadingDialog.isShowing());
		assertEquals("发送失败,数据解析异常", ShadowToast.getTextOfLatestToast());
		assertEquals(0, chat.messageLayout.getChildCount());
	}

	@Test
	public void chatOpensFromTheProfileAndShowsTheWinkSentThere() throws Exception
	{
		imLogin();
		Intent profile = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoDetailActivity.class).putExtra("accountid", peer.userId);
		Activity detail = Robolectric.buildActivity(PersonalInfoDetailActivity.class, profile).setup().get();
		TextView nickname = (TextView) detail.findViewById(R.id.me_main_tv_baseInfoOther_nickName);
		settle(5000, () -> "bob".equals(nickname.getText().toString()));
		detail.findViewById(R.id.me_main_btn_bottomtalk).performClick();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals(peer.userId + DOMAIN, chat.jid);
		detail.findViewById(R.id.me_main_btn_bottomblink).performClick();
		assertEquals(":)", peerReceives().getString("winkMsg"));
		settle(2000, () -> chat.messageLayout.getChildCount() == 1);
		assertNotNull(chat.messageLayout.getChildAt(0).findViewById(R.id.winkMotionImageView));
	}

	@Test
	public void voiceIsRecordedUploadedSentAndPlayedBack() throws Exception
	{
		imLogin();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActivity chat = openChat();
		chat.findViewById(R.id.chatSendButton).performClick();
		LinearLayout recorder = (LinearLayout) chat.findViewById(R.id.recorderButton);
		recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(chat.chatManager.isRecording());
		// the shadow recorder writes nothing: a few bytes stand for the recording
		byte[] recorded = { '#', '!', 'A', 'M', 'R', '\n' };
		FileOutputStream out = new FileOutputStream(chat.chatManager.outputFile);
		out.write(recorded);
		out.close();
		recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		JSONObject body = peerReceives();
		assertArrayEquals(recorded, download(body.getString("audioFileUrl")));
		settle(2000, () -> "已发送".equals(((TextView) chat.messageLayout.getChildAt(0).findViewById(R.id.talkbackPoststatus)).getText().toString()));
		assertEquals("已发送", ((TextView) chat.messageLayout.getChildAt(0).findViewById(R.id.talkbackPoststatus)).getText().toString());

		// played back to its end, the own bubble shows its own still image again
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		chat.messageLayout.getChildAt(0).findViewById(R.id.talkbackMessageLayout).performClick();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(chat.getDrawable(R.drawable.chat_my_talkback_play).getConstantState(),
				chat.messageLayout.getChildAt(0).findViewById(R.id.talkbackPlayAnim).getBackground().getConstantState());
	}

	@Test
	public void cancelledPressOnTheRecordButtonStopsTheRecording() throws Exception
	{
		imLogin();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActivity chat = openChat();
		chat.findViewById(R.id.chatSendButton).performClick();
		LinearLayout recorder = (LinearLayout) chat.findViewById(R.id.recorderButton);
		recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(chat.chatManager.isRecording());
		recorder.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		assertFalse(chat.chatManager.isRecording());
	}

	@Test
	public void burnPictureWithoutStorageOnlyToastsAndStaysOutOfBurnMode() throws Exception
	{
		me.vip = true;
		imLogin();
		settle(5000, MaxApplication.getInstance()::isVip);
		assertTrue(MaxApplication.getInstance().isVip());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ChatActivity chat = openChat();
		chat.findViewById(R.id.im_chat_sendburnableimg).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());
		assertFalse(chat.burnImageMode);
	}

	@Test
	public void clearingHistoryEmptiesTheConversation() throws Exception
	{
		imLogin();
		ChatActivity chat = openChat();
		((EditText) chat.findViewById(R.id.chatEditText)).setText("你好");
		chat.findViewById(R.id.chatSendButton).performClick();
		peerReceives();
		shadowOf(chat).clickMenuItem(1);
		assertEquals(0, chat.messageLayout.getChildCount());
		assertEquals(null, new MessageStore(chat).getMessages(peer.userId + DOMAIN));
		assertFalse(MaxApplication.getInstance().getMessageCache().get(peer.userId + DOMAIN).size() > 0);
	}
}

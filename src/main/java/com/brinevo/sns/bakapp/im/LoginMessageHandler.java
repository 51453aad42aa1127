/*
 * Runs LoginIMService's IM login cycle and incoming-message alerts from one Handler, keyed on
 * Message.what. 10019 and 10013 rebind the IM service, and 10020 starts a LoginTask. 10003
 * completes login by attaching the roster and chat listeners and sending presence. 10011 and 10001
 * disconnect and schedule a 10013 retry. 10004 alerts for a received message and, when no chat is
 * open, notifies at once or first requests the sender's account info.
 */
package com.brinevo.sns.bakapp.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.project.im.IMService;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.aidl.IImService;

final class LoginMessageHandler extends Handler {
	final LoginIMService service;
	LoginMessageHandler(LoginIMService outer) {
		this.service = outer;
	}

	// music auto play
	private void playTipSound() {
		if (this.service.messageSoundPlayer != null) {
			SharedPreferences sharedPreferences = this.service.getSharedPreferences(
					"settings_shared", 0);
			if (sharedPreferences.getBoolean("tip_voice", true)) {
				AudioManager audioManager = (AudioManager) this.service
						.getSystemService(Context.AUDIO_SERVICE);
				// The cast to float comes before the division. With int division, any level below
				// the maximum would give 0.
				float ringVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING)
						/ audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
				this.service.messageSoundPlayer.setVolume(ringVolume, ringVolume);
				this.service.messageSoundPlayer.start();
			}
		}
	}

	// is shake
	private void vibrateOnTip() {
		SharedPreferences sharedPreferences = this.service.getSharedPreferences(
				"settings_shared", 0);
		// Vibration is opt-in: tip_shake defaults to false, and when it is set the device vibrates
		// for 500 ms.
		if (sharedPreferences.getBoolean("tip_shake", false)) {
			Vibrator vibrator = (Vibrator) this.service
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(500L);
		}
	}


	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10019: // first login
			AppLog.info("初始化正在登录IM");
			this.service.rebindIMService();
			return;

		case 10020: // start the login task
			AppLog.info("登录IM中...");
			// The facade is read fresh from IMService, and a new LoginTask is built on every
			// 10020. If the facade is null, the task is kept but never run, and nothing is
			// rescheduled here.
			this.service.imHelper = IMService.facade;
			this.service.loginTask = new LoginTask(this.service);
			if ((this.service.imHelper != null)
					&& (this.service.loginTask.getStatus() == AsyncTask.Status.PENDING))
				this.service.loginTask = this.service.loginTask.execute(new IImService[] { this.service.imHelper });
			return;

		case 10003: // login succeeded
			// Login has succeeded, so any pending retry is cancelled.
			this.service.mainHandler.removeMessages(10013);// 清除消息
			LoginIMService.prepareLogin(this.service);
			(new Thread(new AccountInfoTask(this.service.delayedLoginHandler, "accountid:" + AccountPrefs.getAccountId()))).start();
			try {
				// getContactList may return null. In that case no listeners are attached, no
				// presence is sent and only a warning is logged.
				this.service.imClient = this.service.imHelper.getContactList(false);
				if (this.service.imClient != null) {
					this.service.imClient.addRosterListener(this.service.connectionListener);
					this.service.imStateHolder = this.service.imHelper.getChatManager();
					this.service.imStateHolder.addChatCreationListener(this.service.imLoginListener);
					// The first presence comes after the chat listener: the server then hands on the
					// messages that it kept while this account was away.
					this.service.imHelper.changeStatus(500, "", AccountIdEncoder.getAccountId());
				} else {
					AppLog.warnTagged("----->", "can't create im view, roster is null...");
				}
			} catch (RemoteException remoteException) {
				remoteException.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
				AppLog.infoTagged("LoginIMService", "mXmppFacade :" + this.service.imHelper);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			LoginIMService.disconnectIm(this.service);
			return;
		case 10011: // login timed out
			AppLog.info("IM登录超时");
			LoginIMService.disconnectIm(this.service);
			// Timeout and network loss both remove any queued 10013 before posting a new one, so
			// only one retry is pending. The retry waits getRetryDelay().
			this.service.mainHandler.removeMessages(10013);
			this.service.mainHandler.sendEmptyMessageDelayed(10013,
					this.service.getRetryDelay());
			return;
		case 10001: // network connection lost
			AppLog.info("IM断开网络连接");
			LoginIMService.disconnectIm(this.service);
			try {
				// unbindService throws IllegalArgumentException when the connection is not bound.
				// Catching it lets the retry below still be scheduled.
				MaxApplication.getInstance().unbindService(this.service.imServiceConnection);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			this.service.mainHandler.removeMessages(10013);
			this.service.mainHandler.sendEmptyMessageDelayed(10013,
					this.service.getRetryDelay());
			return;
		case 10004: // chat message received
			// msg.obj is the chat broadcast Intent, and its ChatMessageObject extra holds the
			// serialized BaseChatMessage.
			BaseChatMessage chatMessage = (BaseChatMessage) ((Intent) msg.obj)
					.getSerializableExtra("ChatMessageObject");
			try {
				// Each case first saves its message in a service field, because
				// ContactUpdateHandler reads that field to build a deferred notification.
				// loginAttempts records which field applies.
				switch (chatMessage.getSourceType()) {
				case 1001: // text
					this.service.loginCallback = (TextMessage) chatMessage;
					String jid = this.service.loginCallback.getText();
					String from = this.service.loginCallback.getContent();
					Uri avatar = this.service.loginCallback.getUri();
					playTipSound();
					vibrateOnTip();

					// The notification is shown only when no chat screen is open. Sound and
					// vibration fire either way.
					if (MaxApplication.getInstance().getCurrentChat() == null) {
						String name = AccountIdEncoder.getContactName(this.service.imClient, jid);
						String strAccountId = AccountIdEncoder.getContactUserType(this.service.imClient, jid);
						// A null user type means the roster can't identify the sender. Account
						// info is then requested by encoded id, and the notification waits for the
						// reply.
						if (strAccountId == null) {
							String strJidKey = "accountid:" + AccountIdEncoder.encode(jid);
							(new Thread(new AccountInfoTask(this.service.delayedLoginHandler,
									strJidKey))).start();
							this.service.loginAttempts = 1;
						} else {
							// show message
							AccountIdEncoder.showMessageNotification(this.service, jid, from, avatar, name, strAccountId);
						}
					}
					return;
				// Voice, blink, gift and image follow the text flow but use a fixed notification
				// body instead of the message content.
				case 1002: // voice
					this.service.reconnectTask = (VoiceMessage) chatMessage;
					String jid1 = this.service.reconnectTask.getText();
					Uri avatar1 = this.service.reconnectTask.getUri();
					playTipSound();
					vibrateOnTip();
					if (MaxApplication.getInstance().getCurrentChat() == null) {
						String name = AccountIdEncoder.getContactName(this.service.imClient, jid1);
						String strAccountId = AccountIdEncoder.getContactUserType(this.service.imClient, jid1);
						if (strAccountId == null) {
							String strJidKey = "accountid:" + AccountIdEncoder.encode(jid1);
							(new Thread(new AccountInfoTask(this.service.delayedLoginHandler,
									strJidKey))).start();
							this.service.loginAttempts = 2;
						} else {
							// show message
							AccountIdEncoder.showMessageNotification(this.service, jid1, "语音消息", avatar1, name, strAccountId);
						}
					}
					return;
				case 1003: // blink
					this.service.keepAliveTask = (BlinkMessage) chatMessage;
					String jid2 = this.service.keepAliveTask.getText();
					Uri avatar2 = this.service.keepAliveTask.getUri();
					playTipSound();
					vibrateOnTip();

					if (MaxApplication.getInstance().getCurrentChat() == null) {
						String name = AccountIdEncoder.getContactName(this.service.imClient, jid2);
						String strAccountId = AccountIdEncoder.getContactUserType(this.service.imClient, jid2);
						if (strAccountId == null) {
							String strJidKey = "accountid:" + AccountIdEncoder.encode(jid2);
							(new Thread(new AccountInfoTask(this.service.delayedLoginHandler,
									strJidKey))).start();
							this.service.loginAttempts = 3;
						} else {
							// show message
							AccountIdEncoder.showMessageNotification(this.service, jid2, "TA对你一见钟情", avatar2, name, strAccountId);
						}
					}
					return;
				case 1005: // gift
					this.service.pendingMessage = (ImageMessageInfo) chatMessage;
					String jid3 = this.service.pendingMessage.getText();
					// Gift and image take their avatar from getLocalUri instead of getUri.
					Uri avatar3 = this.service.pendingMessage.getLocalUri();
					playTipSound();
					vibrateOnTip();

					if (MaxApplication.getInstance().getCurrentChat() == null) {
						String name = AccountIdEncoder.getContactName(this.service.imClient, jid3);
						String strAccountId = AccountIdEncoder.getContactUserType(this.service.imClient, jid3);
						if (strAccountId == null) {
							String strJidKey = "accountid:" + AccountIdEncoder.encode(jid3);
							(new Thread(new AccountInfoTask(this.service.delayedLoginHandler,
									strJidKey))).start();
							this.service.loginAttempts = 5;
						} else {
							// show message
							AccountIdEncoder.showMessageNotification(this.service, jid3, "用心表达，爱在这！", avatar3, name,
									strAccountId);
						}
					}
					return;
				case 1006: // image
					this.service.burnMessage = (BurnImageMessage) chatMessage;
					String jid4 = this.service.burnMessage.getText();
					Uri avatar4 = this.service.burnMessage.getLocalUri();
					playTipSound();
					vibrateOnTip();
					if (MaxApplication.getInstance().getCurrentChat() == null) {
						String name = AccountIdEncoder.getContactName(this.service.imClient, jid4);
						String strAccountId = AccountIdEncoder.getContactUserType(this.service.imClient, jid4);
						if (strAccountId == null) {
							String strJidKey = "accountid:" + AccountIdEncoder.encode(jid4);
							(new Thread(new AccountInfoTask(this.service.delayedLoginHandler,
									strJidKey))).start();
							this.service.loginAttempts = 6;
						} else {
							// show message
							AccountIdEncoder.showMessageNotification(this.service, jid4, "图片消息", avatar4, name, strAccountId);
						}
					}
					return;
				}
			} catch (Exception e) {
				AppLog.infoTagged("error", "收到的信息包含错误");
			}
			return;
		case 10006: // chat window opened
		case 100061:
			AppLog.info("IM好友聊天框打开");
			String jid5 = ((Intent) msg.obj).getStringExtra("jid");
			// Both codes cancel the notification whose id is the jid's hashCode.
			AccountIdEncoder.cancelNotification(this.service, jid5.hashCode());
			return;
		case 10013: // retry login
			AppLog.info("重新登录IM");
			this.service.rebindIMService();
			return;
		default:
			return;
		}
	}
}

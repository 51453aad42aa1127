/*
 * Dispatches UI-thread work for the chat screen by message code. 10017 scrolls the conversation to
 * the bottom, 10004 handles an incoming chat message, 5888 receives a finished message-template
 * request, and 10022 draws a blink message the user just sent. An incoming message is drawn only
 * when its getText() value equals the open conversation's jid; otherwise a notification is posted,
 * or an avatar lookup is started on a thread when no avatar URL is stored. Each branch that
 * appends a view then posts 10017, and every 10004 ends by clearing and reloading the message
 * list.
 */
package com.brinevo.sns.bakapp.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.request.MessageTemplateRequest;

import java.util.ArrayList;

/**
 * UI异步操作
 *
 */
final class ChatHandler extends Handler {
	/**
	 * 主界面控制器
	 */
	final ChatActivity activity;
	
	
	/**
	 * 
	 * @param activity 主界面控制器
	 */
	ChatHandler(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// The codes are plain int literals; 10017 is also posted by this handler itself after each
		// append, so both sides must change together.
		switch (msg.what) {
		// UI滚动到底部
		case 10017:
			try {
				// Offset is content height minus viewport height plus input bar height, e.g.
				// messages 2000 px, scroll view 800 px, text layout 100 px gives y = 1300;
				// ScrollView clamps values outside its range.
				activity.chatScrollView.scrollTo(0,
						activity.messageLayout.getMeasuredHeight() - activity.chatScrollView.getMeasuredHeight()
								+ activity.chatTextLayout.getMeasuredHeight());
			} catch (ArrayIndexOutOfBoundsException ex) {
				ex.printStackTrace();
			}
			break;
		// 添加新消息
		case 10004:
			// msg.obj must be an Intent holding a serialized BaseChatMessage under
			// "ChatMessageObject"; its source type picks the branch below.
			Intent intent = (Intent) msg.obj;
			BaseChatMessage message = (BaseChatMessage) intent
					.getSerializableExtra("ChatMessageObject");
			try {
				View newMsgView;
				// Each branch stores the typed message on the activity, compares its getText()
				// value with jid, and uses that same value as the account id for name, avatar and
				// notification lookups.
				switch (message.getSourceType()) {
					case 1001:
						activity.textMessage = (TextMessage) message;

						String textForActivityString = activity.textMessage.getText();
						String textContent = activity.textMessage.getContent();
						Uri textUri = activity.textMessage.getUri();

						// A null text, a null jid or any mismatch sends the message down the
						// notification path instead of drawing it.
						if (textForActivityString == null || activity.jid == null
								|| !textForActivityString.equals(activity.jid)) {
							// 当前没有在聊天室,发送通知
							String fromAccount = AccountIdEncoder.getDisplayName(
									activity.messageStore, textForActivityString);
							String headImg = AccountIdEncoder.getAvatarUrl(activity.messageStore,
									textForActivityString);
							// With no stored avatar URL, an AccountInfoTask is started against
							// portraitHandler; this break leaves only the inner switch, so neither
							// a notification nor the leave broadcast is sent, but the list reload
							// after the try still runs.
							if (headImg == null) {
								// 头像需要从后台加载
								String transationKey = "account:" + AccountIdEncoder.encode(textForActivityString);
								// 启动线程加载数据
								AccountInfoTask accountInfoLoader = new AccountInfoTask(activity.portraitHandler, transationKey);
								new Thread(accountInfoLoader).start();
								// State 1 marks a pending text message; the voice, blink, gift and
								// burn-image branches set 2, 3, 5 and 6.
								activity.accountInfoState = 1;
								break;
							} else {
								// 头像已有,直接发送通知
								AccountIdEncoder.showMessageNotification(activity, textForActivityString, textContent, textUri,
										fromAccount, headImg);
							}
							// Reached only after a notification was shown for a sender with a
							// known avatar.
							ChatActivity.sendChatLeaveBroadcast(activity, textForActivityString);
							break;
						}

						// The loaded peer avatar drawable is preferred; the resource id is the
						// fallback while no drawable is set.
						if (activity.otherAvatarDrawable != null) {
							newMsgView = ChatMessages.createFriendTextView(activity, activity.otherAvatarDrawable,
									activity.textMessage, activity.longClickListener, activity.bottomClickListener);
						} else {
							newMsgView = ChatMessages.createFriendTextView(activity, activity.otherAvatarResId, activity.textMessage,
									activity.longClickListener, activity.bottomClickListener);
						}
						// The view is registered under the message id, then 10017 scrolls it into
						// sight.
						ChatActivity.appendMessageView(activity, newMsgView, message.getMessageId());
						activity.handler.sendEmptyMessage(10017);
						break;
					case 1002:
						// Voice messages are notified with a fixed label rather than any message
						// content.
						activity.audioMessage = (VoiceMessage) message;

						String voiceTextForActivityString = activity.audioMessage.getText();
						Uri voiceUri = activity.audioMessage.getUri();

						if (voiceTextForActivityString == null || activity.jid == null
								|| !voiceTextForActivityString.equals(activity.jid)) {
							// 当前没有在聊天室,发送通知
							String fromAccount = AccountIdEncoder.getDisplayName(
									activity.messageStore, voiceTextForActivityString);
							String headImg = AccountIdEncoder.getAvatarUrl(activity.messageStore,
									voiceTextForActivityString);
							if (headImg == null) {
								// 头像需要从后台加载
								String transationKey = "account:" + AccountIdEncoder.encode(voiceTextForActivityString);
								// 启动线程加载数据
								AccountInfoTask accountInfoLoader = new AccountInfoTask(activity.portraitHandler, transationKey);
								new Thread(accountInfoLoader).start();
								activity.accountInfoState = 2;
								break;
							} else {
								String contentString = "语音消息";
								AccountIdEncoder.showMessageNotification(activity, voiceTextForActivityString, contentString,
										voiceUri, fromAccount, headImg);
							}
							ChatActivity.sendChatLeaveBroadcast(activity, voiceTextForActivityString);
							break;
						}

						if (activity.otherAvatarDrawable != null) {
							newMsgView = ChatMessages.createFriendVoiceView(activity, activity.otherAvatarDrawable,
									activity.audioMessage, activity.messageClickListener, activity.longClickListener,
									activity.bottomClickListener);
						} else {
							newMsgView = ChatMessages.createFriendVoiceView(activity, activity.otherAvatarResId, activity.audioMessage,
									activity.messageClickListener, activity.longClickListener, activity.bottomClickListener);
						}
						ChatActivity.appendMessageView(activity, newMsgView, message.getMessageId());
						activity.handler.sendEmptyMessage(10017);
						break;
					case 1003:
						activity.winkMessage = (BlinkMessage) message;
						String blinkText = activity.winkMessage.getText();
						Uri blinkUri = activity.winkMessage.getUri();
						if (blinkText == null || activity.jid == null
								|| !blinkText.equals(activity.jid)) {
							// 当前没有在聊天室,发送通知
							String fromAccount = AccountIdEncoder.getDisplayName(
									activity.messageStore, blinkText);
							String headImg = AccountIdEncoder.getAvatarUrl(activity.messageStore,
									blinkText);
							if (headImg == null) {
								// 头像需要从后台加载
								String transationKey = "account:" + AccountIdEncoder.encode(blinkText);
								// 启动线程加载数据
								AccountInfoTask accountInfoLoader = new AccountInfoTask(activity.portraitHandler, transationKey);
								new Thread(accountInfoLoader).start();
								activity.accountInfoState = 3;
								break;
							} else {
								// The blink notification text is built from the sender's display
								// name.
								String contentString = fromAccount + "对您使用了眨眼传情!";
								AccountIdEncoder.showMessageNotification(activity, blinkText, contentString, blinkUri,
										fromAccount, headImg);
							}
							ChatActivity.sendChatLeaveBroadcast(activity, blinkText);
							break;
						}
						// Both the resource id and the drawable are passed, so no null check is
						// made here.
						newMsgView = ChatMessages.createFriendBlinkView(activity, activity.otherAvatarResId, activity.otherAvatarDrawable,
								activity.winkMessage, activity.longClickListener,
								activity.bottomClickListener);
						ChatActivity.appendMessageView(activity, newMsgView, message.getMessageId());
						activity.handler.sendEmptyMessage(10017);
						break;
					case 1005:
						activity.imageMessage = (ImageMessageInfo) message;
						String giftTextForActivityString = activity.imageMessage.getText();
						String giftThumbnailUrl = activity.imageMessage.getThumbnailUrl();
						if (giftTextForActivityString == null || activity.jid == null
								|| !giftTextForActivityString.equals(activity.jid)) {
							// 当前没有在聊天室,发送通知
							String fromAccount = AccountIdEncoder.getDisplayName(
									activity.messageStore, giftTextForActivityString);
							String headImg = AccountIdEncoder.getAvatarUrl(activity.messageStore,
									giftTextForActivityString);
							if (headImg == null) {
								// 头像需要从后台加载
								String transationKey = "account:" + AccountIdEncoder.encode(giftTextForActivityString);
								// 启动线程加载数据
								AccountInfoTask accountInfoLoader = new AccountInfoTask(activity.portraitHandler, transationKey);
								new Thread(accountInfoLoader).start();
								activity.accountInfoState = 5;
								break;
							} else {
								// A gift notification is posted only when the message has a local
								// URI; without one the leave broadcast is still sent.
								if (activity.imageMessage.getLocalUri() != null) {
									String contentString = fromAccount
											+ "向您赠送了礼物"
											+ giftThumbnailUrl;
									AccountIdEncoder.showMessageNotification(activity, giftTextForActivityString, contentString,
											activity.imageMessage.getLocalUri(), fromAccount, headImg);
								}
							}
							ChatActivity.sendChatLeaveBroadcast(activity, giftTextForActivityString);
							break;
						}

						newMsgView = ChatMessages.createFriendGiftView(activity, activity.otherAvatarResId, activity.otherAvatarDrawable,
								activity.imageMessage, activity.longClickListener, activity.bottomClickListener);
						// The gift image view is found by using the message object itself as its
						// tag; Volley then loads the original URL into it, showing the default
						// gift image while loading and on error.
						ImageView imageView = (ImageView) newMsgView
								.findViewWithTag(activity.imageMessage);
						ImageLoader.ImageListener listener = ImageLoader.getImageListener(
								imageView, R.drawable.im_chat_default_gift,
								R.drawable.im_chat_default_gift);
						VolleyTool.getInstance(activity.getApplication())
								.getmImageLoader()
								.get(activity.imageMessage.getOriginalUrl(),
										listener);
						ChatActivity.appendMessageView(activity, newMsgView, message.getMessageId());
						activity.handler.sendEmptyMessage(10017);
						break;
					case 1006:
						activity.burnImageMessage = (BurnImageMessage) message;
						String burnText = activity.burnImageMessage.getText();
						Uri burnLocalUri = activity.burnImageMessage.getLocalUri();
						if (burnText == null || activity.jid == null
								|| !burnText.equals(activity.jid)) {
							// 当前没有在聊天室,发送通知
							String fromAccount = AccountIdEncoder.getDisplayName(
									activity.messageStore, burnText);
							String headImg = AccountIdEncoder.getAvatarUrl(activity.messageStore, burnText);
							if (headImg == null) {
								// 头像需要从后台加载
								String transationKey = "account:" + AccountIdEncoder.encode(burnText);
								// 启动线程加载数据
								AccountInfoTask accountInfoLoader = new AccountInfoTask(activity.portraitHandler, transationKey);
								new Thread(accountInfoLoader).start();
								activity.accountInfoState = 6;
								break;
							} else {
								String contentString = "图片信息";
								AccountIdEncoder.showMessageNotification(activity, burnText, contentString, burnLocalUri,
										fromAccount, headImg);
							}
							ChatActivity.sendChatLeaveBroadcast(activity, burnText);
							break;
						}
						if (activity.otherAvatarDrawable != null) {
							// With a drawable available, resource id 0 is passed; otherwise the
							// drawable argument is null and the resource id is used.
							newMsgView = ChatMessages.createFriendImageView(activity, 0, activity.otherAvatarDrawable,
									activity.burnImageMessage, activity.longClickListener, activity.bottomClickListener,
									activity.burnClickListener);
						} else {
							newMsgView = ChatMessages.createFriendImageView(activity, activity.otherAvatarResId, null,
									activity.burnImageMessage, activity.longClickListener, activity.bottomClickListener,
									activity.burnClickListener);
						}
						ChatActivity.appendMessageView(activity, newMsgView, message.getMessageId());
						activity.handler.sendEmptyMessage(10017);
						break;
					default:
						break;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// 再次加载数据
			activity.messageLayout.removeAllViews();
			activity.loadMessages(activity.jid);
			break;
		case 5888:
			// The same guarded dismiss as for the call result: the loading dialog may no longer be
			// attached to a window.
			if (activity.loadingDialog != null) {
				try {
					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			// msg.obj must be the finished MessageTemplateRequest.
			MessageTemplateRequest request = (MessageTemplateRequest) msg.obj;
			if (request.isSuccess()) {
				ArrayList<String> templates = request.getTemplates();
				// A null or empty template list only shows a toast and returns, so no dialog
				// opens.
				if(null == templates || templates.size() == 0) {
					AccountIdEncoder.showToast(activity, "非常抱歉，服务器暂时没有数据更新，敬请关注更新，谢谢！");
					return;
				}
				// The dialog is created and shown only while the activity is not finishing.
				if (!activity.isFinishing()) {
					activity.dialog = ChatActivity.createTemplateDialog(activity,templates);
					activity.dialog.show();
				}
			} else {
				if (!activity.isFinishing()) {
					String errorMessage = request.getErrorMessage(
							request.getErrorCode());
					// The failure dialog offers a retry, which starts a new template request, or a
					// cancel that closes the dialog.
					new AlertDialog.Builder(activity)
							.setTitle("温馨提示")
							.setMessage("获取信息模板失败，" + errorMessage)
							.setPositiveButton("重新获取",
									new RetryDialogListener(this))
							.setNegativeButton("取消", new CancelDialogListener(this))
							.show();
				}
			}
			break;
		// 显示自己发出的眨眼消息
		case 10022:
			// 10022 carries an Intent with the sent BlinkMessage under "ChatWinkMessage"; it is
			// drawn with the user's own avatar and itemTouchListener.
			BlinkMessage sentBlinkMessage = (BlinkMessage) ((Intent) msg.obj)
					.getSerializableExtra("ChatWinkMessage");
			View sentBlinkView = ChatMessages.createMyBlinkView(activity, activity.myAvatarResId,
					activity.myAvatarDrawable, sentBlinkMessage, activity.longClickListener, activity.itemTouchListener);
			ChatActivity.appendMessageView(activity, sentBlinkView, sentBlinkMessage.getMessageId());
			activity.handler.sendEmptyMessage(10017);
			break;
		}
	}
}

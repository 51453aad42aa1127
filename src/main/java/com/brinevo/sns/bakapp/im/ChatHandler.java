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

	/**
	 * Runs on the looper of the thread that created this handler. 10017 scrolls to the bottom,
	 * 10004 handles an incoming message, 5888 a template result, and 10022 shows the user's own
	 * wink.
	 */
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// UI滚动到底部
		case 10017:
			try {
				// Target = content height - viewport height + input bar height. For example 2000 -
				// 800 + 120 = 1320, so the last message is not left under the input bar.
				activity.scrollView.scrollTo(0,
						activity.contentLayout.getMeasuredHeight() - activity.scrollView.getMeasuredHeight()
								+ activity.inputBar.getMeasuredHeight());
			} catch (ArrayIndexOutOfBoundsException ex) {
				ex.printStackTrace();
			}
			break;
		// 添加新消息
		case 10004:
			// msg.obj must be an Intent carrying the message under "ChatMessageObject". A missing
			// message fails inside the try below, so the reload still runs.
			Intent intent = (Intent) msg.obj;
			BaseChatMessage message = (BaseChatMessage) intent
					.getSerializableExtra("ChatMessageObject");
			try {
				View newMsgView;
				// Every type follows one pattern. getText() holds the sender account, and if that
				// is not the open chat a notification is posted instead of adding a view.
				switch (message.getSourceType()) {
					case 1001:
						activity.textMessage = (TextMessage) message;

						String textForActivityString = activity.textMessage.getText();
						String textContent = activity.textMessage.getSubText();
						Uri textUri = activity.textMessage.getUri();

						// A null sender or no open chat counts as a different chat.
						if (textForActivityString == null || activity.currentAccount == null
								|| !textForActivityString.equals(activity.currentAccount)) {
							// 当前没有在聊天室,发送通知
							String fromAccount = AccountIdEncoder.getDisplayName(
									activity.accountStore, textForActivityString);
							String headImg = AccountIdEncoder.getAvatarUrl(activity.accountStore,
									textForActivityString);
							// With no cached avatar, account info is fetched in the background.
							// pendingUploadType records the type by the last digit of its code
							// (1001 → 1, 1005 → 5, 1006 → 6).
							if (headImg == null) {
								// 头像需要从后台加载
								String transationKey = "account:" + AccountIdEncoder.encodeAccount(textForActivityString);
								// 启动线程加载数据
								AccountInfoTask accountInfoLoader = new AccountInfoTask(activity.resultHandler, transationKey);
								new Thread(accountInfoLoader).start();
								activity.pendingUploadType = 1;
								// This break leaves the switch, so neither the notification nor
								// notifyNewMessage happens on this path.
								break;
							} else {
								// 头像已有,直接发送通知
								AccountIdEncoder.postChatNotification(activity, textForActivityString, textContent, textUri,
										fromAccount, headImg);
							}
							// Reached only after a notification was posted.
							ChatActivity.notifyNewMessage(activity, textForActivityString);
							break;
						}

						// A custom bubble drawable takes precedence over the resource id.
						if (activity.leftDrawable != null) {
							newMsgView = ChatMessages.createView(activity, activity.leftDrawable,
									activity.textMessage, activity.displayOptions, activity.showAvatar);
						} else {
							newMsgView = ChatMessages.createView(activity, activity.leftResId, activity.textMessage,
									activity.displayOptions, activity.showAvatar);
						}
						ChatActivity.addMessageView(activity, newMsgView, message.getMessageId());
						activity.uiHandler.sendEmptyMessage(10017);
						break;
					case 1002:
						activity.voiceMessage = (VoiceMessage) message;

						String voiceTextForActivityString = activity.voiceMessage.getText();
						Uri voiceUri = activity.voiceMessage.getUri();

						if (voiceTextForActivityString == null || activity.currentAccount == null
								|| !voiceTextForActivityString.equals(activity.currentAccount)) {
							// 当前没有在聊天室,发送通知
							String fromAccount = AccountIdEncoder.getDisplayName(
									activity.accountStore, voiceTextForActivityString);
							String headImg = AccountIdEncoder.getAvatarUrl(activity.accountStore,
									voiceTextForActivityString);
							if (headImg == null) {
								// 头像需要从后台加载
								String transationKey = "account:" + AccountIdEncoder.encodeAccount(voiceTextForActivityString);
								// 启动线程加载数据
								AccountInfoTask accountInfoLoader = new AccountInfoTask(activity.resultHandler, transationKey);
								new Thread(accountInfoLoader).start();
								activity.pendingUploadType = 2;
								break;
							} else {
								String contentString = "语音消息";
								AccountIdEncoder.postChatNotification(activity, voiceTextForActivityString, contentString,
										voiceUri, fromAccount, headImg);
							}
							ChatActivity.notifyNewMessage(activity, voiceTextForActivityString);
							break;
						}

						if (activity.leftDrawable != null) {
							newMsgView = ChatMessages.createView(activity, activity.leftDrawable,
									activity.voiceMessage, activity.showTimestamp, activity.displayOptions,
									activity.showAvatar);
						} else {
							newMsgView = ChatMessages.createView(activity, activity.leftResId, activity.voiceMessage,
									activity.showTimestamp, activity.displayOptions, activity.showAvatar);
						}
						ChatActivity.addMessageView(activity, newMsgView, message.getMessageId());
						activity.uiHandler.sendEmptyMessage(10017);
						break;
					case 1003:
						activity.blinkMessage = (BlinkMessage) message;
						String blinkText = activity.blinkMessage.getText();
						Uri blinkUri = activity.blinkMessage.getUri();
						if (blinkText == null || activity.currentAccount == null
								|| !blinkText.equals(activity.currentAccount)) {
							// 当前没有在聊天室,发送通知
							String fromAccount = AccountIdEncoder.getDisplayName(
									activity.accountStore, blinkText);
							String headImg = AccountIdEncoder.getAvatarUrl(activity.accountStore,
									blinkText);
							if (headImg == null) {
								// 头像需要从后台加载
								String transationKey = "account:" + AccountIdEncoder.encodeAccount(blinkText);
								// 启动线程加载数据
								AccountInfoTask accountInfoLoader = new AccountInfoTask(activity.resultHandler, transationKey);
								new Thread(accountInfoLoader).start();
								activity.pendingUploadType = 3;
								break;
							} else {
								String contentString = fromAccount + "对您使用了眨眼传情!";
								AccountIdEncoder.postChatNotification(activity, blinkText, contentString, blinkUri,
										fromAccount, headImg);
							}
							ChatActivity.notifyNewMessage(activity, blinkText);
							break;
						}
						// Wink and gift views take both the resource id and the drawable, so no
						// branch is needed.
						newMsgView = ChatMessages.createView(activity, activity.leftResId, activity.leftDrawable,
								activity.blinkMessage, activity.displayOptions,
								activity.showAvatar);
						ChatActivity.addMessageView(activity, newMsgView, message.getMessageId());
						activity.uiHandler.sendEmptyMessage(10017);
						break;
					case 1005:
						activity.imageMessage = (ImageMessageInfo) message;
						String giftTextForActivityString = activity.imageMessage.getText();
						String giftThumbnailUrl = activity.imageMessage.getThumbnailUrl();
						if (giftTextForActivityString == null || activity.currentAccount == null
								|| !giftTextForActivityString.equals(activity.currentAccount)) {
							// 当前没有在聊天室,发送通知
							String fromAccount = AccountIdEncoder.getDisplayName(
									activity.accountStore, giftTextForActivityString);
							String headImg = AccountIdEncoder.getAvatarUrl(activity.accountStore,
									giftTextForActivityString);
							if (headImg == null) {
								// 头像需要从后台加载
								String transationKey = "account:" + AccountIdEncoder.encodeAccount(giftTextForActivityString);
								// 启动线程加载数据
								AccountInfoTask accountInfoLoader = new AccountInfoTask(activity.resultHandler, transationKey);
								new Thread(accountInfoLoader).start();
								activity.pendingUploadType = 5;
								break;
							} else {
								// The gift notification needs a local uri, but notifyNewMessage
								// runs either way.
								if (activity.imageMessage.getLocalUri() != null) {
									String contentString = fromAccount
											+ "向您赠送了礼物"
											+ giftThumbnailUrl;
									AccountIdEncoder.postChatNotification(activity, giftTextForActivityString, contentString,
											activity.imageMessage.getLocalUri(), fromAccount, headImg);
								}
							}
							ChatActivity.notifyNewMessage(activity, giftTextForActivityString);
							break;
						}

						newMsgView = ChatMessages.createView(activity, activity.leftResId, activity.leftDrawable,
								activity.imageMessage, activity.displayOptions, activity.showAvatar);
						// The image view is found by having the message itself as its tag. The
						// default gift image shows while loading and on error.
						ImageView imageView = (ImageView) newMsgView
								.findViewWithTag(activity.imageMessage);
						ImageLoader.ImageListener listener = ImageLoader.getImageListener(
								imageView, R.drawable.im_chat_default_gift,
								R.drawable.im_chat_default_gift);
						VolleyTool.getInstance(activity.getApplication())
								.getmImageLoader()
								.get(activity.imageMessage.getOriginalUrl(),
										listener);
						ChatActivity.addMessageView(activity, newMsgView, message.getMessageId());
						activity.uiHandler.sendEmptyMessage(10017);
						break;
					case 1006:
						activity.burnImageMessage = (BurnImageMessage) message;
						String burnText = activity.burnImageMessage.getText();
						Uri burnLocalUri = activity.burnImageMessage.getLocalUri();
						if (burnText == null || activity.currentAccount == null
								|| !burnText.equals(activity.currentAccount)) {
							// 当前没有在聊天室,发送通知
							String fromAccount = AccountIdEncoder.getDisplayName(
									activity.accountStore, burnText);
							String headImg = AccountIdEncoder.getAvatarUrl(activity.accountStore, burnText);
							if (headImg == null) {
								// 头像需要从后台加载
								String transationKey = "account:" + AccountIdEncoder.encodeAccount(burnText);
								// 启动线程加载数据
								AccountInfoTask accountInfoLoader = new AccountInfoTask(activity.resultHandler, transationKey);
								new Thread(accountInfoLoader).start();
								activity.pendingUploadType = 6;
								break;
							} else {
								String contentString = "图片信息";
								AccountIdEncoder.postChatNotification(activity, burnText, contentString, burnLocalUri,
										fromAccount, headImg);
							}
							ChatActivity.notifyNewMessage(activity, burnText);
							break;
						}
						if (activity.leftDrawable != null) {
							// When the drawable is used, 0 is passed as the resource id.
							newMsgView = ChatMessages.createView(activity, 0, activity.leftDrawable,
									activity.burnImageMessage, activity.displayOptions, activity.showAvatar,
									activity.blinkOptions);
						} else {
							newMsgView = ChatMessages.createView(activity, activity.leftResId, null,
									activity.burnImageMessage, activity.displayOptions, activity.showAvatar,
									activity.blinkOptions);
						}
						ChatActivity.addMessageView(activity, newMsgView, message.getMessageId());
						activity.uiHandler.sendEmptyMessage(10017);
						break;
					default:
						break;
				}

			} catch (Exception ex) {
				// Any failure while building views is only logged, so the reload below still runs.
				ex.printStackTrace();
			}
			// 再次加载数据
			activity.loadChatMessages(activity.currentAccount);
			break;
		case 5888:
			if (activity.loadingDialog != null) {
				// Dismissing throws BadTokenException if the dialog's window is already gone, and
				// that is tolerated here.
				try {
					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// msg.obj must be a MessageTemplateRequest.
			MessageTemplateRequest request = (MessageTemplateRequest) msg.obj;
			if (request.isSuccess()) {
				ArrayList<String> templates = request.getTemplates();
				// A null or empty template list shows a toast and opens no dialog.
				if(null == templates || templates.size() == 0) {
					AccountIdEncoder.showToast(activity, "非常抱歉，服务器暂时没有数据更新，敬请关注更新，谢谢！");
					return;
				}
				activity.templateDialog = ChatActivity.createTemplateDialog(activity,templates);
				activity.templateDialog.show();
			} else {
				// No dialog is shown for an activity that is finishing.
				if (!activity.isFinishing()) {
					String errorMessage = request.getErrorMessage(
							request.getErrorCode());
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
			// The wink arrives under "ChatWinkMessage" and uses the right-side bubble and the
			// self-avatar option.
			BlinkMessage sentBlinkMessage = (BlinkMessage) ((Intent) msg.obj)
					.getSerializableExtra("ChatWinkMessage");
			View sentBlinkView = ChatMessages.createSentBlinkView(activity, activity.rightResId,
					activity.rightDrawable, sentBlinkMessage, activity.displayOptions, activity.showSelfAvatar);
			ChatActivity.addMessageView(activity, sentBlinkView, sentBlinkMessage.getMessageId());
			activity.uiHandler.sendEmptyMessage(10017);
			break;
		}
	}
}

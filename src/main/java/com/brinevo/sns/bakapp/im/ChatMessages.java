/*
 * Builds the chat screen's message views, converts chat messages to and from the JSON bodies used
 * on the wire and in local storage, and sends and records outgoing messages. saveMessage turns a
 * message into JSON according to its source type, stores it through MessageStore, and appends it
 * to the per-account cache held by MaxApplication. parseMessage and parseReceivedMessage rebuild
 * message objects from stored or received JSON, choosing the class by which keys the JSON
 * contains. The view builders inflate one layout per message kind and side, tag clickable views
 * with their message, and pick a portrait from a resource id, a drawable or a default. sendMessage
 * checks the IM login first and schedules at most one relogin while offline; sendWinkAndNotify
 * chains sending, saving and a broadcast.
 */
package com.brinevo.sns.bakapp.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.im.message.MessageStore;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.Message;
import alvoVan.max.project.im.service.aidl.IChat;
import alvoVan.max.project.im.service.aidl.IChatListener;
import alvoVan.max.project.im.service.aidl.IChatManager;
import alvoVan.max.project.im.service.aidl.IContactList;
import alvoVan.max.project.im.service.aidl.IImService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天相关消息处理
 * 
 */
public final class ChatMessages {

	/**
	 * Recipient account used by sendSystemWink, built by appending AccountPrefs.ACCOUNT_SUFFIX to
	 * a fixed account number.
	 */
	public static final String SYSTEM_ACCOUNT = "30800009" + AccountPrefs.ACCOUNT_SUFFIX;

	// 是否已尝试重新登录IM服务
	public static boolean loginScheduled = false;

	/**
	 * 更新后台数据中与指定用户的聊天记录
	 * 
	 * @param context
	 * @param buddyAccount
	 *            聊天用户ID
	 * @param message
	 *            聊天消息
	 */
	public static long saveMessage(Context context, String buddyAccount,
			BaseChatMessage message) {
		// The cache lives on the application object, so messages saved here stay visible to every
		// screen for as long as the process lives.
		MaxApplication application = ((MaxApplication) context
				.getApplicationContext());
		
		HashMap<String, List<BaseChatMessage>> allMessages = application.getMessageCache();
		List<BaseChatMessage> messages = allMessages.get(buddyAccount);
		// First message for this buddy: start a new list, which is put back into the map below.
		if (messages == null) {
			messages = new ArrayList<BaseChatMessage>();
		}
		// Stays -1 when the source type matches no case below; the message is then cached with id
		// -1 but never written to MessageStore.
		long id = -1;
		MessageStore store = new MessageStore(context);
		String msgContent = null;
		// Each case writes a JSON object whose keys parseMessage later uses to pick the message
		// class. Voice and wink bodies also carry a msgTxt fallback text, so a client that only
		// understands text still shows something readable.
		switch (message.getSourceType()) {
		case 1001: // 文本消息
			HashMap<String, String> txtMsgMap = new HashMap<String, String>();
			txtMsgMap.put("msgTxt", ((TextMessage) message).getContent());
			msgContent = "" + new JSONObject(txtMsgMap);
			break;
		case 1002: // 语音消息
			HashMap<String, String> audioMsgMap = new HashMap<String, String>();
			audioMsgMap.put("audioFileUrl", ((VoiceMessage) message).getAudioUrl());
			audioMsgMap.put("msgTxt", "语音消息，请更新版本进行体验");
			msgContent = "" + new JSONObject(audioMsgMap);
			break;
		case 1003: // 眨眼传情消息
			HashMap<String, String> winksMsgMap = new HashMap<String, String>();
			winksMsgMap.put("winkMsg", ":)");
			winksMsgMap.put("msgTxt", "眨眼传情消息，请更新版本进行体验");
			msgContent = "" + new JSONObject(winksMsgMap);
			break;
		case 1005: // 礼物消息
		    // Gift messages store the thumbnail URL under msgGiftName and the original URL under
		    // msgGiftImgurl; parseMessage reads these two keys back in the same order.
		    ImageMessageInfo giftMessage = (ImageMessageInfo) message;
			HashMap<String, String> gitfMsgMap = new HashMap<String, String>();
			gitfMsgMap.put("msgGift", "gift");
			gitfMsgMap.put("msgGiftName", giftMessage.getThumbnailUrl());
			gitfMsgMap.put("msgGiftImgurl", giftMessage.getOriginalUrl());
			msgContent = "" + new JSONObject(gitfMsgMap);
			break;
		case 1006: // 图片消息
			// Only the thumbnail URL is stored, under msgImg, so a burn image rebuilt by
			// parseMessage from this record has a null small-image URL.
			HashMap<String, String> burnMsgMap = new HashMap<String, String>();
			burnMsgMap.put("msgImg", ((BurnImageMessage) message).getThumbnailUrl());
			msgContent = "" + new JSONObject(burnMsgMap);
			break;
		default:
			break;
		}

		// Types 1013, 1016 and 1018 are recorded as already read in the recent-contact list; every
		// other type is recorded as unread.
		if (msgContent != null) {
			if (1013 == message.getType()
					|| 1016 == message.getType()
					|| 1018 == message.getType()) {
				// getText is passed through AccountIdEncoder.encode as the contact key and
				// getSenderId as the second argument, the same pair insertMessage receives below,
				// so the recent-contact entry and the stored message line up.
				store.saveRecentContact(AccountIdEncoder.encode(message.getText()), message.getSenderId(), true); // 最后一个参数为true表示消息已读
			} else {
				store.saveRecentContact(AccountIdEncoder.encode(message.getText()), message.getSenderId(), false); // 最后一个参数为true表示消息已读
			}
			// getChunkSize is stored as the message status (16 failed, 256 sent, 1 waiting, per
			// the view builders); the returned row id becomes the message id.
			id = store.insertMessage(AccountIdEncoder.encode(message.getText()), message.getType(),
					msgContent, message.getSenderId(), message.getChunkSize());
		}

		// The message is cached even when nothing was stored, so callers should check the returned
		// id for -1.
		message.setMessageId(id);
		messages.add(message);
		allMessages.put(buddyAccount, messages);
		// The map was changed in place, but it is also handed back explicitly.
		application.setMessageCache(allMessages);
		
		return id;
	}
	
	/**
	 * Overload for a portrait given as a resource id; the drawable argument is null.
	 */
	public static View createMyTextView(Context context, int resId,
			TextMessage message, View.OnLongClickListener listener,
			View.OnClickListener deleteMessageListener) {
		return createMyTextView(context, resId, null, message, listener,
				deleteMessageListener);
	}

	/**
	 * Overload for a portrait given as a drawable; resId 0 makes the private builder fall through
	 * to the drawable.
	 */
	public static View createMyTextView(Context context, Drawable drawable,
			TextMessage message, View.OnLongClickListener listener,
			View.OnClickListener deleteMessageListener) {
		return createMyTextView(context, 0, drawable, message, listener,
				deleteMessageListener);
	}

	/**
	 * Inflates the outgoing text bubble. Inflating with a null parent means the layout's own root
	 * layout params are not applied until the caller adds the view to a container.
	 */
	private static View createMyTextView(Context context, int resId,
			Drawable drawable, TextMessage message,
			View.OnLongClickListener listener,
			View.OnClickListener deleteMessageListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.max_im_chat_my_view, null);
		TextView messageTextView = ((TextView) view
				.findViewById(R.id.MaxIMChatTextTextView));
		// The long-click listener gets the message back from this tag, so the tag must be set on
		// the same view that receives the listener.
		messageTextView.setTag(message);
		messageTextView.setOnLongClickListener(listener);
		String msg = message.getContent();
		// SmileyManager replaces smiley codes in the text before it is displayed.
		messageTextView.setText(SmileyManager.getInstance(context)
				.replaceSmileys((CharSequence) msg));
		((TextView) view.findViewById(R.id.MaxIMChatDateTextView))
				.setText(formatDateTime(message.getSenderId()));
		// The failure icon is shown only for status 16. It gets the delete listener and the
		// message as its tag, so one listener can handle any bubble.
		ImageView vSendFailed = (ImageView) view
				.findViewById(R.id.maxImChatMySendFail);
		// 16表示发送失败
		if (message.getChunkSize() == 16) {
			vSendFailed.setVisibility(View.VISIBLE);
			vSendFailed.setOnClickListener(deleteMessageListener);
			vSendFailed.setTag(message);
		} else {
			vSendFailed.setVisibility(View.GONE);
		}
		ImageView imgView = (ImageView) view
				.findViewById(R.id.portraitImageView);
		// Portrait precedence, shared by every builder here: a non-zero resource id wins, then a
		// non-null drawable, else the default human icon.
		if (resId != 0) {
			imgView.setImageResource(resId);
		} else if (drawable != null) {
			imgView.setImageDrawable(drawable);
		} else {
			imgView.setImageResource(R.drawable.ic_default_human);
		}
		return view;
	}

	/**
	 * 创建我的图片
	 * 
	 * @param context
	 * @param resId
	 * @param message
	 * @return
	 */
	 public static View createMyImageView(Context context,
	 int resId, Drawable drawable,
	 BurnImageMessage message,
	 View.OnLongClickListener listener,
	     View.OnClickListener deleteMessageListener) {
		 // Outgoing image bubble. Types 1013 and 1016 are the sender-side codes;
		 // createFriendImageView uses 1015 and 1017 for the same states on the receiving side.
		 LayoutInflater inflater = LayoutInflater.from(context);
		 View view = inflater.inflate(R.layout.max_im_chat_my_img_view, null);
		 TextView messageTextView = ((TextView) view
		 .findViewById(R.id.IMImgDateTextView));
		 ImageView imgShowView = (ImageView) view
		 .findViewById(R.id.ImImgImageView);
		 imgShowView.setTag(message);
		 imgShowView.setOnLongClickListener(listener);

         // The image itself takes the click listener passed as deleteMessageListener, alongside
         // the long-click listener, and both read the message from the tag set just above.
         imgShowView.setOnClickListener(deleteMessageListener);
         
		 String imgUrl = message.getThumbnailUrl();
		 // 1013加载图片，1016为阅后即焚图片，其余为已焚毁图片
		 if (message.getType() == 1013) {
		 imgShowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		 // Volley's image listener shows ic_refresh while loading and on error, then replaces it
		 // with the thumbnail at imgUrl.
		 ImageLoader.ImageListener imageListener = ImageLoader
		 .getImageListener(imgShowView, R.drawable.ic_refresh,
		 R.drawable.ic_refresh);
		 VolleyTool.getInstance(context).getmImageLoader()
		 .get(imgUrl, imageListener);
		 } else if (message.getType() == 1016) {
		 // Burn-after-reading and burned images show local placeholders centred without scaling;
		 // no network load is started.
		 imgShowView.setScaleType(ImageView.ScaleType.CENTER);
		 imgShowView.setImageResource(R.drawable.im_chat_burnable);
		 } else {
		 imgShowView.setScaleType(ImageView.ScaleType.CENTER);
		 imgShowView.setImageResource(R.drawable.im_chat_burned);
		 }
		 // getSenderId is passed to formatDateTime, which parses it as a "yyyy年MM月dd日 HH:mm:ss"
		 // string.
		 messageTextView.setText(formatDateTime("" + message.getSenderId()));
		 ImageView imgView = (ImageView) view
		 .findViewById(R.id.portraitImageView);
		 if (resId != 0) {
		 imgView.setImageResource(resId);
		 } else if (drawable != null) {
		 imgView.setImageDrawable(drawable);
		 } else {
		 imgView.setImageResource(R.drawable.ic_default_human);
		 }
		 return view;
		 }

	 public static View createFriendImageView(Context
	 context, int resId,
	 Drawable drawable, BurnImageMessage message,
	 View.OnLongClickListener listener,
	 View.OnClickListener iconClickListener,
	 View.OnClickListener msgClickListener) {
	 // Incoming image bubble; the friend's portrait gets a separate click listener in addition to
	 // the image's click and long-click listeners.
	 LayoutInflater inflater = LayoutInflater.from(context);
	 View view = inflater.inflate(
	 R.layout.max_im_chat_friend_img_view, null);
	 TextView messageTextView = ((TextView) view
	 .findViewById(R.id.IMImgDateTextView));
	 ImageView imgShowView = (ImageView) view
	 .findViewById(R.id.ImImgImageView);
	 imgShowView.setTag(message);
	 imgShowView.setOnLongClickListener(listener);
	 imgShowView.setOnClickListener(msgClickListener);

	 String imgUrl = message.getThumbnailUrl();

	 // 1015加载图片，1017为阅后即焚图片，其余为已焚毁图片
	 if (message.getType() == 1015) {
	 imgShowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	 ImageLoader.ImageListener imageListener = ImageLoader
	 .getImageListener(imgShowView, R.drawable.ic_refresh,
	 R.drawable.ic_refresh);
	 VolleyTool.getInstance(context).getmImageLoader()
	 .get(imgUrl, imageListener);
	 } else if (message.getType() == 1017) {
	 imgShowView.setScaleType(ImageView.ScaleType.CENTER);
	 imgShowView.setImageResource(R.drawable.im_chat_burnable);
	 } else {
	 imgShowView.setScaleType(ImageView.ScaleType.CENTER);
	 imgShowView.setImageResource(R.drawable.im_chat_burned);
	 }
	 messageTextView
	 .setText(formatDateTime("" + message.getSenderId()));
	 ((ImageView) view
	 .findViewById(R.id.frendPortraitImageView))
	 .setOnClickListener(iconClickListener);
	 // The same portrait view was given iconClickListener just above; here only its image is set.
	 ImageView imgView = (ImageView) view
	 .findViewById(R.id.frendPortraitImageView);
	 if (resId != 0) {
	 imgView.setImageResource(resId);
	 } else if (drawable != null) {
	 imgView.setImageDrawable(drawable);
	 } else {
	 imgView.setImageResource(R.drawable.ic_default_human);
	 }
	 return view;
	 }

    /**
     * Both public overloads delegate to the private builder, passing either a resource id or a
     * drawable.
     */
    public static View createFriendTextView(Context context, int imgResource,
            TextMessage message, View.OnLongClickListener listener, View.OnClickListener buttonClickListener) {
        return createFriendTextView(context, imgResource, null, message, listener, buttonClickListener);
    }

    public static View createFriendTextView(Context context, Drawable drawable,
            TextMessage message, View.OnLongClickListener listener, View.OnClickListener buttonClickListener) {
        return createFriendTextView(context, 0, drawable, message, listener, buttonClickListener);
    }

    private static View createFriendTextView(Context context, int resId,
            Drawable drawable, TextMessage message, View.OnLongClickListener listener, View.OnClickListener buttonClickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Incoming text bubble; unlike the outgoing one it has no send-failure icon.
		View view = inflater.inflate(R.layout.max_im_chat_friend_view, null);
		TextView messageTextView = ((TextView) view
				.findViewById(R.id.MaxIMChatTextTextView));
		messageTextView.setText(SmileyManager.getInstance(context)
				.replaceSmileys((CharSequence) message.getContent()));
		messageTextView.setTag(message);
		// The message tag lets the long-click listener find the message it belongs to.
		messageTextView.setOnLongClickListener(listener);
		((TextView) view.findViewById(R.id.MaxIMChatDateTextView))
				.setText(formatDateTime(message.getSenderId()));
		((ImageView) view.findViewById(R.id.frendPortraitImageView))
				.setOnClickListener(buttonClickListener);
		ImageView imgView = (ImageView) view
				.findViewById(R.id.frendPortraitImageView);
		if (resId != 0) {
			imgView.setImageResource(resId);
		} else if (drawable != null) {
			imgView.setImageDrawable(drawable);
		} else {
			imgView.setImageResource(R.drawable.ic_default_human);
		}
		return view;
	}

	/**
	 * Overloads for outgoing voice bubbles; listener handles taps and deleteListener handles long
	 * presses.
	 */
	public static View createMyVoiceView(Context context, int resId,
			VoiceMessage voiceMessage, View.OnClickListener listener,
			View.OnLongClickListener deleteListener) {
		return createMyVoiceView(context, resId, null, voiceMessage, listener,
				deleteListener);
	}

	public static View createMyVoiceView(Context context, Drawable drawable,
			VoiceMessage voiceMessage, View.OnClickListener listener,
			View.OnLongClickListener deleteListener) {
		return createMyVoiceView(context, 0, drawable, voiceMessage, listener,
				deleteListener);
	}

	/**
	 * 创建语音消息视图
	 * 
	 * @param context
	 * @param resId
	 * @param voiceMessage
	 * @param listener
	 * @return
	 */
	private static View createMyVoiceView(Context context, int resId,
			Drawable drawable, VoiceMessage voiceMessage,
			View.OnClickListener listener,
			View.OnLongClickListener deleteListener) {
		// Outgoing voice bubble: the date, the duration in whole seconds, a send-status label and
		// the portrait.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.max_im_chat_my_talkback_view,
				null);
		((TextView) view.findViewById(R.id.talkbackDateTextView))
				.setText(formatDateTime(voiceMessage.getSenderId()));
		TextView tvVoice = (TextView) view
				.findViewById(R.id.talkbackDurationTextView);
		// Duration comes in milliseconds and integer division truncates: 2500 ms shows 2", and
		// anything under 1000 ms would show 0" so it is raised to 1".
		int duration = voiceMessage.getDuration();
		// 毫秒转为秒
		duration = duration / 1000;
		// 小于1s,给定1
		if (duration == 0) {
			duration = 1;
		}
		tvVoice.setText(duration + "”");

		LinearLayout voiceLayout = (LinearLayout) view
				.findViewById(R.id.talkbackMessageLayout);
		// Tap and long-press listeners both read the VoiceMessage back from this tag.
		voiceLayout.setTag(voiceMessage);
		voiceLayout.setOnClickListener(listener);
		voiceLayout.setOnLongClickListener(deleteListener);
		// 只有我方语音消息设置背景
		voiceLayout.setBackgroundResource(R.drawable.message_right);
		TextView tvPostStatus = (TextView) view
				.findViewById(R.id.talkbackPoststatus);
		// 256：发送成功，16：发送失败，1：等待发送
		if (voiceMessage.chunkSize == 256) {
			tvPostStatus.setText(context.getResources().getString(
					R.string.chat_talkback_send_success));
		} else if (voiceMessage.chunkSize == 16) {
			tvPostStatus.setText(context.getResources().getString(
					R.string.chat_talkback_send_fail));
		} else if (voiceMessage.chunkSize == 1) {
			tvPostStatus.setText(context.getResources().getString(
					R.string.chat_talkback_wait_send));
		}
		// The inflated view is kept on the message, so code that holds the message can reach the
		// bubble later, for example to change its status label.
		voiceMessage.setView(view);
		ImageView imgView = (ImageView) view
				.findViewById(R.id.portraitImageView);
		if (resId != 0) {
			imgView.setImageResource(resId);
		} else if (drawable != null) {
			imgView.setImageDrawable(drawable);
		} else {
			imgView.setImageResource(R.drawable.ic_default_human);
		}
		return view;
	}

	/**
	 * Overloads for incoming voice bubbles; listenerFriend becomes the portrait's click listener.
	 */
	public static View createFriendVoiceView(Context context, int resId,
			VoiceMessage voiceMessage, View.OnClickListener listener,
			View.OnLongClickListener deleteListener, View.OnClickListener listenerFriend) {
		return createFriendVoiceView(context, resId, null, voiceMessage,
				listener, deleteListener, listenerFriend);
	}

	public static View createFriendVoiceView(Context context, Drawable drawable,
			VoiceMessage voiceMessage, View.OnClickListener listener,
			View.OnLongClickListener deleteListener, View.OnClickListener listenerFriend) {
		return createFriendVoiceView(context, 0, drawable, voiceMessage,
				listener, deleteListener, listenerFriend);
	}

	/**
	 * 创建语音消息视图
	 * 
	 * @param context
	 * @param resId
	 * @param voiceMessage
	 * @param listener
	 * @return
	 */
	private static View createFriendVoiceView(Context context, int resId,
			Drawable drawable, VoiceMessage voiceMessage,
			View.OnClickListener listener,
			View.OnLongClickListener deleteListener,
			View.OnClickListener iconClickListener) {
		// Incoming voice bubble: same duration rule as the outgoing one, but no status label and
		// no background override.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(
				R.layout.max_im_chat_friend_talkback_view, null);
		((TextView) view.findViewById(R.id.talkbackDateTextView))
				.setText(formatDateTime(voiceMessage.getSenderId()));
		TextView tvVoice = (TextView) view
				.findViewById(R.id.talkbackDurationTextView);
		// Milliseconds to whole seconds with a minimum of 1, e.g. 999 ms shows 1" and 61000 ms
		// shows 61".
		int duration = voiceMessage.getDuration();
		// 毫秒转为秒
		duration = duration / 1000;
		// 小于1s,给定1
		if (duration == 0) {
			duration = 1;
		}
		tvVoice.setText(duration + "”");
		LinearLayout voiceLayout = (LinearLayout) view
				.findViewById(R.id.talkbackMessageLayout);
		voiceLayout.setTag(voiceMessage);
		voiceLayout.setOnClickListener(listener);
		voiceLayout.setOnLongClickListener(deleteListener);

		// 大头像添加点击事件
		((ImageView) view.findViewById(R.id.frendPortraitImageView))
				.setOnClickListener(iconClickListener);
		ImageView imgView = (ImageView) view
				.findViewById(R.id.frendPortraitImageView);
		if (resId != 0) {
			imgView.setImageResource(resId);
		} else if (drawable != null) {
			imgView.setImageDrawable(drawable);
		} else {
			imgView.setImageResource(R.drawable.ic_default_human);
		}

		return view;
	}

	/**
	 * Outgoing gift bubble, built on the wink-motion layout with a fixed gift placeholder image
	 * and a fixed caption; the message's image URLs are not loaded here.
	 */
	public static View createMyGiftView(Context context, int resId,
			Drawable drawable, ImageMessageInfo message,
			View.OnLongClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(
				R.layout.max_im_chat_my_wink_motion_view, null);
		TextView giftdateview = (TextView) view
				.findViewById(R.id.winkMotionDateTextView);
		ImageView imgView = (ImageView) view
				.findViewById(R.id.winkMotionImageView);
		imgView.setImageResource(R.drawable.im_chat_default_gift);

		// The long-click listener gets the gift message from the image's tag.
		imgView.setTag(message);
		imgView.setOnLongClickListener(listener);

		giftdateview.setText(formatDateTime(message.getSenderId()) + "");
		TextView tvMyWinkMotion = (TextView) view
				.findViewById(R.id.winkMotionTextView);
		tvMyWinkMotion.setText("TA感动中...");

		ImageView civ = (ImageView) view
				.findViewById(R.id.portraitImageView);
		if (resId != 0) {
			civ.setImageResource(resId);
		} else if (drawable != null) {
			civ.setImageDrawable(drawable);
		} else {
			civ.setImageResource(R.drawable.ic_default_human);
		}
		return view;
	}

	/**
	 * Incoming gift bubble: the same wink-motion layout on the friend side, with its own fixed
	 * caption and a clickable portrait.
	 */
	public static View createFriendGiftView(Context context, int resId,
			Drawable drawable, ImageMessageInfo message,
			View.OnLongClickListener listener, View.OnClickListener clickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.max_im_chat_friend_wink_motion_view,
				null);
		ImageView imgView = (ImageView) view
				.findViewById(R.id.winkMotionImageView);
		imgView.setImageResource(R.drawable.im_chat_default_gift);

		imgView.setTag(message);
		imgView.setOnLongClickListener(listener);

		TextView giftdateTextView =  (TextView) view
				.findViewById(R.id.winkMotionDateTextView);
		giftdateTextView.setText(formatDateTime(message.getSenderId())+"");
		TextView tvMyWinkMotion = (TextView) view
				.findViewById(R.id.winkMotionTextView);
		tvMyWinkMotion.setText("用心表达，爱在这！");

		// 大头像添加点击事件
				((ImageView) view.findViewById(R.id.frendPortraitImageView))
						.setOnClickListener(clickListener);
		ImageView civ = (ImageView) view
				.findViewById(R.id.frendPortraitImageView);
		if (resId != 0) {
			civ.setImageResource(resId);
		} else if (drawable != null) {
			civ.setImageDrawable(drawable);
		} else {
			civ.setImageResource(R.drawable.ic_default_human);
		}
		return view;
	}

	/**
	 * 根据数据库中保存的JSON内容创建聊天消息
	 * 
	 * @param content
	 *            消息的JSON内容
	 * @return 无法识别时返回null
	 */
	public static BaseChatMessage parseMessage(int id, String account,
			int type, String content, String date, int status)
			throws JSONException {
		// Throws JSONException when content is not a JSON object, or when a matched key's
		// companion field is missing.
		JSONObject json = new JSONObject(content);
		BaseChatMessage message;
		// A gift record has no winkMsg, audioFileUrl, msgTxt or msgImg key, so the result set here
		// survives the chain below; a record with any of those keys replaces it.
		if (json.has("msgGift")) {
			String giftName = json.getString("msgGiftName");
			String giftImgUrl = json.getString("msgGiftImgurl");
			message = new ImageMessageInfo(id, account, type, giftName,
					giftImgUrl, date, status);
		} else {
			message = null;
		}
		// Order matters: wink and voice records saved by saveMessage also contain msgTxt, so
		// winkMsg and audioFileUrl must be tested before msgTxt or those records would come back
		// as plain text.
		if (json.has("winkMsg")) {
			message = new BlinkMessage(id, account, type, date, status);
		} else if (json.has("audioFileUrl")) {
			String audioUrl = json.getString("audioFileUrl");
			message = new VoiceMessage(id, account, type, audioUrl, date,
					status);
		} else if (json.has("msgTxt")) {
			String text = json.getString("msgTxt");
			message = new TextMessage(id, account, type, text, date, status);
		} else if (json.has("msgImg")) {
			String imgUrl = json.getString("msgImg");
			// msgImgS is optional; when absent the small-image URL stays null.
			String smallImgUrl = json.has("msgImgS") ? json
					.getString("msgImgS") : null;
			message = new BurnImageMessage(id, account, type, imgUrl,
					smallImgUrl, date, status);
		}
		// null when the JSON has none of the known keys, as the javadoc states.
		return message;
	}

	/**
	 * 根据收到的IM消息创建聊天消息
	 * 
	 * @param chat
	 *            消息所属的聊天
	 * @param message
	 *            收到的IM消息
	 * @return 无法识别时返回null
	 */
	public static BaseChatMessage parseReceivedMessage(IChat chat,
			Message message) throws RemoteException, JSONException {
		String smallImgUrl = null;
		// Account and URI come from the chat's participant, not from the message, so the result is
		// attributed to the person on the other side of this chat.
		Uri uri = chat.getParticipant().getUri();
		String account = chat.getParticipant().getAccount();
		String body = message.getBody().toString();
		JSONObject json = new JSONObject(body);
		BaseChatMessage result;
		// Images are tested first; msgImgBurn only chooses the type, 1017 for burn-after-reading
		// and 1015 for a plain image, which createFriendImageView then renders differently.
		if (json.has("msgImg")) {
			String imgUrl = json.getString("msgImg");
			if (json.has("msgImgS")) {
				smallImgUrl = json.getString("msgImgS");
			}
			// 带msgImgBurn的为阅后即焚图片
			result = json.has("msgImgBurn") ? new BurnImageMessage(account,
					imgUrl, smallImgUrl, uri, 1017) : new BurnImageMessage(
					account, imgUrl, smallImgUrl, uri, 1015);
		} else if (json.has("msgGift")) {
			String giftName = json.getString("msgGiftName");
			String giftImgUrl = json.getString("msgGiftImgurl");
			result = new ImageMessageInfo(account, giftName, giftImgUrl, uri);
		} else if (json.has("winkMsg")) {
			result = new BlinkMessage(account, uri);
		} else if (json.has("audioFileUrl")) {
			String audioUrl = json.getString("audioFileUrl");
			result = new VoiceMessage(account, audioUrl, uri);
		} else if (json.has("msgTxt")) {
			String text = json.getString("msgTxt");
			result = new TextMessage(account, text, uri);
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * 计算指定时间距现在多久，如：5分钟前
	 * 
	 * @param date
	 *            yyyy年MM月dd日 HH:mm:ss 格式的时间
	 */
	public static String formatTimeAgo(String date) {
		String result = null;
		Date now = new Date();
		// The current time is formatted and parsed back with the same pattern, which drops the
		// milliseconds so both sides are compared at whole-second precision.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		String nowText = sdf.format(now);
		Date current = null;
		Date target;
		try {
			current = sdf.parse(nowText);
			target = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			target = null;
		}
		// Example: a target 90 seconds back gives diff 90000, which is not below 60000 but is
		// below 3600000, so the result is 90000 / 60000 = 1, "1分钟前".
		long diff = current.getTime() - target.getTime();
		// A target later than now gives a negative diff, which falls into the first branch and
		// yields a negative second count.
		if (diff < 60000L) {
			result = diff / 1000L + "秒钟前";
		} else if (diff < 3600000L) {
			result = diff / 60000L + "分钟前";
		} else if (diff < 86400000L) {
			result = diff / 3600000L + "小时前";
		} else if (diff < 2592000000L) {
			result = diff / 86400000L + "天前";
		} else if (diff < 31104000000L) {
			result = diff / 2592000000L + "月前";
		} else if (diff > 31104000000L) {
			result = diff / 31104000000L + "年前";
		}
		return result;
	}

	/**
	 * 向系统账号发送眨眼传情消息
	 */
	public static void sendSystemWink(Context context, int type)
			throws RemoteException {
		// Uses the two-argument Message constructor with the caller's type. The body is the same
		// wink JSON that sendWinkAndNotify sends, and the boolean from sendMessage is ignored
		// here.
		Message message = new Message(SYSTEM_ACCOUNT, type);
		HashMap<String, String> msgMap = new HashMap<String, String>();
		msgMap.put("winkMsg", ":)");
		msgMap.put("msgTxt", "眨眼传情消息，请更新版本进行体验");
		message.setBody("" + new JSONObject(msgMap));
		sendMessage(context, message);
	}

	/**
	 * 设置右侧时间格式，当天的消息显示为“今天 HH:mm:ss”，其余原样返回
	 * 
	 * @param indate
	 *            yyyy年MM月dd日 HH:mm:ss 格式的时间
	 * @return
	 */
	private static String formatDateTime(String indate) {
		Date receiveD = null;
		Date currentD = new Date();
		// Today's date without the time; the two bounds below are built from it as strings and
		// parsed with the full pattern.
		SimpleDateFormat sdfcurrent = new SimpleDateFormat("yyyy年MM月dd日");
		String currentS = sdfcurrent.format(currentD);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

		String indate1 = currentS + " 00:00:00";
		String indate2 = currentS + " 23:59:59";
		Date dBegin = null;
		Date dEnd = null;
		try {
			dBegin = sdf.parse(indate1);
			dEnd = sdf.parse(indate2);
			receiveD = sdf.parse(indate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long currento = dBegin.getTime();
		// One second is added to the 23:59:59 bound so that the half-open range [start, end)
		// covers the whole last second of the day.
		long currentn = dEnd.getTime() + 1000;
		long receiveo = receiveD.getTime();
		// Example: a message sent today at 14:05:09 becomes "今天  14:05:09", with two spaces,
		// because the formatter pattern itself starts with a space. A message from any other day
		// returns the input string unchanged.
		if (receiveo >= currento && receiveo < currentn) {
			SimpleDateFormat formatter = new SimpleDateFormat(" HH:mm:ss");
			String currentMonth = "今天 " + formatter.format(receiveD);
			return currentMonth;
		} else {
			return indate;
		}
	}
	
	/**
	 * 
	 * 设置消息发送状态
	 * 
	 * @param view
	 *            消息视图
	 * @param status
	 *            消息状态（0：发送成功，1：等待发送，2：发送失败）
	 */
	public static void updateTalkbackStatus(Context context, View view, int status) {
		// Both lookups are null-checked, so a view without the voice bubble's ids is ignored
		// instead of failing; the outgoing background is set again on every call.
		LinearLayout content = (LinearLayout) view.findViewById(R.id.talkbackMessageLayout);
		if(content != null) {
			content.setBackgroundResource(R.drawable.message_right);
		}
		TextView tvPostStatus = (TextView) view.findViewById(R.id.talkbackPoststatus);

		if (tvPostStatus != null) {
			// These codes differ from the chunkSize codes used when the bubble is built (256, 1,
			// 16): here 0 means sent, 1 waiting and 2 failed. Any other value leaves the label
			// unchanged.
			if (status == 0) {
				tvPostStatus
						.setText(""
								+ context.getResources().getString(R.string.chat_talkback_send_success));
			} else if (status == 1) {
				tvPostStatus
						.setText(""
								+ context.getResources().getString(R.string.chat_talkback_wait_send));
			} else if (status == 2) {
				tvPostStatus
						.setText("" + context.getResources().getString(R.string.chat_talkback_send_fail));
			}
		}
	}
	
	/**
	 * 删除与指定用户的聊天记录
	 * 
	 * @param context
	 * @param buddyAccount
	 *            聊天用户ID
	 */
	public static void deleteConversation(Context context, String buddyAccount) {
		// Each call opens a new MessageStore; the in-memory cache kept by saveMessage and
		// cacheMessages is not touched here.
		MessageStore store = new MessageStore(context);
		store.deleteConversation(buddyAccount);
	}
	
	/**
	 * 删除消息
	 * 
	 * @param context
	 * @param buddyAccount
	 *            联系人ID
	 * @param date
	 *            消息时间
	 */
	public static void deleteMessage(Context context, String buddyAccount,
			final long date) {
		// Messages are identified by contact and date value; this also leaves the application
		// cache as it is.
		MessageStore store = new MessageStore(context);
		store.deleteMessage(buddyAccount, date);
	}
	
	
	/**
	 * 进入聊天界面
	 * 
	 * @param context
	 * @param account
	 *            对方账号
	 * @param nickName
	 *            联系人昵称
	 * @param drawable
	 *            联系人头像
	 */
	public static void openChat(Context context, String account, String nickName,
			Drawable drawable) {
		// Builds the extra that ChatActivity reads; the key "ChatIntentObjcet" is spelled this way
		// and must match wherever it is read.
		Intent intent = new Intent();
		intent.setClass(context, ChatActivity.class);
		UserAvatarInfo testObject = new UserAvatarInfo();
		testObject.setName(nickName);
		testObject.setAccount(account);
		// With no drawable the avatar object falls back to its own default instead of carrying
		// null.
		if (drawable == null) {
			testObject.setDefaultAvatar();
		} else {
			testObject.setAvatar(drawable);
		}
		intent.putExtra("ChatIntentObjcet", testObject);
		context.startActivity(intent);
	}
	
	/**
	 * 发送眨眼传情，并保存至本地
	 * 
	 * @param context
	 * @param toAccount
	 *            对方账号
	 * @param name
	 *            联系人昵称
	 */
	public static void sendWinkAndNotify(Context context, String toAccount,
			String msgContent, String name, String signature)
			throws RemoteException {
		// The single-argument Message constructor is used here, unlike sendSystemWink, which also
		// passes a type.
		Message message = new Message(toAccount);
		HashMap<String, String> msgMapString = new HashMap<String, String>();
		msgMapString.put("winkMsg", ":)");
		msgMapString.put("msgTxt", "眨眼传情消息，请更新版本进行体验");
		JSONObject msgContent1 = new JSONObject(msgMapString);
		message.setBody(msgContent1 + "");
		// sendMessage returns false only when the IM service is not logged in, so the saved status
		// below reflects login state rather than delivery.
		boolean result = ChatMessages.sendMessage(context, message);
		// The saved BlinkMessage is created separately from the sent Message and carries the send
		// result in chunkSize: 256 on success, 16 on failure.
		BlinkMessage msg = new BlinkMessage(toAccount);
		// 256：发送成功，16：发送失败
		if (result) {
			msg.chunkSize = 256;
		} else {
			msg.chunkSize = 16;
		}
		// msgContent is not part of the sent body. It is only passed to updateRecentContactInfo with the
		// signature and name.
		ChatMessages.saveMessage(context, toAccount, msg);
		// Recent-contact details are updated after the message is saved, so saveMessage's own
		// recent-contact entry exists first.
		MessageStore store = new MessageStore(context);
		store.updateRecentContactInfo(msgContent, signature, name);
		// The broadcast comes last, after saveMessage has assigned the message id, so receivers
		// get a message that already carries its database id.
		Intent intent1 = new Intent("SNS_IM_ACTION");
		intent1.putExtra("flag", 10022);
		intent1.putExtra("ChatWinkMessage", msg);
		context.sendBroadcast(intent1);
	}

	/**
	 * 将指定用户的消息列表缓存到application
	 * 
	 * @param context
	 * @param buddyAccount
	 * @param messages
	 */
	public static void cacheMessages(Context context,
			String buddyAccount, List<BaseChatMessage> messages) {
		// Replaces, rather than merges, the cached list for this buddy; saveMessage later appends
		// to whatever list was put here.
		MaxApplication application = ((MaxApplication) context
				.getApplicationContext());
		
		HashMap<String, List<BaseChatMessage>> allMessages = application.getMessageCache();
		allMessages.put(buddyAccount, messages);
		application.setMessageCache(allMessages);
	}

	/**
	 * 发送消息
	 * false：未登录IM服务，消息未发送；否则返回true
	 */
	public static boolean sendMessage(Context context, Message message) throws RemoteException  {
		boolean ret = false;
		// Logged in only when the application has an IM connection and that connection reports
		// isLoggedIn.
		boolean loginOk = (MaxApplication.getInstance().getImConnection() != null && MaxApplication
				.getInstance().getImConnection().isLoggedIn()); // 是否登录SNS IM服务
		if (!loginOk) {
			// Schedules a relogin only once while loginScheduled stays true and only if the
			// LoginIMService instance exists; the disconnect toast is shown on every offline
			// attempt.
			if (!loginScheduled && LoginIMService.instance != null) {
				loginScheduled = true;
				LoginIMService.instance.scheduleLogin(); // 尝试重新登录SNS IM服务
			}
			new ToastMessage(context, "当前聊天服务已断开连接，请稍后再试");
		} else {

			MaxApplication application = (MaxApplication) context.getApplicationContext();

			IImService chatService = application.getChatService();
			IChatListener chatListener = application.getChatListener();

			if (chatService != null) {

				// getContactList(false) returns the IM service's contact list; when the service or
				// the list is null nothing is sent, but the method still returns true below.
				IContactList contacts = chatService.getContactList(false); // 查询IM服务所有联系人列表
				if (contacts != null) {

					IChatManager chatManager = chatService.getChatManager();
					String contactId = message.getTo(); // 当前聊天联系人
					Contact contact = contacts
							.getContact(contactId); // 假如本地联系人已存在，返回联系人对象
					// An unknown recipient gets a new Contact built from the message's to-address,
					// so messages can go to people outside the contact list.
					if (contact == null) {
						contact = new Contact(contactId);
					}
					IChat chat = chatManager.getChat(contact); // 得到现存聊天窗口对象
					AppLog.info("chat == " + chat);
					AppLog.info(message.getBody());
					// The existing chat for this contact is reused; otherwise a new one is created
					// with the application's shared chat listener, which then receives that chat's
					// events.
					if (chat == null) {
						chat = chatManager.createChat(contact, chatListener);
					}
					chat.sendMessage(message);
				}
			}
			// true means the service was logged in, not that a chat or contact list was found or
			// that the message arrived.
			ret = true;
		}
		
		return ret;
	}

	/**
	 * 清除指定用户聊天记录的未读标志
	 * 
	 * @param context
	 * @param buddyAccount 
	 *        	  聊天用户ID
	 */
	public static void clearUnreadCount(Context context, String buddyAccount){
		// Clears the unread marker in storage only; cached message objects are left as they are.
		MessageStore store = new MessageStore(context);
		store.clearUnreadCount(buddyAccount);
	}

	/**
	 * Plain outgoing bubble for the recent-chat list: smiley replacement only, with no date,
	 * portrait or listeners.
	 */
	public static View createRecentMyView(Context context, String smsBody) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.recent_im_chat_my_view, null);
		TextView tvContent = ((TextView) view
				.findViewById(R.id.myMaxIMChatTextTextView));
		tvContent.setText(SmileyManager.getInstance(context).replaceSmileys(
				(CharSequence) smsBody));
		return view;
	}

	/**
	 * Incoming counterpart of createRecentMyView, using its own layout and text view id.
	 */
	public static View createRecentFriendView(Context context, String smsBody) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.recent_im_chat_friend_view, null);
		TextView tvContent = ((TextView) view
				.findViewById(R.id.friendMaxIMChatTextTextView));
		tvContent.setText(SmileyManager.getInstance(context).replaceSmileys(
				(CharSequence) smsBody));
		return view;
	}

	public static View createSystemView(Context context,
			TextMessage message,
			View.OnClickListener button1ClickListener) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater
				.inflate(R.layout.max_im_chat_system_view, null);
		TextView messageTextView = ((TextView) view
				.findViewById(R.id.MaxIMChatSystemTextTextView));
		messageTextView.setText(message.getContent());
        
		// System messages show the dial button only when their text contains this string resource;
		// the button's listener is attached either way.
		String flag = context.getResources().getString(
				R.string.im_wifi_chat_system_recognition);

		Button button = (Button) view.findViewById(R.id.systemInfoStartDial);
		button.setOnClickListener(button1ClickListener);

		// String.contains does a plain substring match, so the marker may appear anywhere in the
		// text.
		if (message.getContent().contains(flag)) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}

		return view;

	}

	 public static View createFriendBlinkView(Context context, int resId, Drawable drawable,
			 BlinkMessage message,
	 			View.OnLongClickListener listener, View.OnClickListener msgIconClickListener) {
	 	LayoutInflater inflater = LayoutInflater.from(context);
	 	View view = inflater.inflate(
	 			R.layout.max_im_chat_friend_wink_motion_view, null);
	 	ImageView imgView = (ImageView) view
	 			.findViewById(R.id.winkMotionImageView);
	 	// The resource is an animation; getDrawable is cast to AnimationDrawable and started, so
	 	// the resource must stay an animation-list or the cast fails.
	 	imgView.setImageResource(R.anim.max_im_wink_anim);
	 	Drawable animIn = imgView.getDrawable();
	 	((AnimationDrawable) animIn).start(); // 开始眨眼动画
	 	// The long-click listener reads the BlinkMessage from this tag.
	 	imgView.setTag(message);
	 	imgView.setOnLongClickListener(listener);
	 	((TextView) view.findViewById(R.id.winkMotionDateTextView)).setText(formatDateTime(message.getSenderId()) + "");
	
	 	((ImageView) view
	 			.findViewById(R.id.frendPortraitImageView))
	 			.setOnClickListener(msgIconClickListener);
	 			// This is the same portrait view that was given msgIconClickListener just above;
	 			// here only its image is set.
	 			ImageView civ = (ImageView) view
	 					.findViewById(R.id.frendPortraitImageView);
	 			if (resId != 0) {
	 				civ.setImageResource(resId);
	 			} else if (drawable != null) {
	 				civ.setImageDrawable(drawable);
	 			} else {
	 				civ.setImageResource(R.drawable.ic_default_human);
	 			}
	
	 			return view;
	 }

	 public static View createMyBlinkView(Context context, int resId, Drawable drawable,
			 BlinkMessage message,
	 			View.OnLongClickListener listener, View.OnClickListener sendFailClickListener) {
	 	LayoutInflater inflater = LayoutInflater.from(context);
	 	View view = inflater.inflate(
	 			R.layout.max_im_chat_my_wink_motion_view, null);
	 	TextView dateView = (TextView) view
	 			.findViewById(R.id.winkMotionDateTextView);
	 	ImageView vSendFailed = (ImageView) view
	 			.findViewById(R.id.maxImChatMySendFail);
	 	// 16表示发送失败
	 	if (message.getChunkSize() == 16) {
	 		vSendFailed.setVisibility(View.VISIBLE);
	 		vSendFailed.setOnClickListener(sendFailClickListener);
	 		vSendFailed.setTag(message);
	 	} else {
	 		vSendFailed.setVisibility(View.GONE);
	 	}
	 	ImageView imgView = (ImageView) view
	 			.findViewById(R.id.winkMotionImageView);
	 	// Starts the wink animation straight away, with the same AnimationDrawable cast as the
	 	// friend-side builder.
	 	imgView.setImageResource(R.anim.max_im_wink_anim);
	 	((AnimationDrawable) imgView.getDrawable()).start(); // 开始眨眼动画
	 	imgView.setTag(message);
	 	imgView.setOnLongClickListener(listener);
	 	// The date is shown through formatDateTime, so a message from today reads "今天" plus the
	 	// time.
	 	dateView.setText("" + formatDateTime(message.getSenderId()));
	 	ImageView civ = (ImageView) view
	 			.findViewById(R.id.portraitImageView);
	 	if (resId != 0) {
	 		civ.setImageResource(resId);
	 	} else if (drawable != null) {
	 		civ.setImageDrawable(drawable);
	 	} else {
	 		civ.setImageResource(R.drawable.ic_default_human);
	 	}
	 	return view;
	 }
}

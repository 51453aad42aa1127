/*
 * Shows one conversation with a single peer. onCreate resolves the peer's jid and both avatars,
 * makes this instance the application's single current chat, wires views to listener and handler
 * objects that receive this activity, and builds message rows from the application's message
 * cache. Typed text goes through ChatMessages to be sent and saved, then is appended as a row;
 * every row sits in messageLayout and is indexed by its message id in viewsByMessageId. The static
 * helpers take the activity as a parameter so those listener and handler classes can switch the
 * recorder, keyboard, smiley and playback state, while "SNS_IM_ACTION" broadcasts announce the jid
 * on resume.
 */
package com.brinevo.sns.bakapp.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.view.Window;
import android.content.pm.ActivityInfo;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.im.message.MessageStore;
import com.brinevo.sns.bakapp.tools.ActivityResultHelper;

import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.Message;
import alvoVan.max.project.im.service.aidl.IImService;
import alvoVan.max.project.im.service.remote.ImServiceHolder;
import alvoVan.max.services.http.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Chat screen for one peer, identified by jid in its encoded form. The application holds at most
 * one instance as the current chat, and the message history is read from app.getMessageCache() under
 * the same jid key.
 */
public class ChatActivity extends Activity {
	boolean hasPendingChat;
	boolean burnImageMode;
	AnimationDrawable winkAnimation;
	/**
	 * Set to 4 only in onCreate, when the own account info is missing and an AccountInfoTask is
	 * started to fetch it.
	 */
	int accountInfoState;
	/**
	 * Encoded form of the intent's jid, set in onCreate and again in every onResume;
	 * sendTextMessage may append the server suffix to it in place until the next onResume resets
	 * it.
	 */
	String jid;
	LinearLayout recorderButton, amplitudeLayout,
			chatMessageLayout, messageLayout;
	TableLayout bottomMenuTabel;
	ImageButton sendButton;
	LoadingDialog loadingDialog;
	TextMessage textMessage;
	VoiceMessage audioMessage;
	BlinkMessage winkMessage;
	ImageMessageInfo imageMessage;
	BurnImageMessage burnImageMessage;
	BurnImageAdapter smileyAdapter;
	AlertDialog dialog;
	ProgressBar amplitudeProgress;
	Drawable myAvatarDrawable, otherAvatarDrawable;
	/**
	 * Used only when otherAvatarDrawable is null; the row builders try the Drawable first and fall
	 * back to this resource id.
	 */
	int otherAvatarResId;
	/**
	 * Fallback for myAvatarDrawable, in the same way as otherAvatarResId; useDefaultMyAvatar sets
	 * it to the default portrait.
	 */
	int myAvatarResId;
	RelativeLayout chatTextLayout;
	RelativeLayout chatVoiceLayout;
	TextView titleText;
	private ChatActivity currentChatActivity;

	private LinearLayout oftenSentenceLayout;
	private LinearLayout sendingImgButton;
	private LinearLayout sendBurnableImgButton;
	ImageView amplitudeImageView, marginBottomView;
	/**
	 * Created lazily by addMessageView; onActivityResult uses it to find the row of a returned
	 * image message, and the clear-history menu empties it.
	 */
	HashMap<Long, View> viewsByMessageId;
	ImageView amplitudeView, burnImageView;
	ImageView sendFailView, clickedImageView, playingAnimView;
	EditText inputEditText;
	private ImServiceHolder remoteServiceHolder;
	MaxApplication app;
	RelativeLayout bottomMenu;

	GridView smileyGridView;
	LinearLayout smileyLayout;
	private ImageView smileyButton;
	private ImageView moreButton;
	TextView recorderButtonText;
	private LinearLayout presentButton;
	private LinearLayout dialButton;
	MediaPlayer player;
	/**
	 * Set to 10001 for result codes 16 and 17 so that onRestart keeps the current rows instead of
	 * rebuilding them from the cache.
	 */
	private int pendingResultFlag;
	ScrollView chatScrollView;
	private ImageButton backButton;
	int[] amplitudeResIds = { R.drawable.amplitude_one,
			R.drawable.amplitude_two, R.drawable.amplitude_three,
			R.drawable.amplitude_four };

	IImService remoteService;
	AudioRecorder chatManager;
	MessageStore messageStore;
	ActivityResultHelper activityResultHelper;
	LinearLayout recorderAmplitudeLayout;
	/**
	 * Registered for "SNS_IM_ACTION" in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver imReceiver = new ChatBroadcastReceiver(this);
	LoadingDialog avatarLoadingDialog;
	
	/**
	 * Receives what 10017 means, both after a text is sent and 500 ms after loadMessages.
	 */
	Handler handler = new ChatHandler(this);
	Handler portraitHandler = new MessageMenuHandler(this);

	/**
	 * Builds the smiley adapter on the first call only; later calls keep the existing adapter and
	 * the grid's binding.
	 */
	static void ensureSmileyAdapter(ChatActivity activity) {
		if (activity.smileyAdapter == null) {
			activity.smileyAdapter = new BurnImageAdapter(activity,
					SmileyManager.getInstance(activity).getSmileys());
			activity.smileyGridView.setAdapter(activity.smileyAdapter);
		}
	}

	static void hideSoftInput(ChatActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
	}

	/**
	 * Reads the input box and does nothing for an empty string, so a blank send changes no state
	 * and sends no message.
	 */
	static void sendTextMessage(ChatActivity activity) {
		String text = activity.inputEditText.getText().toString();
		boolean isEmpty = "".equals(text);
		try {
			if (!isEmpty) {
				// the jid has to carry the server suffix before sending
				String jidSuffix = AccountPrefs.getJidSuffix();
				// The indexOf check keeps the suffix from being appended twice on repeated sends;
				// the change stays on the field, so later sends and saves use the suffixed jid.
				if (activity.jid.indexOf(jidSuffix) == -1)
					activity.jid = activity.jid + jidSuffix;
				Message message = new Message(activity.jid);
				HashMap body = new HashMap();
				body.put("msgTxt", text);
				// Wraps the text as a JSON object, so "hi" becomes the body {"msgTxt":"hi"}.
				message.setBody("" + new JSONObject(body));
				boolean sent = ChatMessages.sendMessage(activity, message);
				// The chunkSize set below records the send result on the saved message: 256 when
				// sendMessage returned true, 16 when it returned false.
				TextMessage textMessage = new TextMessage(activity.jid, text);
				if (sent)
					textMessage.chunkSize = 256;
				else
					textMessage.chunkSize = 16;
				// The message is saved whether or not sending succeeded; the returned id keys the
				// new row in viewsByMessageId.
				long messageId = ChatMessages.saveMessage(activity, activity.jid, textMessage);
				textMessage.setMessageId(messageId);
				View messageView;
				// Own rows prefer the loaded avatar Drawable and otherwise use myAvatarResId, the
				// same choice loadMessages makes for own text rows.
				if (activity.myAvatarDrawable != null)
					messageView = ChatMessages.createMyTextView(activity, activity.myAvatarDrawable,
							textMessage, activity.longClickListener, activity.itemTouchListener);
				else
					messageView = ChatMessages.createMyTextView(activity, activity.myAvatarResId,
							textMessage, activity.longClickListener, activity.itemTouchListener);
				activity.addMessageView(messageView, messageId);
				// Clearing the box only happens after the row is added; an exception thrown
				// earlier leaves the typed text in place.
				activity.inputEditText.setText("");
				activity.handler.sendEmptyMessage(10017);
			}
		} catch (RemoteException exception) {
			exception.printStackTrace();
		} catch (IllegalStateException exception) {
			activity.app.rebindService();
			exception.printStackTrace();
		}
	}

	static void showSoftInput(ChatActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
		// Flag 2 is InputMethodManager.SHOW_FORCED, so the keyboard opens even when the user has
		// not touched the field.
		imm.showSoftInput(activity.inputEditText, 2);
	}

	/**
	 * Unlike setRecorderPressed, this also reveals recorderAmplitudeLayout; both give the button
	 * its pressed background and white label.
	 */
	static void showRecordingState(ChatActivity activity) {
		activity.recorderAmplitudeLayout.setVisibility(View.VISIBLE);
		activity.recorderButton.setBackgroundResource(R.drawable.im_chat_btn_voice_press);
		activity.recorderButtonText.setText("\u677e\u5f00 \u7ed3\u675f");
		activity.recorderButtonText.setTextColor(Color.parseColor("#FFFFFF"));
	}

	static void setRecorderPressed(ChatActivity activity) {
		activity.recorderButton.setBackgroundResource(R.drawable.im_chat_btn_voice_press);
		activity.recorderButtonText.setText("\u677e\u5f00 \u7ed3\u675f");
		activity.recorderButtonText.setTextColor(Color.parseColor("#FFFFFF"));
	}

	/**
	 * Hides both amplitude layouts and shows amplitudeProgress again, so the next recording starts
	 * with the progress bar until showAmplitude swaps them.
	 */
	static void showRecordingStopped(ChatActivity activity) {
		activity.recorderAmplitudeLayout.setVisibility(View.GONE);
		activity.amplitudeLayout.setVisibility(View.GONE);
		activity.amplitudeProgress.setVisibility(View.VISIBLE);
		activity.recorderButton.setBackgroundResource(R.drawable.im_chat_btn_voise);
		activity.recorderButtonText.setText("\u6309\u4f4f \u8bf4\u8bdd");
		activity.recorderButtonText.setTextColor(Color.parseColor("#000000"));
	}

	static void setRecorderReleased(ChatActivity activity) {
		activity.recorderButton.setBackgroundResource(R.drawable.im_chat_btn_voise);
		activity.recorderButtonText.setText("\u6309\u4f4f \u8bf4\u8bdd");
		activity.recorderButtonText.setTextColor(Color.parseColor("#000000"));
	}

	/**
	 * Stores the templates on the application and returns an unshown dialog whose list items are
	 * handled by TemplateItemClickListener; the caller must show it.
	 */
	static AlertDialog createTemplateDialog(ChatActivity activity, ArrayList templates) {
		((MaxApplication) activity.getApplication()).setMessageTemplates(templates);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		ListView templateListView = new ListView(activity);
		// A cache color hint of 0 is transparent, so the list keeps the dialog's background while
		// scrolling.
		templateListView.setCacheColorHint(0);
		templateListView.setAdapter(new ArrayAdapter(activity, R.layout.list_item_chat_template, templates));
		templateListView.setOnItemClickListener(new TemplateItemClickListener(activity));
		builder.setView(templateListView);
		return builder.create();
	}

	/**
	 * Ignores a null view, which is what loadMessages passes for a message type it does not
	 * render.
	 */
	private void addMessageView(View messageView, long messageId) {
		if (messageView != null)
			try {
				if (viewsByMessageId == null)
					viewsByMessageId = new HashMap();
				// A repeated message id replaces the map entry, but the earlier row stays in the
				// layout.
				viewsByMessageId.put(Long.valueOf(messageId), messageView);
				// Appends at the end with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT).
				messageLayout.addView(messageView, -1, -2);
			} catch (IndexOutOfBoundsException exception) {
				exception.printStackTrace();
			}
	}

	/**
	 * Only a running animation is stopped and swapped for the still image. Any failure, such as a
	 * parent without an VoiceMessage tag, is printed and swallowed.
	 */
	static void stopVoiceAnimation(ImageView imageView) {
		try {
			// Asking for the still image means a result other than -1 is both the resource to
			// restore and proof the tag was a known voice type.
			int resourceId = amplitudeResource(imageView, false);
			if (resourceId != -1) {
				// If the background is already the still image this cast fails, and the catch
				// below swallows it.
				AnimationDrawable background = (AnimationDrawable) imageView.getBackground();
				if (background.isRunning()) {
					background.stop();
					imageView.setBackgroundResource(resourceId);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Stops a voice message that is playing, and its animation.
	 */
	static void stopPlayback(ChatActivity activity) {
		// A player that exists but has finished is left alone, so the animation of a completed
		// clip is not stopped here.
		if (activity.player != null && activity.player.isPlaying()) {
			activity.player.stop();
			stopVoiceAnimation(activity.playingAnimView);
		}
	}

	/**
	 * The own account info has come back (portraitHandler, state 4): its avatar, when loaded, is
	 * used for the own rows from now on, else the default one.
	 */
	final void sendPendingImage() {
		if (app.getUserInfo() != null && app.getUserInfo().getAvatar() != null)
			myAvatarDrawable = app.getUserInfo().getAvatar();
		else
			useDefaultMyAvatar(this);
	}

	/**
	 * Gives the separate listener and handler classes a way to append rows through the private
	 * addMessageView.
	 */
	static void appendMessageView(ChatActivity activity, View messageView, long messageId) {
		activity.addMessageView(messageView, messageId);
	}

	/**
	 * Broadcasts flag 10006 with the jid; setPackage limits delivery to this application's own
	 * receivers.
	 */
	final void sendJidBroadcast(String jid) {
		Intent broadcastIntent = new Intent("SNS_IM_ACTION");
		broadcastIntent.putExtra("flag", 10006);
		broadcastIntent.putExtra("jid", jid);
		broadcastIntent.setPackage(getPackageName());
		sendBroadcast(broadcastIntent);
	}

	/**
	 * Swaps the progress bar for the live amplitude layout once recording has produced a level.
	 */
	static void showAmplitude(ChatActivity activity) {
		activity.amplitudeLayout.setVisibility(View.VISIBLE);
		activity.amplitudeProgress.setVisibility(View.GONE);
	}

	static void startVoiceAnimation(ImageView imageView) {
		try {
			// Resolves the animation resource for the row's voice message type; -1 leaves the view
			// untouched.
			int resourceId = amplitudeResource(imageView, true);
			if (resourceId != -1) {
				// Setting the resource gives a fresh AnimationDrawable; stopping it before start
				// makes playback begin from the first frame.
				imageView.setBackgroundResource(resourceId);
				AnimationDrawable background = (AnimationDrawable) imageView.getBackground();
				if (background.isRunning())
					background.stop();
				background.start();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Only friend rows contain frendPortraitImageView; own and system rows return null and are
	 * skipped.
	 */
	static void setFriendPortrait(ChatActivity activity, Drawable portrait) {
		for (int index = 0; index < activity.messageLayout.getChildCount(); index++) {
			ImageView portraitView = (ImageView) activity.messageLayout.getChildAt(index)
					.findViewById(R.id.frendPortraitImageView);
			if (portraitView != null)
				portraitView.setImageDrawable(portrait);
		}
	}

	/**
	 * Same broadcast shape as sendJidBroadcast but with flag 10005.
	 */
	static void sendChatLeaveBroadcast(ChatActivity activity, String jid) {
		Intent broadcastIntent = new Intent("SNS_IM_ACTION");
		broadcastIntent.putExtra("flag", 10005);
		broadcastIntent.putExtra("jid", jid);
		broadcastIntent.setPackage(activity.getPackageName());
		activity.sendBroadcast(broadcastIntent);
	}

	/**
	 * Returns the id it stores, so a caller can use it directly.
	 */
	static int useDefaultMyAvatar(ChatActivity activity) {
		activity.myAvatarResId = R.drawable.ic_default_human;
		return R.drawable.ic_default_human;
	}

	// animation resource while playing, still image otherwise; -1 for unknown message types
	private static int amplitudeResource(ImageView imageView, boolean playing) {
		// The image must sit in a LinearLayout tagged with a VoiceMessage; anything else throws,
		// and both callers catch it.
		LinearLayout containerLayout = (LinearLayout) imageView.getParent();
		VoiceMessage audioMessage = (VoiceMessage) containerLayout.getTag();
		int resourceId = -1;
		// Type 1013 selects the own-side resources and 1015 the friend-side ones, matching how
		// loadMessages builds voice rows.
		switch (audioMessage.getType()) {
		case 1013:
			resourceId = playing ? R.anim.chat_my_talkback_play_animation
					: R.drawable.chat_my_talkback_play;
			break;

		case 1015:
			resourceId = playing ? R.anim.chat_friend_talkback_play_animation
					: R.drawable.chat_friend_talkback_play;
			break;
		}
		return resourceId;
	}

	/**
	 * Builds one row per cached message, in list order, choosing a builder by source type and then
	 * by the message's own type; unmatched source types add nothing.
	 */
	void loadMessages(String jid) {
		// The cache is keyed by the same jid string; with no list, no rows are added, but 10017 is
		// still posted at the end.
		List messageList = (List) app.getMessageCache().get(jid);
		View messageView = null;
		Iterator i;
		if (messageList != null)
			for (i = messageList.iterator(); i.hasNext();) {
				BaseChatMessage chatMessage = (BaseChatMessage) i.next();
				// Source types: 1001 text, 1002 voice, 1003 BlinkMessage, 1005 ImageMessageInfo
				// shown as a gift, 1006 BurnImageMessage.
				switch (chatMessage.getSourceType()) {
				case 1001:
					TextMessage textMessage = (TextMessage) chatMessage;
					messageView = null;
					// Type 1013 builds an own row, 1015 a friend row and 1014 a system row with
					// textClickListener; any other type leaves messageView null.
					switch (textMessage.getType()) {
					case 1013:
						if (myAvatarDrawable != null)
							messageView = ChatMessages.createMyTextView(this, myAvatarDrawable,
									textMessage, longClickListener, itemTouchListener);
						else
							messageView = ChatMessages.createMyTextView(this, myAvatarResId,
									textMessage, longClickListener, itemTouchListener);
						break;

					case 1015: {
						if (otherAvatarDrawable != null)
							messageView = ChatMessages.createFriendTextView(this,
									otherAvatarDrawable, textMessage, longClickListener,
									bottomClickListener);
						else
							messageView = ChatMessages.createFriendTextView(this,
									otherAvatarResId, textMessage, longClickListener,
									bottomClickListener);
						break;
					}

					case 1014:
						messageView = ChatMessages.createSystemView(this, textMessage,
								textClickListener);
						break;
					}
					// A null view is skipped by addMessageView, so an unknown type only costs the
					// lookup.
					addMessageView(messageView, textMessage.getMessageId());
					break;

				case 1002:
					VoiceMessage audioMessage = (VoiceMessage) chatMessage;
					messageView = null;
					switch (audioMessage.getType()) {
					case 1013:
						if (myAvatarDrawable != null)
							messageView = ChatMessages.createMyVoiceView(this, myAvatarDrawable,
									audioMessage, messageClickListener, longClickListener);
						else
							messageView = ChatMessages.createMyVoiceView(this, myAvatarResId,
									audioMessage, messageClickListener, longClickListener);
						break;

					case 1015:
						if (otherAvatarDrawable != null)
							messageView = ChatMessages.createFriendVoiceView(this,
									otherAvatarDrawable, audioMessage, messageClickListener,
									longClickListener, bottomClickListener);
						else
							messageView = ChatMessages.createFriendVoiceView(this,
									otherAvatarResId, audioMessage, messageClickListener,
									longClickListener, bottomClickListener);
						break;
					}
					addMessageView(messageView, audioMessage.getMessageId());
					break;

				case 1003:
					BlinkMessage winkMessage = (BlinkMessage) chatMessage;
					messageView = null;
					switch (winkMessage.getType()) {
					case 1013:
						// Blink, gift and image builders receive both the resource id and the
						// Drawable and choose between them themselves.
						messageView = ChatMessages.createMyBlinkView(this, myAvatarResId,
								myAvatarDrawable, winkMessage, longClickListener, itemTouchListener);
						break;

					case 1015:
						messageView = ChatMessages.createFriendBlinkView(this, otherAvatarResId, otherAvatarDrawable,
										winkMessage, longClickListener, bottomClickListener);
						break;
					}
					addMessageView(messageView, winkMessage.getMessageId());
					break;

				case 1005:
					ImageMessageInfo giftMessage = (ImageMessageInfo) chatMessage;
					messageView = null;
					switch (giftMessage.getType()) {
					case 1013:
						messageView = ChatMessages.createMyGiftView(this, myAvatarResId,
								myAvatarDrawable, giftMessage, longClickListener);
						break;

					case 1015:
						messageView = ChatMessages.createFriendGiftView(this, otherAvatarResId,
								otherAvatarDrawable, giftMessage, longClickListener,
								bottomClickListener);
						break;
					}
					// Finds the gift's ImageView by using the message object itself as the tag,
					// and shows im_chat_default_gift both while loading and on error.
					ImageLoader.ImageListener imageListener = ImageLoader
							.getImageListener((ImageView) messageView.findViewWithTag(giftMessage),
									R.drawable.im_chat_default_gift, R.drawable.im_chat_default_gift);
					// Volley loads the original URL into that listener and shares its image cache
					// across the application.
					VolleyTool.getInstance(getApplicationContext()).getmImageLoader()
							.get(giftMessage.getOriginalUrl(), imageListener);
					addMessageView(messageView, giftMessage.getMessageId());
					break;

				case 1006:
					BurnImageMessage burnImageMessage = (BurnImageMessage) chatMessage;
					messageView = null;
					switch (burnImageMessage.getType()) {
					// Types 1013, 1016 and 1018 build own image rows; 1015, 1017 and 1019 build
					// friend rows, and all of them get burnClickListener.
					case 1013:
					case 1016:
					case 1018:
						messageView = ChatMessages.createMyImageView(this, myAvatarResId,
								myAvatarDrawable, burnImageMessage, longClickListener, burnClickListener);
						break;

					case 1015:
					case 1017:
					case 1019:
						messageView = ChatMessages.createFriendImageView(this, otherAvatarResId,
								otherAvatarDrawable, burnImageMessage, longClickListener,
								bottomClickListener, burnClickListener);
						break;
					}
					addMessageView(messageView, burnImageMessage.getMessageId());
					break;
				}
			}
 
		// Posted 500 ms later so the rows just added have been laid out when the handler acts.
		handler.sendEmptyMessageDelayed(10017, 500L);
	}

	/**
	 * The listener fields below are created in onCreate, each with this activity, and passed to
	 * the row builders.
	 */
	View.OnClickListener burnClickListener;
	AmplitudeListener messageListener;
	View.OnLongClickListener longClickListener;
	View.OnTouchListener presentTouchListener;
	View.OnTouchListener dialTouchListener;
	View.OnTouchListener sentenceTouchListener;
	View.OnTouchListener sendImageTouchListener;
	View.OnTouchListener sendBurnImageTouchListener;
	RecordListener chatEventListener;
	View.OnClickListener bottomClickListener;
	View.OnClickListener itemTouchListener;
	private View.OnClickListener clickListener;
	UserInfoListener chatListener;
	AdapterView.OnItemClickListener itemClickListener;
	View.OnClickListener editClickListener;
	View.OnClickListener messageClickListener;
	View.OnTouchListener recorderTouchListener;
	private TextWatcher textWatcher;

	View.OnClickListener textClickListener;
	Handler uiHandler = new CallResultHandler(this);

	Handler activityResultHandler = new ChatSendHandler(this);

	@Override
	public void finish() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		} catch (Exception exception) {
		}
		// Unread counts use the AccountIdEncoder.encode form of the jid, the same value onCreate
		// computes as phone.
		ChatMessages.clearUnreadCount(this, AccountIdEncoder.encode(jid));
		super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 16 and 17 only mark pendingResultFlag so that onRestart does not rebuild
		// the rows; RESULT_OK goes to activityResultHelper.
		if (resultCode == 16) {
			pendingResultFlag = 10001;
		} else if (resultCode == 17) {
			pendingResultFlag = 10001;
			// The returned image message id defaults to 0 when the extra is absent.
			long messageId = data.getLongExtra("img_msg_id", 0L);
			View imgOncliked = (View) viewsByMessageId.get(Long.valueOf(messageId));
			List messageList = (List) app.getMessageCache().get(jid);
			BaseChatMessage finalChatMessage = null;
			if (messageList != null) {
				// the last message with this id wins
				for (Iterator i = messageList.iterator(); i.hasNext();) {
					BaseChatMessage chatMessage = (BaseChatMessage) i.next();
					// Compares the public messageId field rather than getMessageId.
					if (messageId == chatMessage.messageId)
						finalChatMessage = chatMessage;
				}
			}
			if (finalChatMessage != null) {
				// The row is retagged with the cached message and its image is switched to the
				// burned picture.
				ImageView burnImageView = (ImageView) imgOncliked.findViewById(R.id.ImImgImageView);
				burnImageView.setTag(finalChatMessage);
				burnImageView.setImageResource(R.drawable.im_chat_burned);
			}
		} else if (resultCode == RESULT_OK) {
			// activityResultHelper is created at the end of onCreate and reports through
			// activityResultHandler.
			activityResultHelper.handleResult(requestCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 is FEATURE_NO_TITLE, which must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.max_im_chat);
		app = (MaxApplication) getApplication();
		// Registered before any broadcast can be sent from onResume; onDestroy unregisters it.
		LoginIMService.registerAppReceiver(this, imReceiver, new IntentFilter("SNS_IM_ACTION"));
		// The launching intent must carry a UserAvatarInfo under "ChatIntentObjcet". Without it,
		// the getJid call below throws.
		UserAvatarInfo chatIntent = (UserAvatarInfo) getIntent()
				.getSerializableExtra("ChatIntentObjcet");
		// getJid returns the raw jid; the stored field is the encoded form used as the cache key.
		jid = AccountIdEncoder.encodeAccountId(chatIntent.getJid());
		Resources resources = getResources();
		int resId = R.string.secretary_from_id;
		String secretaryPhone;
		secretaryPhone = resources.getString(resId);
		// The peer is the secretary when the jid equals the secretary_from_id string plus
		// AccountPrefs.domain; that check runs before any avatar from the intent is used.
		String _secretaryPhone = secretaryPhone + AccountPrefs.domain;
		String jidphone = chatIntent.getJid();
		if (_secretaryPhone.equals(jidphone)) {
			otherAvatarResId = R.drawable.secretary;
		} else if (chatIntent.getAvatar() != null) {
			otherAvatarDrawable = chatIntent.getAvatar();
		} else if (chatIntent.getAvatarResId() != 0) {
			otherAvatarResId = chatIntent.getAvatarResId();
		} else {
			otherAvatarResId = R.drawable.ic_default_human;
		}

		// Own avatar: a loaded Drawable when the user info has one; a fetch when the user info is
		// missing; otherwise the default portrait.
		if (app.getUserInfo() != null && app.getUserInfo().getAvatar() != null) {
			myAvatarDrawable = app.getUserInfo().getAvatar();
		} else if (app.getUserInfo() == null) {
			String phoneNumberWithDomain = AccountPrefs.getAccountKey();
			// With account key "X", the task is asked for "account:X" and reports back to
			// portraitHandler.
			String key = "account:" + phoneNumberWithDomain;
			AccountInfoTask task = new AccountInfoTask(portraitHandler, key);//异步取真正的头像
			new Thread(task).start();
			accountInfoState = 4;
		} else {
			myAvatarResId = R.drawable.ic_default_human;
		}

		// only one chat screen may be open at a time
		currentChatActivity = (ChatActivity) app.getCurrentChat();

		// Finishing the previous instance first means its onDestroy sees that the current chat is
		// no longer itself and leaves this one registered.
		if (currentChatActivity != null) {
			currentChatActivity.finish();
		}
		app.setCurrentChat(this);

		remoteServiceHolder = app.getRemoteServiceHolder();
		try {
			// A missing holder or a failed lookup leaves remoteService null; both exceptions are
			// printed and startup continues.
			remoteService = remoteServiceHolder == null ? null : remoteServiceHolder
					.getRemoteService(false);
		} catch (RemoteException exception) {
			exception.printStackTrace();
		} catch (NullPointerException exception) {
			exception.printStackTrace();
		}
		titleText = (TextView) findViewById(R.id.max_im_title_name);
		chatScrollView = (ScrollView) findViewById(R.id.chatScrollView);
		amplitudeImageView = (ImageView) findViewById(R.id.amplitudeImageView);
		recorderButton = (LinearLayout) findViewById(R.id.recorderButton);
		chatMessageLayout = (LinearLayout) findViewById(R.id.chatMessageLayout);
		messageLayout = (LinearLayout) findViewById(R.id.messageLayout);
		amplitudeProgress = (ProgressBar) findViewById(R.id.amplitudeProgress);
		amplitudeLayout = (LinearLayout) findViewById(R.id.amplitudeLayout);
		marginBottomView = (ImageView) findViewById(R.id.chatMessageLayoutMarginBottom);
		sendButton = (ImageButton) findViewById(R.id.chatSendButton);
		backButton = (ImageButton) findViewById(R.id.im_chat_btn_goback_text);
		inputEditText = (EditText) findViewById(R.id.chatEditText);
		smileyGridView = (GridView) findViewById(R.id.smileyGridView);
		smileyLayout = (LinearLayout) findViewById(R.id.smileyLayout);
		chatTextLayout = (RelativeLayout) findViewById(R.id.chatTextLayout);
		chatVoiceLayout = (RelativeLayout) findViewById(R.id.chatVoiseLayout);
		smileyButton = (ImageView) findViewById(R.id.smileyButton);
		moreButton = (ImageView) findViewById(R.id.im_chat_morebtn);
		oftenSentenceLayout = (LinearLayout) findViewById(R.id.oftenSentenceButton);
		recorderButtonText = (TextView) findViewById(R.id.recorderButtonTextView);
		presentButton = (LinearLayout) findViewById(R.id.presentButton);
		dialButton = (LinearLayout) findViewById(R.id.dialButton);
		sendingImgButton = (LinearLayout) findViewById(R.id.im_chat_sendingimg);
		sendBurnableImgButton = (LinearLayout) findViewById(R.id.im_chat_sendburnableimg);
		recorderAmplitudeLayout = (LinearLayout) findViewById(R.id.recorderAmplitudeLayout);
		bottomMenu = (RelativeLayout)findViewById(R.id.im_chat_bottom_menu);
		bottomMenuTabel = (TableLayout)findViewById(R.id.im_chat_bottommenu_menugroup);
		// Four wink frames of 450 ms each, looping because one-shot is off.
		winkAnimation = new AnimationDrawable();
		winkAnimation.addFrame(getResources().getDrawable(R.drawable.wink_anim1), 450);
		winkAnimation.addFrame(getResources().getDrawable(R.drawable.wink_anim2), 450);
		winkAnimation.addFrame(getResources().getDrawable(R.drawable.wink_anim3), 450);
		winkAnimation.addFrame(getResources().getDrawable(R.drawable.wink_anim4), 450);
		winkAnimation.setOneShot(false);
		
		clickListener = new ChatButtonClickListener(this);
		sendButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);

		presentTouchListener = new GiftTouchListener(this);
		dialTouchListener = new DialTouchListener(this);
		burnClickListener = new ImageClickListener(this);
		longClickListener = new MessageLongClickListener(this);
		itemTouchListener = new MessageClickListener(this);
		bottomClickListener = new ProfileClickListener(this);
		textClickListener = new CallStartListener(this);
		recorderTouchListener = new RecordTouchListener(this);
		recorderButton.setOnTouchListener(recorderTouchListener);
		// AudioRecorder is a shared instance, so every new chat screen replaces its amplitude and
		// record listeners with its own.
		chatManager = AudioRecorder.getInstance();
		chatEventListener = new ChatRecordCallback(this);
		messageListener = new VolumeLevelListener(this); 
		chatManager.setAmplitudeListener(messageListener);
		chatManager.setRecordListener(chatEventListener);

		messageClickListener = new VoicePlayListener(this);
		editClickListener = new HidePanelsClickListener(this);
		inputEditText.setOnClickListener(editClickListener);
		itemClickListener = new SmileyItemClickListener(this);
		smileyGridView.setOnItemClickListener(itemClickListener);
		textWatcher = new ChatInputWatcher(this);
		inputEditText.addTextChangedListener(textWatcher);
		smileyButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		findViewById(R.id.im_chat_title_gobackview).setOnClickListener(clickListener);
		sentenceTouchListener = new SentenceTouchListener(this);
		oftenSentenceLayout.setOnTouchListener(sentenceTouchListener);
		sendImageTouchListener = new SendPicTouchListener(this);
		presentButton.setOnTouchListener(presentTouchListener);
		dialButton.setOnTouchListener(dialTouchListener);
		sendingImgButton.setOnTouchListener(sendImageTouchListener);
		sendBurnImageTouchListener = new SendBurnImageTouchListener(this);
		sendBurnableImgButton.setOnTouchListener(sendBurnImageTouchListener);
		
		// This encoded form of the jid is also what finish uses for the unread count.
		String phone = AccountIdEncoder.encode(jid);
		
		String conntDes = NetworkUtil.isWifi() ? getResources().getString(
				R.string.im_wifi_chat_system) : getResources().getString(
				R.string.im_chat_system);
		String chatstarttxt = conntDes.replace(getResources().getString(R.string.im_chat_system_replace), phone);
		titleText.setText(chatIntent.getName());
		// Rows are built before the MessageStore, ChatLoader and ActivityResultHelper are created.
		loadMessages(jid);
		messageStore = new MessageStore(this);
		chatListener = new UserInfoCallback(this);
		// Loads data for this jid and reports to chatListener.
		ChatLoader chatloader = new ChatLoader(this, jid, chatListener);
		chatloader.load();
		
		activityResultHelper = new ActivityResultHelper(this, activityResultHandler);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one handled by onOptionsItemSelected, which deletes the conversation.
		menu.add(0, 1, 0, "清除聊天记录");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in onCreate.
		super.onDestroy();

		if (imReceiver != null)
			unregisterReceiver(imReceiver);
		// A newer chat screen may already have replaced this one in onCreate, so only clear the
		// entry if it is still this instance.
		if (app.getCurrentChat() == this)
			app.setCurrentChat(null);
		// Calling finish again clears the unread count for this jid once more.
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			try {
				// Deletes the stored conversation, then clears the row index, the visible rows and
				// the cached list for this jid; any exception is printed and the menu call still
				// completes.
				ChatMessages.deleteConversation(this, jid);
				viewsByMessageId.clear();
				messageLayout.removeAllViews();
				HashMap messageMap = app.getMessageCache();
				List messageList = (List) messageMap.get(jid);
				// Clears the cached list object itself, so every holder of that list sees it
				// empty, then puts it back under the same key.
				messageList.clear();
				messageMap.put(jid, messageList);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			break;
		};
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rows are rebuilt from the cache on each restart unless a result code 16 or 17 set the
		// flag.
		if (pendingResultFlag != 10001) {
			messageLayout.removeAllViews();
			loadMessages(jid);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserAvatarInfo chatIntent = (UserAvatarInfo) getIntent()
				.getSerializableExtra("ChatIntentObjcet");
		// Resets jid from the intent, dropping any suffix sendTextMessage added, and then
		// broadcasts it with flag 10006.
		jid = AccountIdEncoder.encodeAccountId(chatIntent.getJid());
		sendJidBroadcast(jid);
	}

}

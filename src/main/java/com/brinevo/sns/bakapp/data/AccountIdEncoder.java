package com.brinevo.sns.bakapp.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.im.UserAvatarInfo;
import com.brinevo.sns.bakapp.im.message.MessageStore;
import com.brinevo.sns.bakapp.im.message.RecentContact;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.sns.RecentContactActivity;

import alvoVan.max.project.im.message.NoticeMessage;
import alvoVan.max.project.im.service.aidl.IContactList;
import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 账号与jid的转换、版本号、状态栏通知
 */
public final class AccountIdEncoder {

	/**
	 * jid转成账号id（去掉@服务器和/资源），已是账号id的原样返回
	 */
	public static String encode(String jid) {
		if (jid == null) {
			return null;
		}
		int i = jid.indexOf('@');
		if (i >= 0) {
			jid = jid.substring(0, i);
		}
		i = jid.indexOf('/');
		return i >= 0 ? jid.substring(0, i) : jid;
	}

	/**
	 * 账号id或jid转成聊天用的jid（账号id@服务器）
	 */
	public static String encodeAccountId(String account) {
		if (account == null) {
			return null;
		}
		return encode(account) + AccountPrefs.jidSuffix;
	}

	/**
	 * 自己的账号id
	 */
	public static String getAccountId() {
		return AccountPrefs.getAccountId();
	}

	/**
	 * 当前时间，消息记录的时间格式
	 */
	public static String getSelfId() {
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date());
	}

	/**
	 * 版本号转成整数，无法识别时为0
	 */
	public static int parseVersion(String version) {
		if (version == null) {
			return 0;
		}
		String digits = version.replaceAll("[^0-9]", "");
		try {
			return digits.length() == 0 ? 0 : Integer.parseInt(digits);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 最近联系人中记录的昵称，没有时为账号id
	 */
	public static String getDisplayName(MessageStore store, String jid) {
		RecentContact contact = findContact(store, jid);
		return contact != null && contact.getNickname() != null ? contact.getNickname() : encode(jid);
	}

	/**
	 * 最近联系人中记录的头像地址，没有时为null
	 */
	public static String getAvatarUrl(MessageStore store, String jid) {
		RecentContact contact = findContact(store, jid);
		return contact != null ? contact.getFriendIcon() : null;
	}

	private static RecentContact findContact(MessageStore store, String jid) {
		List contacts = store.getRecentContacts();
		if (contacts != null) {
			for (Object o : contacts) {
				RecentContact contact = (RecentContact) o;
				if (encode(contact.getJid()).equals(encode(jid))) {
					return contact;
				}
			}
		}
		return null;
	}

	/**
	 * 花名册中联系人的名字：花名册只记账号，取账号id
	 */
	public static String getContactName(IContactList roster, String jid) {
		return encode(jid);
	}

	/**
	 * 花名册中联系人的用户类型：花名册不记，返回null，由调用者向服务器获取
	 */
	public static String getContactUserType(IContactList roster, String jid) {
		return null;
	}

	/**
	 * 聊天消息通知：点击由消息中心打开与jid的聊天，id为jid.hashCode()
	 */
	public static void showMessageNotification(Context context, String jid, String text, Uri uri, String name,
			String userType) {
		UserAvatarInfo chat = new UserAvatarInfo();
		chat.setAccount(jid);
		chat.setName(name);
		chat.setDefaultAvatar();
		Intent intent = new Intent(context, RecentContactActivity.class);
		intent.putExtra("is_from_notification", true);
		intent.putExtra("ChatIntentObjcet", chat);
		notify(context, jid.hashCode(), name, text, intent);
	}

	/**
	 * 系统通知：点击打开消息中心，id为tag.hashCode()
	 */
	public static void showNotification(Context context, String tag, String text, NoticeMessage notice, String title) {
		Intent intent = new Intent(context, RecentContactActivity.class);
		intent.putExtra("is_from_notification", true);
		intent.putExtra("pushpacket_item", notice);
		notify(context, tag.hashCode(), title, text, intent);
	}

	/** 清空消息中心在内存中的会话缓存 */
	public static void clearMessageCache(Context context) {
		alvoVan.max.project.im.MaxApplication.getInstance().getMessageCache().clear();
	}

	/**
	 * 取消状态栏通知
	 */
	public static void cancelNotification(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	static void notify(Context context, int id, String title, String text, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon)
				.setTicker(text).setContentTitle(title).setContentText(text).setContentIntent(pi)
				.setAutoCancel(true).getNotification();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}

	public static void showToast(Context context, String text) {
		new ToastMessage(context, text);
	}
}

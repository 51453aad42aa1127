/*
 * Receives replies for HBMain's start-up requests, keyed by message.what: 4096 is the login query,
 * 8672 the banner list, 8704 unread notices and 8752 gift amounts, while 3 closes the activity. A
 * successful login stores the token and user info, prefetches the icon and banner images, and then
 * starts the unread-notice request. The 8704 reply records the newest dateline, broadcasts and
 * shows a notification when notices exist, and starts the notice service if it is not running.
 * Banner and gift results are stored through the image cache and shared preferences.
 */
package com.brinevo.sns.bakapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.account.SnsUserLoginApp;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.tools.ImagePrefetcher;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.NoticeMessage;
import alvoVan.max.request.BannerListTask;
import alvoVan.max.request.GiftInfoTask;
import alvoVan.max.request.LoginTask;
import alvoVan.max.request.UnreadNoticeTask;
import alvoVan.max.request.api.data.BannerItem;
import alvoVan.max.request.api.data.GiftAmountInfo;
import alvoVan.max.request.api.data.ImageCacheManager;

import java.util.List;

final class ServerMessageHandler extends Handler
{
	final HBMain activity;

	ServerMessageHandler(HBMain main)
	{
		activity = main;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;

		case 3:
			activity.finish();
			break;

		case 4096:
			LoginTask logintask = (LoginTask) message.obj;
			// On failure only a log line is written, and no unread-notice request is started.
			if (logintask.isSuccess())
			{
				MaxApplication.getInstance().token = logintask.getToken();
				Handler _handler = activity.serverHandler;
				SnsUserLoginApp.saveUserInfo(logintask);
				// The application keeps this login task for later use.
				activity.app.setLoginTask(logintask);
				AppLog.infoTagged("success", (new StringBuilder()).append(
						System.currentTimeMillis() - activity.startTime)
						.toString());
				ImagePrefetcher imgLoader = new ImagePrefetcher(activity);
				imgLoader.load(logintask.getIconUrl());

				ImageCacheManager.getInstance(activity.getApplicationContext())
				.cacheImage(logintask.getBannerUrl());

				// notices of the last two days when no dateline is stored yet
				long l = System.currentTimeMillis() / 1000L - 172800L;

				(new Thread(new UnreadNoticeTask(
						activity.serverHandler,
						activity.getSharedPreferences("unread_notice", 0)
								.getString("dateline", Long.toString(l)))))
						.start();
			} else
			{
				AppLog.infoTagged(
						"Query Server Info",
						(new StringBuilder())
								.append("-------> fail ")
								.append(logintask.getDescription(logintask
										.getErrorCode())).toString());
			}
			break;
		case 8672:
			BannerListTask adtask = (BannerListTask) message.obj;
			// Banners are cached only when the request succeeded, the list is non-empty, and the
			// first banner's url is not the fixed default value.
			if ((adtask.isSuccess())&&adtask.getBanners()!=null&&adtask.getBanners().size()>0&&!"file://default.jpg".equals(((BannerItem) adtask.getBanners().get(0)).url)) {
				ImageCacheManager.getInstance(activity.getApplicationContext())
				.cacheBanners(adtask.getBanners());
			}
			break;

		case 8704://轮询下载系统短消息(返回系统消息)
			UnreadNoticeTask unreadnoticetask = (UnreadNoticeTask) message.obj;
			List list =  unreadnoticetask.messages;

			// Only new notices update the stored dateline and the has_unread flag, so the next
			// request resumes after them.
			if(list.size() > 0)
			{
				android.content.SharedPreferences.Editor editor = activity.getSharedPreferences("unread_notice", 0).edit();
				editor.putString("dateline", unreadnoticetask.getDateline());
				editor.putBoolean("has_unread", true);
				editor.commit();
				Intent _intent = new Intent("com.qiaoyu.broadcast.NEWSYSNOTICE");
				activity.sendBroadcast(_intent);
				NoticeMessage noticemessage = NoticeMessage.fromList(list);
				if(noticemessage != null)
				{
					// Broadcast-type notices show their broadcast text, and all others show their
					// title.
					String s = "msg_type_broadcastnotice".equals(noticemessage.getType()) ? noticemessage.getBroadcastText() : noticemessage.getTitle();
					AccountIdEncoder.showNotification(activity.getApplicationContext(), "qiaoyu_sys_notice", s, noticemessage, "系统通知");
				}

			}
			// Runs for every 8704 reply, even an empty one. setPackage limits the intent to this
			// app's own service.
			if(!SnsUserLoginApp.isNoticeServiceRunning(activity))
			{
				Intent intent = new Intent("qiaoyu.max.service.systemnotice.get");
				intent.setPackage(activity.getPackageName());
				activity.startService(intent);
			}
			break;
		case 8752:
			GiftInfoTask giftinfotask = (GiftInfoTask)message.obj;
			if (giftinfotask.isSuccess()) {
				// A successful reply with no gift info leaves the stored values unchanged.
				if(giftinfotask.getGiftInfo() != null){
					GiftAmountInfo giftamountinfo = giftinfotask.getGiftInfo();
					SharedPreferences sharedpreferences = activity.getSharedPreferences("gift_amount_info",0);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("signupcash", giftamountinfo.signupCash);
					editor.putString("signupcoin", giftamountinfo.signupCoin);
					editor.putString("signupbean", giftamountinfo.signupBean);
					editor.putString("fullfillcash", giftamountinfo.fullfillCash);
					editor.putString("fullfillcoin", giftamountinfo.fullfillCoin);
					editor.putString("fullfillbean", giftamountinfo.fullfillBean);
					editor.putString("phonecash", giftamountinfo.phoneCash);
					editor.putString("phonecoin", giftamountinfo.phoneCoin);
					editor.putString("phonebean", giftamountinfo.phoneBean);
					editor.putString("mailcash", giftamountinfo.mailCash);
					editor.putString("mailcoin", giftamountinfo.mailCoin);
					editor.putString("mailbean", giftamountinfo.mailBean);
					editor.putString("sharebean", giftamountinfo.shareBean);
					editor.commit();
				}
			}else {
				AppLog.info("获取赠送金信息失败");
			}

			break;
		}
		super.handleMessage(message);
	}
}

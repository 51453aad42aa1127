/*
 * Handles message code 8704, which carries an UnreadNoticeTask. When the task holds at least one
 * notice, its dateline and a has_unread flag are stored in the unread_notice preferences and
 * NEWSYSNOTICE is broadcast.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import alvoVan.max.request.UnreadNoticeTask;

final class UnreadNoticeHandler extends Handler
{
	/**
	 * 完成页面
	 */
	final MeFullfillSuccessActivity activity;

	/**
	 * @param activity
	 *            完成页面
	 */
	UnreadNoticeHandler(MeFullfillSuccessActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 8704:
			// 有未读系统通知
			UnreadNoticeTask ns = (UnreadNoticeTask) msg.obj;
			if (ns.notices.size() > 0)
			{
				SharedPreferences sp = activity.getSharedPreferences(
						"unread_notice", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("dateline", ns.getDateline());
				editor.putBoolean("has_unread", true);
				// commit writes synchronously, so the flag is saved before the broadcast goes out
				// and any receiver that reads the preferences sees it.
				editor.commit();
				activity.sendBroadcast(new Intent(
						"com.qiaoyu.broadcast.NEWSYSNOTICE"));
			}
			break;
		}
	}
}

/*
 * Keeps the recent-conversation list in step with profile-change broadcasts. On the icon-update
 * action it builds a jid from the friendid extra and finds the first matching RecentContact in the
 * activity's adapter. It stores the new icon and nickname on that contact and asks the adapter to
 * redraw. ContactListAdapter.bindView uses these values for rows with no entry in the
 * application's contact map.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevo.sns.bakapp.im.message.RecentContact;

import java.util.Iterator;

/**
 * 通信好友广播
 */
final class FriendIconReceiver extends BroadcastReceiver
{
	final RecentContactActivity activity;
	
	private FriendIconReceiver(RecentContactActivity recentcontactactivity)
    {
        activity = recentcontactactivity;
    }

	// 供外部类创建实例
	FriendIconReceiver(RecentContactActivity recentcontactactivity, byte b)
    {
        this(recentcontactactivity);
    }

	/**
	 * 更新通信好友通信信息
	 */
    public final void onReceive(Context context, Intent intent)
    {
        if("com.qiaoyu.broadcast.UPDATEICON".equals(intent.getAction()))
        {
            String s = intent.getStringExtra("friendid");
            String s1 = intent.getStringExtra("friendicon");
            String s2 = intent.getStringExtra("friendnick");
            // The id gets a fixed domain suffix to match the jid form stored in RecentContact.
            // Missing extras become empty strings, and bindView treats an empty icon or nickname
            // as absent.
            if(s == null)
                s = "";
            else
                s = s + "@im.chat.example";
            if(s1 == null)
                s1 = "";
            if(s2 == null)
                s2 = "";
            if(activity.recentTalkAdapter == null || activity.recentTalkAdapter.getContacts() == null || activity.recentTalkAdapter.getContacts().size() == 0)
                return;
            for(Iterator iterator = activity.recentTalkAdapter.getContacts().iterator(); iterator.hasNext();)
            {
            	RecentContact item = (RecentContact)iterator.next();
                if(s.equals(item.getJid()))
                {
                    item.setFriendIcon(s1);
                    item.setNickname(s2);
                    break;
                }
            }

            activity.recentTalkAdapter.notifyDataSetChanged();
        }
    }
}

package com.brinevo.sns.bakapp.im;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;

import alvoVan.max.api.request.AccountInfoTask;

/**
 * 在后台取聊天对象的资料（头像、昵称），取回后交给 UserInfoListener；失败时不回调
 */
final class ChatLoader extends Handler
{
	private final ChatActivity activity;
	private final String jid;
	private final UserInfoListener listener;

	ChatLoader(ChatActivity activity, String jid, UserInfoListener listener)
	{
		this.activity = activity;
		this.jid = jid;
		this.listener = listener;
	}

	final void load()
	{
		new Thread(new AccountInfoTask(this, "accountid:" + AccountIdEncoder.encode(jid))).start();
	}

	@Override
	public final void handleMessage(Message msg)
	{
		AccountInfoTask task = (AccountInfoTask) msg.obj;
		if (task.isSuccess() && !activity.isFinishing())
			listener.onUserInfo(task.getUserInfo());
	}
}

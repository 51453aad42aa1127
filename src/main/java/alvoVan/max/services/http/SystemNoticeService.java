package alvoVan.max.services.http;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.im.message.MessageStore;

import alvoVan.max.project.im.message.NoticeMessage;
import alvoVan.max.request.UnreadNoticeTask;

/**
 * 系统通知服务：定时取新的系统通知存入消息中心，有新通知时广播 NEWSYSNOTICE 并在状态栏提示
 */
public class SystemNoticeService extends Service
{
	// 轮询间隔
	static final long INTERVAL = 300000L;

	final Handler handler = new NoticeHandler();
	final Runnable fetchTask = new FetchTask();

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		handler.removeCallbacks(fetchTask);
		handler.post(fetchTask);
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		handler.removeCallbacks(fetchTask);
		super.onDestroy();
	}

	/**
	 * 取消息中心里最新一条通知之后的通知，没有通知时取两天内的
	 */
	final void fetchNotices()
	{
		long dateline = System.currentTimeMillis() / 1000L - 172800L;
		Cursor cursor = new MessageStore(this).rawQuery2("SELECT max(time) FROM msg_sys_notice");
		if (cursor != null)
		{
			if (cursor.moveToFirst() && cursor.getString(0) != null)
				dateline = Long.parseLong(cursor.getString(0)) / 1000L;
			cursor.close();
		}
		new Thread(new UnreadNoticeTask(handler, Long.toString(dateline))).start();
	}

	final void saveNotices(UnreadNoticeTask task)
	{
		if (task.isSuccess() && task.notices.size() > 0)
		{
			MessageStore store = new MessageStore(this);
			for (NoticeMessage notice : task.notices)
			{
				ContentValues values = new ContentValues();
				values.put("content", notice.getContent());
				values.put("title", notice.getTitle());
				values.put("time", Long.toString(notice.getTime().getTime()));
				values.put("type", notice.getType());
				values.put("link", notice.getLink());
				store.insertNotice(values);
			}
			SharedPreferences.Editor editor = getSharedPreferences("unread_notice", 0).edit();
			editor.putString("dateline", task.getDateline());
			editor.putBoolean("has_unread", true);
			editor.commit();
			sendBroadcast(new Intent("com.qiaoyu.broadcast.NEWSYSNOTICE"));
			NoticeMessage notice = NoticeMessage.fromList(task.notices);
			AccountIdEncoder.showNotification(getApplicationContext(), "qiaoyu_sys_notice", notice.getText(), notice, "系统通知");
		}
		handler.postDelayed(fetchTask, INTERVAL);
	}

	final class FetchTask implements Runnable
	{
		@Override
		public void run()
		{
			fetchNotices();
		}
	}

	final class NoticeHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 8704)
				saveNotices((UnreadNoticeTask) msg.obj);
		}
	}
}

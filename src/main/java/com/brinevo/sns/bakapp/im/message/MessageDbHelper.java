/*
 * Opens the SQLite database that holds recent conversations and system notices, creating both
 * tables on first use. The per-contact message tables are not created here; they are created on
 * demand by the store that uses this helper.
 */
package com.brinevo.sns.bakapp.im.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import alvoVan.max.project.im.MaxApplication;

public final class MessageDbHelper extends SQLiteOpenHelper {
	private static final int VERSION = 5;
	private static final String DATABASE_NAME = "MessageCenter.db";

	public MessageDbHelper() {
		super(MaxApplication.getAppContext(), DATABASE_NAME, null, VERSION);
	}

	private MessageDbHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	/**
	 * The marker argument is ignored and only selects this public overload, which chains through
	 * the char overload to the private two-argument constructor.
	 */
	public MessageDbHelper(Context context, String name, byte marker) {
		this(context, name, '\0');
	}

	private MessageDbHelper(Context context, String name, char marker) {
		this(context, name);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// f_jid is unique, so inserting a second row for the same contact fails, and callers look
		// for an existing row first.
		String sql = "create table recent_contact_table(r_id Integer primary key autoincrement,"
				+ "f_jid varchar(50),"
				+ "r_m_time varchar(50),"
				+ "r_m_unread_num varchar(5),"
				+ "r_m_friend_icon varchar(500),"
				+ "r_m_friend_nickname varchar(50),"
				+ "constraint uk_u_name unique(f_jid))";
		db.execSQL(sql);

		// 创建提醒详情
		sql = "create table msg_sys_notice(_id Integer primary key autoincrement,time varchar(30),content varchar(1024)"
				+ ",title varchar(1024),type varchar(30),link varchar(500))";
		db.execSQL(sql);
	}

	// 每次成功打开数据库后首先被执行
	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}

/*
 * Reads and writes chat data through the helper's database. That covers a recent-conversation
 * table keyed by contact id, a notice table, and one message table per contact named "message_"
 * plus the encoded contact id. Most methods open the database, do their work and close it in
 * finally, catching and printing exceptions. Failures therefore surface only as null, -1, false or
 * an empty result. deleteMessage keeps the contact's recent row in step with the newest message
 * still stored.
 */
package com.brinevo.sns.bakapp.im.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.im.BaseChatMessage;
import com.brinevo.sns.bakapp.im.ChatMessages;

import alvoVan.max.project.im.message.NoticeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class MessageStore {
	private MessageDbHelper helper;
	/**
	 * Assigned from the helper on entry by several methods and closed when they finish, so it
	 * carries nothing from one call to the next.
	 */
	private SQLiteDatabase database;

	public MessageStore(Context context) {
		this.helper = new MessageDbHelper(context, "MessageCenter.db", (byte) 0);
	}

	/**
	 * Binds the five notice fields positionally, and a key absent from the values binds null.
	 * Failures are swallowed and 0 is returned either way, so the result never carries the new row
	 * id.
	 */
	public final long insertNotice(ContentValues noticeValue) {
		try {
			database = this.helper.getWritableDatabase();
			String sql = "INSERT INTO msg_sys_notice(content,title,time,type,link) VALUES (?, ?, ?, ?, ?)";
			database.execSQL(sql, new Object[] {
					noticeValue.getAsString("content"),
					noticeValue.getAsString("title"),
					noticeValue.getAsString("time"),
					noticeValue.getAsString("type"),
					noticeValue.getAsString("link") });
		} catch (Exception localException) {
		} finally {
			if (this.database != null) {
				this.database.close();
			}
		}
		return 0;
	}

	public final long insertMessage(String from_user_jid, int m_type, String m_body, String m_time, int m_state) {
        long id = -1;
        // Each contact's messages live in their own table named from the encoded id, so every
        // method must encode the same id the same way to reach it.
        String table_name = "message_" + AccountIdEncoder.encode(from_user_jid);
        // The placeholder is replaced by the table name below; "if not exists" lets a contact's
        // first message create the table and later ones reuse it.
        String sql = "create table if not exists ******** (m_id Integer primary key autoincrement,m_type varchar(50),m_body varchar(2048),m_time varchar(50),m_state Integer)";
        sql = sql.replace("********", table_name);
        try {
            this.database = this.helper.getWritableDatabase();
            this.database.execSQL(sql);
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("m_type", m_type);
            localContentValues.put("m_time", m_time);
            localContentValues.put("m_body", m_body);
            localContentValues.put("m_state", m_state);
            // insert yields the new m_id or -1; id also stays -1 if opening the database or
            // creating the table throws.
            id = this.database.insert(table_name, null, localContentValues);
		} catch (Exception e) {
            e.printStackTrace();
		} finally {
            if (this.database != null) {
                this.database.close();
            }
        }
        return id;
	}

	public final void deleteRecentContact(String jid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.execSQL("delete from recent_contact_table where f_jid = ?", new Object[] { jid });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Deletes one message, then reads the newest remaining m_time in that table (compared as text)
	 * so the conversation list can be refreshed.
	 */
	public final void deleteMessage(String friendJid, long mId) {
		String time = null;
		Cursor c = null;
		String aes_jid = AccountIdEncoder.encode(friendJid);
		String table_name = "message_" + aes_jid;
		try {
			this.database = helper.getWritableDatabase();
			this.database.execSQL("delete from " + table_name + " where m_id = " + mId);
			c = this.database.rawQuery("select * from " + table_name
					+ " order by m_time desc", null);
			if (c.moveToFirst())
				time = c.getString(c.getColumnIndex("m_time"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭
			if (c != null)
				c.close();
			if (this.database != null)
				this.database.close();
		}
		// Runs after the database is closed because both callees open their own handle. With a
		// message left, the recent row takes its time and keeps its unread count (isChatActive is
		// true); with none left, the recent row is removed. Both receive the encoded id, not
		// friendJid.
		try {
			if (time != null) {
				saveRecentContact(aes_jid, time, true);
			} else {
				deleteRecentContact(aes_jid);
			}
		} catch (Exception se) {
			se.printStackTrace();
		}
	}

	public final void updateMessageState(String friendJid, long mId, int state) {
		String aes_jid = AccountIdEncoder.encode(friendJid);
		String table_name = "message_" + aes_jid;
		String m_sql = "update " + table_name + " set m_state = " + state + " where m_id=" + mId;
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.execSQL(m_sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Sets m_type to the given value and overwrites the message body with a fixed JSON string.
	 */
	public final void updateMessageType(String friendJid, long mId, int state) {
		String aes_jid = AccountIdEncoder.encode(friendJid);
		String table_name = "message_" + aes_jid;
		String m_sql = "update " + table_name
				+ " set m_type = "
				+ state
				+ ", m_body = '{\"msgImg\":\"burn them all! hahaha\"}' where m_id = "
				+ mId;
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.execSQL(m_sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	public final void updateRecentContactInfo(String friendJid, String friendIcon, String friendNickName) {
		SQLiteDatabase db_recent = helper.getWritableDatabase();
		try {
			String r_sql = "update recent_contact_table set r_m_friend_icon = ?, r_m_friend_nickname = ? where f_jid = ?";
			db_recent.execSQL(r_sql, new Object[] { friendIcon, friendNickName, friendJid });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭
			if (db_recent != null)
				db_recent.close();
		}
	}

	/**
	 * Inserts the contact's recent row or updates it. When isChatActive is false the unread count
	 * rises by one; when true only the time changes.
	 */
	public final void saveRecentContact(String jid, String m_time, boolean isChatActive) {
		
		String[] columns = { "f_jid", "r_m_unread_num" };
		String[] selectionArgs = { jid };
		try {
			this.database = this.helper.getWritableDatabase();
			
			Cursor cursor = this.database.query(false, "recent_contact_table", columns, "f_jid = ?", selectionArgs, null, null, null, null);
			// 查询之前是否存储过recent_contact记录，没有则新存储，有则更新时间和未读数
			if ((cursor == null) || (cursor.getCount() == 0)) {
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("f_jid", jid);
				localContentValues.put("r_m_time", m_time);
				if (!isChatActive) {
					localContentValues.put("r_m_unread_num", "1");
				}
				this.database.insert("recent_contact_table", null, localContentValues);
			} else {
				cursor.moveToFirst();
				String str = cursor.getString(cursor.getColumnIndex("r_m_unread_num"));
				ContentValues localContentValues = new ContentValues();
				if (!isChatActive) {
					// Example: a stored "5" becomes "6", and a null counts as 0 and becomes "1". A
					// stored 99 becomes "100", and 100 becomes "99+", which is kept unchanged
					// afterwards because it is never parsed.
					if (str == null) {
						str = "0";
					}
					if (!"99+".equals(str)) {
						int i = Integer.parseInt(str);
						if (i < 100) {
							str = String.valueOf(i + 1);
						} else {
							str = "99+";
						}
					}
					localContentValues.put("r_m_unread_num", str);
				}
				localContentValues.put("r_m_time", m_time);

				String whereClause = "f_jid = ?";
				this.database.update("recent_contact_table", localContentValues, whereClause, selectionArgs);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
            e.printStackTrace();
		} finally {
			if (this.database != null) {
		        this.database.close();
		    }
		}
	}

	/**
	 * Applies the given column values to every notice whose link matches; no match changes
	 * nothing.
	 */
	public final void updateNoticeByLink(ContentValues noticeValue, String link) {
		try {
			this.database = this.helper.getWritableDatabase();
			String whereClause = "link = ?";
			String[] whereArgs = { link };
			this.database.update("msg_sys_notice", noticeValue, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null) {
				database.close();
			}
		}
	}

	public final void clearUnreadCount(String friendJid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			String r_sql = "update recent_contact_table set r_m_unread_num = '0' where f_jid = ?";
			db.execSQL(r_sql, new Object[] { friendJid });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭
			if (db != null)
				db.close();
		}
	}

	/**
	 * IF EXISTS keeps a missing table from raising an error, and unlike deleteConversation the
	 * recent row is left in place.
	 */
	public final void dropMessageTableIfExists(String jid) {
		try {
			this.database = this.helper.getWritableDatabase();
			String sql = "DROP TABLE IF EXISTS message_" + AccountIdEncoder.encode(jid);
			database.execSQL(sql);
		} catch (Exception localException) {
            localException.printStackTrace();
        } finally {
			if (this.database != null) {
                this.database.close();
            }
		}
	}

	/**
	 * Removes the recent row first, then drops the table; without IF EXISTS a contact with no
	 * table raises an error, which is caught and printed.
	 */
	public final void deleteConversation(String friendJid) {
		String aes_jid = AccountIdEncoder.encode(friendJid);
		deleteRecentContact(aes_jid);
		SQLiteDatabase db = helper.getWritableDatabase();
		String table_name = "message_" + aes_jid;
		try {
			// 删除表
			db.execSQL("DROP TABLE " + table_name);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Takes the newest 3000 rows by m_time and reverses them, so the list runs oldest to newest.
	 * Returns null when the table is empty or the query fails, for example when the contact has no
	 * table yet.
	 */
	public final List getMessages(String friendJid) {
		List messages = null;
		String aes_jid = AccountIdEncoder.encode(friendJid);
		String table_name = "message_" + aes_jid;
		try {
			this.database = this.helper.getReadableDatabase();
			String sql = "select * from " + table_name + " order by m_time desc limit 3000";
			Cursor cursor = this.database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				if (messages == null) {
					messages = new ArrayList();
				}
				BaseChatMessage message = ChatMessages.parseMessage(
				cursor.getInt(cursor.getColumnIndex("m_id")), 
				friendJid, 
				cursor.getInt(cursor.getColumnIndex("m_type")), 
				cursor.getString(cursor.getColumnIndex("m_body")),
				cursor.getString(cursor.getColumnIndex("m_time")), 
				cursor.getInt(cursor.getColumnIndex("m_state")));
				messages.add(message);
			}
			if (messages != null)
				Collections.reverse(messages);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null) {
				this.database.close();
			}
		}

		return messages;
	}

	/**
	 * Runs the given SQL and returns the open cursor without closing the database, so the caller
	 * must close the cursor; returns null if the query throws.
	 */
	public final Cursor rawQuery2(String sql) {
		Cursor cursor = null;
		try {
			cursor = this.helper.getReadableDatabase().rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public final List getNotices() {
		List notices = new ArrayList();
		String query = "";
		query = query + "SELECT * FROM ";
		String str = query + "msg_sys_notice";
		query = str + " ORDER BY ";
		// The pieces join to SELECT * FROM msg_sys_notice ORDER BY time DESC, _id DESC, so notices
		// with equal time list the later row first.
		String orderBy = query + "time";
		orderBy = orderBy + " DESC, ";
		orderBy = orderBy + "_id";
		orderBy = orderBy + " DESC";
		Cursor cursor = null;
		try {
			this.database = this.helper.getReadableDatabase();
			cursor = this.database.rawQuery(orderBy, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					NoticeMessage nm = new NoticeMessage();
					nm.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					// time must hold epoch milliseconds as text; a value that fails to parse ends
					// the loop through the catch, and the list keeps only the notices read before
					// it.
					nm.setTime(new Date(Long.parseLong(cursor.getString(cursor
							.getColumnIndex("time")))));
					nm.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					nm.setContent(cursor.getString(cursor
							.getColumnIndex("content")));
					nm.setType(cursor.getString(cursor.getColumnIndex("type")));
					nm.setLink(cursor.getString(cursor.getColumnIndex("link")));
					notices.add(nm);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (this.database != null) {
				this.database.close();
			}
		}
		return notices;
	}

	/**
	 * There is no try block here, so a failure propagates to the caller.
	 */
	public final void clearNotices() {
		this.database = this.helper.getWritableDatabase();
		this.database.execSQL("delete from msg_sys_notice");
		this.database.close();
	}

	public final void deleteNotice(int msgId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.execSQL("delete from msg_sys_notice where _id = " + msgId);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	// 根据link字段的值返回其notice主key
	public final long getNoticeIdByLink(String link) {
		// If several notices share the link, the id of the last row read wins; -1 means no match
		// or a failed query.
		long id = -1;
		try {
			this.database = this.helper.getReadableDatabase();
			String sql = "SELECT _id from " + "msg_sys_notice" + " where "
					+ "link" + " = ?";
			Cursor cursor = this.database.rawQuery(sql, new String[] { link });
			while (cursor.moveToNext()) {
				id = cursor.getLong(cursor.getColumnIndex("_id"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null) {
				this.database.close();
			}
		}
		return id;
	}

	/**
	 * Only checks whether a first matching row exists.
	 */
	public final boolean hasNoticeOfType(String type) {
		boolean success = false;
		try {
			this.database = this.helper.getReadableDatabase();
			Cursor cursor = this.database.rawQuery("select * from msg_sys_notice where type = ?",
					new String[] { type });
			if (cursor != null)
				success = cursor.moveToNext();
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null) {
				this.database.close();
			}
		}
		return success;
	}

	/**
	 * Returns up to 70 conversations, newest r_m_time first (text order), or null when there are
	 * none. Each row's message is found by exact time in that contact's table.
	 */
	public final List getRecentContacts() {
		ArrayList<RecentContact> recentContacts = null;
		try {
			this.database = this.helper.getReadableDatabase();
			String rawQuery = "select * from " + "recent_contact_table" + " order by r_m_time desc limit 70";
			Cursor cursor = this.database.rawQuery(rawQuery, null);
			while (cursor.moveToNext()) {
				if (recentContacts == null) {
					recentContacts = new ArrayList();
				}
				String jid = cursor.getString(cursor.getColumnIndex("f_jid"));
				String time = cursor.getString(cursor.getColumnIndex("r_m_time"));
				String unread_num = cursor.getString(cursor.getColumnIndex("r_m_unread_num"));
				String friendIcon = cursor.getString(cursor.getColumnIndex("r_m_friend_icon"));
				String friendNickname = cursor.getString(cursor.getColumnIndex("r_m_friend_nickname"));
				// findMessage encodes the stored f_jid again to build the table name and returns
				// null when no message has exactly this time.
				BaseChatMessage message = findMessage(jid, time);
				RecentContact recentContact = new RecentContact();
				recentContact.setJid(jid + alvoVan.max.storage.prefs.AccountPrefs.jidSuffix);
				recentContact.setMessage(message);
				recentContact.setUnreadNum(unread_num);
				recentContact.setFriendIcon(friendIcon);
				recentContact.setNickname(friendNickname);
				recentContacts.add(recentContact);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null) {
				this.database.close();
			}
		}
		return recentContacts;
	}

	/**
	 * If several messages share m_time, the last row read is returned; null when none match or the
	 * table is missing.
	 */
	private BaseChatMessage findMessage(String aes_jid, String m_time) {
		// 生成表名
		String table_name = "message_" + AccountIdEncoder.encode(aes_jid);
		BaseChatMessage message = null;
		SQLiteDatabase db = null;
		try {
			// 打开数据库
			db = helper.getReadableDatabase();
			String query = "select * from " + table_name + " where m_time = ?";
			Cursor cursor = db.rawQuery(query, new String[] { m_time });
			while (cursor.moveToNext()) {
				int m_id = cursor.getInt(cursor.getColumnIndex("m_id"));
				int m_type = cursor.getInt(cursor.getColumnIndex("m_type"));
				String m_body = cursor.getString(cursor.getColumnIndex("m_body"));
				int m_state = cursor.getInt(cursor.getColumnIndex("m_state"));
				message = ChatMessages.parseMessage(m_id, aes_jid, m_type, m_body, m_time, m_state);
			}
			// 关闭cursor
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭数据库
			if (db != null) {
				db.close();
			}
		}
		return message;
	}

}

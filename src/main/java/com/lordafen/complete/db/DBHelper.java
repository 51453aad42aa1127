/*
 * Stores one SQLite row per downloaded app in table RECORD, copying ids and ad-tracking fields
 * from an AppBean and rebuilding beans from rows. Each method opens the database itself and closes
 * it before returning, so no connection is held between calls. Delete and state update match rows
 * by sid, while inserts never check for an existing sid, so one app can end up with several rows.
 */
package com.lordafen.complete.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordafen.complete.bean.AppBean;

import java.util.ArrayList;

/**
 * 下载完成的应用数据库
 *
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "jifenqiang.db";// 数据库名称
	private final static String TABLE_NAME = "RECORD";// 表格名称
	private static final int version = 1;// 数据库版本

	public DBHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// loadRecords reads columns by position, so this order matters: _id is 0, package is 1,
		// sid is 2, and so on up to adZone at 8.
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME
				+ "(_id integer primary key autoincrement, package varchar(100), sid integer,state integer,adType integer,tskid integer,bid integer,currId integer,adZone integer)";
		db.execSQL(sql);
	}

	/**
	 * Empty while the schema is at version 1; raising the version without filling this in leaves
	 * the old table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveRecord(AppBean appBean) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("sid", appBean.sid);
		cv.put("package", appBean.packageName);
		cv.put("state", appBean.state);

		cv.put("adType", appBean.adType);
		cv.put("tskid", appBean.tskid);
		cv.put("bid", appBean.bid);
		cv.put("currId", appBean.currId);
		// The bean field zone is stored under the column name adZone.
		cv.put("adZone", appBean.zone);

		db.insert(TABLE_NAME, null, cv);
		db.close();
	}

	public boolean deleteRecord(int sid) {
		SQLiteDatabase db = getReadableDatabase();
		String whereClause = "sid=?";
		String[] whereArgs = { sid + "" };
		// True when at least one row with this sid was removed, false when none matched.
		boolean result = db.delete(TABLE_NAME, whereClause, whereArgs) > 0;
		db.close();
		return result;
	}

	/**
	 * 清除所有记录
	 */
	public static boolean deleteAll(Context context) {
		// Removes the whole database file rather than just rows; the next open runs onCreate again
		// and creates an empty table.
		return context.deleteDatabase(DB_NAME);
	}

	public ArrayList<AppBean> loadRecords() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
		ArrayList<AppBean> appBeanArray = new ArrayList<AppBean>();
		while (c.moveToNext()) {
			AppBean bean = new AppBean();
			// These indices follow the CREATE TABLE column order, so adding or reordering columns
			// there must be mirrored here.
			bean.sid = c.getInt(2);
			bean.packageName = c.getString(1);
			bean.state = c.getInt(3);

			bean.adType = c.getInt(4);
			bean.tskid = c.getInt(5);
			bean.bid = c.getInt(6);
			bean.currId = c.getInt(7);
			bean.zone = c.getInt(8);

			appBeanArray.add(bean);
		}
		c.close();
		db.close();
		return appBeanArray;
	}

	public void update(int softId, int newState) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Both values are ints, so the concatenated SQL is purely numeric; every row with that
			// sid gets the new state.
			db.execSQL("update " + TABLE_NAME + " set state=" + newState
					+ " where sid=" + softId);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}
}

package com.brinevo.sns.bakapp.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.brinevo.sns.bakapp.account.ApnRestorer;

/**
 * 切换手机的接入点
 */
public final class ApnUtil {

	/**
	 * 把名为apn的接入点设为首选，找不到时不变
	 */
	public static void switchApn(ContentResolver resolver, String apn) {
		try {
			Cursor cursor = resolver.query(ApnRestorer.APN_URI, new String[] { "_id" }, "apn = ?", new String[] { apn }, null);
			if (cursor == null) {
				return;
			}
			try {
				if (cursor.moveToFirst()) {
					ContentValues values = new ContentValues();
					values.put("apn_id", cursor.getInt(0));
					resolver.update(ApnRestorer.PREFER_APN_URI, values, null, null);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

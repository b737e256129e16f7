/*
 * Opens the app's SQLite database under Constant.DB_NAME and creates the all-text table
 * db_user_info when the database file is first made.
 */
package com.talnolia.client.android.user.databse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnolia.client.android.user.config.Constant;

/**
 * 本地数据库：用户信息表 db_user_info
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, Constant.DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table db_user_info(_id text primary key, userid text, username text, portrait text, status text)");
	}

	/**
	 * Runs only when DB_VERSION rises above the stored version; it alters nothing, so schema
	 * changes made in onCreate reach new installs only.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

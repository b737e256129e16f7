/*
 * Singleton access to the SQLite table db_user_info through DBOpenHelper. getInstance creates one
 * instance with double-checked locking, and the constructor makes sure the app's databases
 * directory exists. saveUser inserts a row with a freshly generated _id, updateUser rewrites the
 * row matching userid, and findUserById maps the first matching row to a User. Each of these
 * methods opens its own database handle and closes it before returning. CopyDB is a separate
 * byte-stream copy helper.
 */
package com.talnolia.client.android.user.databse;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnolia.client.android.user.domain.User;
import com.talnolia.client.android.user.utils.UID;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UserInfoDao {
	private static UserInfoDao userInfodao = null;
	private DBOpenHelper helper;

	private UserInfoDao(Context context) {
		helper = new DBOpenHelper(context);
		try {
			// If the directory under the app's data folder is missing it is created; IO exceptions
			// are printed and construction goes on.
			String destPath = "/data/data/" + context.getPackageName()
					+ "/databases";
			File f = new File(destPath);
			if (!f.exists()) {
				f.mkdirs();
				f.createNewFile();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用字节流COPY 数据库
	 */
	public void CopyDB(InputStream inputStream, OutputStream outputStream)
			throws IOException {
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop; a 2500-byte stream is written as
		// 1024, 1024 and 452 bytes.
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}
		// Both streams are closed here, so callers must not use them afterwards.
		inputStream.close();
		outputStream.close();
	}

	// 双重检索单例模式
	public static UserInfoDao getInstance(Context context) {
		if (userInfodao == null) {
			synchronized (UserInfoDao.class) {
				if (userInfodao == null) {
					// Only the context given on the first call reaches DBOpenHelper; contexts
					// passed later are ignored.
					userInfodao = new UserInfoDao(context);
				}
			}
		}
		return userInfodao;
	}

	/**
	 * 保存登陆了的用户
	 */
	public void saveUser(String userId, String userName, String portrait,
			String status) throws Exception {

		// _id is generated on each call and does not depend on userId, so saving the same userId
		// twice yields two rows.
		String _id = UID.getInstanse().getUID();
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into db_user_info(_id,userid,username,portrait,status) values(?,?,?,?,?)";
		db.execSQL(sql, new Object[] { _id, userId, userName, portrait, status });
		db.close();
	}

	/**
	 * 更新用户信息
	 * 
	 * @param userId
	 */
	public void updateUser(String userId, String userName, String portrait,
			String status) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "update db_user_info set username=?,portrait=?,status=? where userid=?";

		// The arguments follow the placeholder order, with userId last for the where clause.
		db.execSQL(sql, new Object[] { userName, portrait, status, userId });
		db.close();
	}

	/**
	 * 查找数据库中对应的用户
	 * 
	 * @param userId
	 * @return user
	 */
	public User findUserById(String userId) throws Exception {
		SQLiteDatabase db = helper.getReadableDatabase();

		User user = null;
		String sql = "select * from db_user_info where userid=?";
		Cursor cursor = db.rawQuery(sql, new String[] { userId });

		// On a new cursor moveToNext moves to the first row; only that row is read, and null is
		// returned when nothing matches.
		if (cursor.moveToNext()) {
			user = new User();
			String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
			String userName = cursor.getString(cursor
					.getColumnIndexOrThrow("username"));
			String portrait = cursor.getString(cursor
					.getColumnIndexOrThrow("portrait"));
			String status = cursor.getString(cursor
					.getColumnIndexOrThrow("status"));
			user.setId(id);
			user.setUserId(userId);
			user.setUserName(userName);
			user.setPortrait(portrait);
			user.setStatus(status);

		}
		cursor.close();
		db.close();
		return user;
	}

}

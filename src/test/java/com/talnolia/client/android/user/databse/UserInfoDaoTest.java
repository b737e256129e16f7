/*
 * Checks UserInfoDao against Robolectric's SQLite. Users are saved and updated by user id and read
 * back, an unknown id gives null, and CopyDB copies a stream byte for byte.
 */
package com.talnolia.client.android.user.databse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talnolia.client.android.user.domain.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoDaoTest {

	@Test
	public void savesFindsAndUpdatesUsers() throws Exception {
		UserInfoDao dao = UserInfoDao.getInstance(RuntimeEnvironment.getApplication());
		dao.saveUser("u1", "张三", "p1.png", "1");
		dao.saveUser("u2", "李四", "p2.png", "1");
		// Replaces the name, portrait and status of u1 only; u2 keeps its values.
		dao.updateUser("u1", "王五", "p3.png", "0");

		User user = dao.findUserById("u1");
		assertEquals("u1", user.getUserId());
		assertEquals("王五", user.getUserName());
		assertEquals("p3.png", user.getPortrait());
		assertEquals("0", user.getStatus());
		assertEquals("李四", dao.findUserById("u2").getUserName());
		assertNull(dao.findUserById("nobody"));

		// The array is 3000 bytes ending in 7, so a copy that stopped short or lost the tail fails
		// the array comparison.
		byte[] data = new byte[3000];
		data[2999] = 7;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		dao.CopyDB(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
	}
}

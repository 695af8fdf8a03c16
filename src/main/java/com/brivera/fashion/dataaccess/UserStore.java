/*
 * Treats the user table as holding one user: getUser returns the first row or null, and saveUser
 * calls deleteUser before inserting the new user.
 */
package com.brivera.fashion.dataaccess;

import android.content.Context;

import com.brivera.fashion.database.ClassesDao.UserDao;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.User;

import java.util.ArrayList;

public class UserStore {

	public static User getUser(Context context) {
		ArrayList<BaseModel> users = new UserDao().get(context, new User(), null, null);
		if(users != null && users.size() > 0) {
			return (User)users.get(0);
		}
		return null;
	}
	
	public static void deleteUser(Context context) {
		// Passes no columns and no values, so no match condition is given to the DAO.
		new UserDao().delete(context, new User(), null, null);
	}
	
	public static void saveUser(Context context, User user) {
		User existingUser = getUser(context);
		if (existingUser != null) {
			deleteUser(context);
		}
		new UserDao().save(context, user);
	}
}

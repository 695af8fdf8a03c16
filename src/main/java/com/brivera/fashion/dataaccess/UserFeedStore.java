/*
 * Stores and queries saved user feeds through UserFeedDao, identifying a feed by its url column,
 * which is quoted with sqlLiteral before it is used in a condition or a delete.
 */
package com.brivera.fashion.dataaccess;

import android.content.Context;
import android.database.DatabaseUtils;

import com.brivera.fashion.database.ClassesDao.UserFeedDao;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.UserFeed;

import java.util.ArrayList;

public class UserFeedStore {
	
	public static void saveUserFeed(Context context, UserFeed userFeed) {
		new UserFeedDao().save(context, userFeed);
	}
	
	/**
	 * Always returns a list, which is empty when there are no rows, with each row cast to
	 * UserFeed.
	 */
	public static ArrayList<UserFeed> getUserFeeds(Context context) {
		ArrayList<UserFeed> userFeedList = new ArrayList<UserFeed>();
		ArrayList<BaseModel> userFeedResult = new UserFeedDao().all(context);
		if (userFeedResult != null && userFeedResult.size() > 0) {
			for (BaseModel baseModel : userFeedResult) {
				userFeedList.add((UserFeed)baseModel);
			}
		}
		return userFeedList;
	}
	
	/**
	 * Returns true for any non-null model, whatever the DAO delete does; for a model that is not a
	 * UserFeed the url used for the match stays empty.
	 */
	public static boolean deleteUserFeed(Context context, BaseModel baseModel) {
		boolean result = false;
		if (baseModel != null) {
			String url = "";
			if (baseModel instanceof UserFeed) {
				url = ((UserFeed)baseModel).url;
			}
			String columns [] = new String[]{"url"};
			String values []= new String[] { sqlLiteral(url) };

			new UserFeedDao().delete(context, baseModel, columns, values);
			return true;
		}
		return result;
	}
	
	public static boolean hasUserFeed(Context context, String url) {
		String url_condition = "url=" + sqlLiteral(url);
		ArrayList<BaseModel> result = null;
		result=new UserFeedDao().get(context, new UserFeed(), new String[]{url_condition}, null);
		return (result!=null && result.size() > 0);
	}

	public static boolean hasAnyUserFeed(Context context) {
		ArrayList<BaseModel> result = null;
		String url_condition = "1='1'";
		// Queries with no condition, so any stored feed makes this true.
		result=new UserFeedDao().get(context, new UserFeed(), null, null);
		return (result!=null && result.size() > 0);
	}

	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}

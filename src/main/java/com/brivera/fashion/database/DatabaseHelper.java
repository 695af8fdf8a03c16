/*
 * Keeps one process-wide SQLite helper that builds its tables from model classes through
 * DatabaseUtil, migrates older schema versions and offers save, update, delete and select for
 * BaseModel subclasses. Writes go through executeQueryAndUpdateCache, which runs the SQL and only
 * then adds the object to Cache or removes it. Reads rebuild objects by reflection: each cursor
 * column is matched to the field of the same name, and the field's annotation picks the
 * conversion. getInstance must run before initDataBase, which opens the database (running onCreate
 * or onUpgrade) and then starts the observers.
 */
package com.brivera.fashion.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.brivera.fashion.dataaccess.ProductMapper;
import com.brivera.fashion.database.CacheManager.Cache;
import com.brivera.fashion.database.Observers.ObserverHelper;
import com.brivera.fashion.database.annotations.BooleanType;
import com.brivera.fashion.database.annotations.DateType;
import com.brivera.fashion.database.annotations.IntegerType;
import com.brivera.fashion.database.annotations.ListType;
import com.brivera.fashion.database.annotations.Primary;
import com.brivera.fashion.database.annotations.RealType;
import com.brivera.fashion.database.annotations.StringType;
import com.brivera.fashion.database.annotations.Validation;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.RecentViewed;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.database.classes.UserFeed;
import com.brivera.fashion.database.classes.Wishlist;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Created on the first getInstance call and reused from then on.
	 */
	private static DatabaseHelper instance;
	
	public static final String DB_NAME = "brivera.db";
	/**
	 * When this is raised, SQLiteOpenHelper calls onUpgrade with the version stored on the device
	 * as oldVersion.
	 */
	public static final int DB_VERSION = 8;
	public static final String TAG = "DB_TAG";
	private Context context;
	/**
	 * Only the first call's context is stored; later calls return the same helper whatever context
	 * they pass.
	 */
	public static DatabaseHelper getInstance(Context context){
		if(instance==null)
			instance = new DatabaseHelper(context);
		
		return instance;
	}
	
	/**
	 * Works on the static instance rather than this, so getInstance must already have run;
	 * getWritableDatabase opens the file and runs any create or upgrade before the observers are
	 * started.
	 */
	public void initDataBase() {
		AppLog.debug(TAG, "initializing database");

		instance.getWritableDatabase();
		
		AppLog.debug(TAG, "initializing cache");
	    
		AppLog.debug(TAG, "initializing observers");
		
		ObserverHelper.initObservers(context);
	}
	
	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		AppLog.debug(TAG, "oncreate of database called");
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// These two checks compare exact old versions: a user who is not logged in, coming from 5,
		// has the saved token set to an empty string, and a logged-in user coming from 6 whose
		// encoded token is empty gets is_user_migrated set to true.
		if (oldVersion == 5) {
			if (!VolleyManager.getInstance(context).getPreferences().isUserLoggedIn()) {
				ClientStateStore.saveUserToken(context, "");
			}
		} else if (oldVersion == 6) {
			if (VolleyManager.getInstance(context).getPreferences().isUserLoggedIn()) {
				if(TextUtils.isEmpty(String.valueOf(AppUtils.getEncodedAccessToken(context)))) {
					VolleyManager.getInstance(context).getPreferences().putBoolean("is_user_migrated", true);

				}
			}
		}

		// The upgrade blocks are separate ifs on oldVersion, not a chain: going from 1 to 8 runs
		// this block and the oldVersion<8 block, but not the version-4 block.
		if(oldVersion == 1 && newVersion >= 2){
			try {
				AppLog.debug(TAG," databasehelper creating tables in onUpgrade");
				// Builds the current tables first so the rows copied out of TABLE_CONFIG below
				// have somewhere to go; a failure is printed and the copy still runs.
				createTable(db);
				AppLog.debug(TAG, "initializing observers in onUpgrade");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

					// The older schema stored the user profile as a JSON string under a key; its
					// fields are copied into a new User row, with password and profile picture
					// left null.
					Cursor cursor = db.rawQuery("SELECT VALUE FROM TABLE_CONFIG WHERE KEY = 'USER_PROFILE'", null);

					cursor.moveToFirst();
					String userJson = null;
					if (cursor.getColumnIndex("VALUE")!=-1){
						try{
						userJson = cursor.getString(cursor.getColumnIndex("VALUE"));
					}catch(Exception e){
						e.printStackTrace();
					}
					cursor.close();
					AppLog.error("databasehelper","userJson"+userJson);
					if (!AppUtils.isNullOrEmpty(userJson)) {
						JSONObject jobj = new JSONObject(userJson);
						String fname = jobj.optString("fname");
						String lname = jobj.optString("lname");
						String name = jobj.optString("name");
						String password = null;
						String number = jobj.optString("phone");
						String email = jobj.optString("email");
						String profilepic = null;
						String gender = jobj.optString("gender");
						String dob = jobj.optString("dob");
						// optInt gives 0 when "id" is missing or not numeric, so such a profile is
						// saved with id 0.
						int id = jobj.optInt("id");

						User user = new User();
						user.name = name;
						user.password = password;
						user.fname = fname;
						user.lname = lname;
						user.id = id;
						user.profilePic = profilepic;
						user.email = email;
						user.phone = number;
						user.gender = gender;
						user.dob = dob;
						AppLog.error("databasehelper","usernaem"+user.name);
						db.execSQL(DatabaseUtil.getInsertStatement(user));

						}
					}

					// The recently viewed data is one JSON object whose values are product
					// objects; each becomes one RecentViewed row holding sku and product id, and
					// one Product row marked isRecent.
					cursor = db.rawQuery("SELECT VALUE FROM TABLE_CONFIG WHERE KEY = 'RECENTLY_VIEWED_TABLE'", null);

					cursor.moveToFirst();
					String recently_viewedJson = null;
					if (cursor.getColumnIndex("VALUE")!=-1){
					try{
						recently_viewedJson = cursor.getString(cursor.getColumnIndex("VALUE"));
					}catch(Exception e){
						e.printStackTrace();
					}
					cursor.close();
					if (!AppUtils.isNullOrEmpty(recently_viewedJson)) {

						JSONObject recentlyViewedObject = new JSONObject(recently_viewedJson);
						Iterator<String> iter = recentlyViewedObject.keys();
						while (iter.hasNext()) {
							String key = iter.next();
							JSONObject obj = recentlyViewedObject.getJSONObject(key);
							ProductList.Data data = new ProductList.Data();
							data.id = obj.optString("id");
							data.brandName = obj.optString("brandName");
							// optDouble gives NaN for a missing key, which then reaches the
							// Product row through ProductMapper.
							data.discountPercent = obj.optDouble("discountPercent");
							data.discountPrice = obj.optDouble("discountPrice");
							data.exclusiveToBrivera = obj.optBoolean("exclusiveToBrivera");
							data.imageSmallUrl = obj.optString("imageSmallUrl");
							data.isProductOutOfStock = obj.optBoolean("isProductOutOfStock");
							data.lineId = obj.optString("lineId");
							data.position = obj.optInt("position");
							data.price = obj.optDouble("price");
							data.productName = obj.optString("productName");
							data.sizeCode = obj.optString("sizeCode");
							data.sku = obj.optString("sku");
							RecentViewed recentViewed = new RecentViewed();
							recentViewed.skuId = data.sku;
							recentViewed.productId = data.id;
							db.execSQL(DatabaseUtil.getInsertStatement(recentViewed));
							Product product = ProductMapper.toProduct(data);
							product.isRecent=true;
							db.execSQL(DatabaseUtil.getInsertStatement(product));

					}
			}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}


			finally {
				// Runs whether or not the copy succeeded, so every upgrade from version 1 drops
				// TABLE_CONFIG and WISHLIST_TABLE.
				try {
					AppLog.debug(TAG, "deleting previous tables in onUpgrade");
					db.execSQL("DROP TABLE IF EXISTS TABLE_CONFIG");
					db.execSQL("DROP TABLE IF EXISTS WISHLIST_TABLE");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		// Table names come from the model classes' simple names; these statements are not wrapped
		// in try, so an SQLException here leaves onUpgrade.
		if(oldVersion==4&&newVersion>=5){
			String UPDATE_WISHLIST_TABLE_id = "ALTER TABLE " + Wishlist.class.getSimpleName() + " ADD "+"id"+" "+"VARCHAR";
			String UPDATE_WISHLIST_TABLE_isSelected = "ALTER TABLE " + Wishlist.class.getSimpleName() + " ADD "+"isSelected"+" "+"BOOLEAN";
			db.execSQL(UPDATE_WISHLIST_TABLE_id);
			db.execSQL(UPDATE_WISHLIST_TABLE_isSelected);

            String UPDATE_PRODUCT_TABLE_isSelected = "ALTER TABLE " + Product.class.getSimpleName() + " ADD "+"isSelected"+" "+"BOOLEAN";
			db.execSQL(UPDATE_PRODUCT_TABLE_isSelected);
            String UPDATE_PRODUCT_TABLE_merchantDetails = "ALTER TABLE " + Product.class.getSimpleName() + " ADD "+"merchantDetails"+" "+"VARCHAR";
			db.execSQL(UPDATE_PRODUCT_TABLE_merchantDetails);

			}
		// Applies to any start below 8 and adds phoneVerified to the User table; an exception from
		// the ALTER is ignored so the upgrade continues.
		if(oldVersion<8&&newVersion>=8){
			String UPDATE_USER_TABLE_phoneVerified = "ALTER TABLE " + User.class.getSimpleName() + " ADD COLUMN phoneVerified INT";
			try {
				db.execSQL(UPDATE_USER_TABLE_phoneVerified);
			} catch (Exception e) {
				
			}
		}
	}
	
	private void setCurrentTimeStamp(BaseModel baseModel){
		// Stores the current milliseconds since the epoch as a decimal string.
		baseModel.timeStamp = String.valueOf(System.currentTimeMillis());
	}
	
	/**
	 * Stamps the time before building the insert, so the stored row and the cached object carry
	 * the same timeStamp.
	 */
	public void save(BaseModel baseModel){
		setCurrentTimeStamp(baseModel);
		insertRecord(context, baseModel);
	}
	
	/**
	 * excludeFields is passed to updateRecord as its fields argument and on to
	 * DatabaseUtil.getUpdateStatement.
	 */
	public void update(BaseModel baseModel, String[] excludeFields){
		setCurrentTimeStamp(baseModel);
		updateRecord(context, baseModel, excludeFields);
	}

	/**
	 * Queries the table named after the class's simple name; returns null instead of an empty list
	 * if the query or the reflection throws.
	 */
	public ArrayList<BaseModel> all(Class className){
		String SQL = "SELECT * FROM " + className.getSimpleName();
		ArrayList<BaseModel> objectArray = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = getInstance(context).getWritableDatabase();
			cursor = db.rawQuery(SQL, null);
			objectArray = getObjectArrayFromCursor(cursor, className.getName());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor!=null)
				cursor.close();
		}
		return objectArray;
	}
	
	/**
	 * An empty statement from DatabaseUtil leaves the table and the cache unchanged; otherwise the
	 * object is removed from Cache once the delete has run.
	 */
	public void delete(BaseModel baseModel, String whereScene) {
		String SQL = DatabaseUtil.getDeleteStatement(baseModel, whereScene);
		AppLog.debug(TAG, "DELETE STATEMENT : " + SQL);
		if(!TextUtils.isEmpty(SQL)){
			
			executeQueryAndUpdateCache(context, baseModel, SQL, true);
		}
	}
	
	public void delete(BaseModel baseModel, String[] fields, String[] values) {
		String SQL = DatabaseUtil.getDeleteStatement(baseModel, fields, values);
		AppLog.debug(TAG, "DELETE STATEMENT : " + SQL);
		if(!TextUtils.isEmpty(SQL)){
			
			executeQueryAndUpdateCache(context, baseModel, SQL, true);
		}
	}
	
	public void createTable(SQLiteDatabase db){
		AppLog.debug(TAG, "creating tables");
		String SQL = null;
		
		SQL = DatabaseUtil.getCreateStatement(User.class.getName());
		AppLog.debug(TAG, "create statement of user : " + SQL);
		if(!TextUtils.isEmpty(SQL))
		db.execSQL(SQL);
		
		SQL = DatabaseUtil.getCreateStatement(Wishlist.class.getName());
		AppLog.debug(TAG, "create statement of wishlist : " + SQL);
		if(!TextUtils.isEmpty(SQL))
		db.execSQL(SQL);
		
		SQL = DatabaseUtil.getCreateStatement(RecentViewed.class.getName());
		AppLog.debug(TAG, "create statement of recentViewed : " + SQL);
		if(!TextUtils.isEmpty(SQL))
		db.execSQL(SQL);
		
		SQL = DatabaseUtil.getCreateStatement(Product.class.getName());
		AppLog.debug(TAG, "create statement of product : " + SQL);
		if(!TextUtils.isEmpty(SQL))
		db.execSQL(SQL);

		createFeedTable(db);
	}
	
	public void insertRecord(Context context, BaseModel baseModel){
		String SQL = DatabaseUtil.getInsertStatement(baseModel);
		executeQueryAndUpdateCache(context, baseModel, SQL, false);
	}

	/**
	 * Any exception while building the statement is printed and swallowed, so a failed update
	 * leaves the cache unchanged.
	 */
	public void updateRecord(Context context, BaseModel baseModel, String[] fields){
		try{
			String SQL = DatabaseUtil.getUpdateStatement(baseModel, fields);
			executeQueryAndUpdateCache(context, baseModel, SQL, false);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private void executeQueryAndUpdateCache(Context context, BaseModel baseModel, String SQL, boolean remove){
			
			// The cache changes only after execSQL returns; an SQLException is printed and the
			// cache is left as it was, while other exception types propagate to the caller.
			if(!TextUtils.isEmpty(SQL)){
				try{
					SQLiteDatabase db = getInstance(context).getWritableDatabase();
					db.execSQL(SQL);
					
					if(remove){
						Cache.removeObjectFromCache(baseModel);
					}
					else{
						Cache.addObjectInCache(context, baseModel);
					}
					
				}catch(SQLException e){
					e.printStackTrace();
				}
			}
	}
	
	public int getRecordsCount(Context context, BaseModel baseModel){
		
		return DatabaseUtil.countRecords(context, baseModel);
	}
	
	public void doValidation(Context context, BaseModel baseModel){
		int maxRecords = 0, recordsCount = 0;
		Class className = baseModel.getClass();
		try{
			if(className.isAnnotationPresent(Validation.class)){
				Annotation annotation = className.getAnnotation(Validation.class);
				if(annotation!=null){
					Validation validationAnnotation = (Validation)annotation;
					maxRecords = validationAnnotation.maxRecords();
					recordsCount = getRecordsCount(context, baseModel);
					if(recordsCount>maxRecords){
						String whereScene = validationAnnotation.maxRecordScene();
						if(!TextUtils.isEmpty(whereScene)){
							AppLog.debug(TAG, baseModel.getClass().getName() + ": records count : " + recordsCount);
							delete(baseModel, whereScene);
						}
					}
				}
			}	
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		
	}
	
	/**
	 * Returns null when DatabaseUtil gives no statement and also when rawQuery throws
	 * SQLException; reflection errors propagate to the caller.
	 */
	public ArrayList<BaseModel> select(Class className, String[] fields, String[] values) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException{
		ArrayList<BaseModel> objectArray = null;
		String SQL = DatabaseUtil.getSelectStatement(className, fields, values);
		if(!TextUtils.isEmpty(SQL)){
			Cursor cursor = null;
			try {
				 
				cursor = getInstance(context).getWritableDatabase().rawQuery(SQL, null);
				objectArray = getObjectArrayFromCursor(cursor, className.getName());
				Log.i(TAG, "object test : " + objectArray.toString());
			}
			catch(SQLException e){
				e.printStackTrace();
			}
			finally {
				if(cursor!=null)
					cursor.close();
			}
			return objectArray;
		}
		return null;
	}
	
	/**
	 * Each row becomes a new instance built with the public no-argument constructor; a field that
	 * has a matching column but none of the listed annotations keeps its default. The cursor is
	 * not closed here, so the caller must close it.
	 */
	public ArrayList<BaseModel> getObjectArrayFromCursor(Cursor cursor, String className) throws IllegalAccessException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException{
		ArrayList<BaseModel> arrayModel = new ArrayList<BaseModel>();
		if(cursor!=null){
		cursor.moveToFirst();
		// On an empty cursor, moveToFirst leaves the position after the last row, so the loop
		// never runs and an empty list is returned.
		while(cursor.isAfterLast()==false) {
			Class<?> modelClass = Class.forName(className);
			Object object = modelClass.getConstructor().newInstance();
			
			Field[] fields = object.getClass().getDeclaredFields();
			
			for(int i =0; i<fields.length; i++){
				fields[i].setAccessible(true);
				if(cursor.getColumnIndex(fields[i].getName())!=-1){
					if(fields[i].isAnnotationPresent(StringType.class)){
						fields[i].set(object, cursor.getString(cursor.getColumnIndex(fields[i].getName())));
					}
					else if(fields[i].isAnnotationPresent(ListType.class)){
						ArrayList<String> stringArray = null;
						stringArray = getList(cursor.getString(cursor.getColumnIndex(fields[i].getName())));
						fields[i].set(object, stringArray);
					}
					else if(fields[i].isAnnotationPresent(IntegerType.class)){
						fields[i].set(object, cursor.getInt(cursor.getColumnIndex(fields[i].getName())));
					}
					else if(fields[i].isAnnotationPresent(RealType.class)){
						fields[i].set(object, cursor.getDouble(cursor.getColumnIndex(fields[i].getName())));
					}else if(fields[i].isAnnotationPresent(BooleanType.class)){
						// Booleans are stored as integers: only a value equal to
						// DatabaseUtil.BOOLEAN_VALUE_TRUE reads as true, and any other value reads
						// as false.
						boolean flag = cursor.getInt(cursor.getColumnIndex(fields[i].getName())) == DatabaseUtil.BOOLEAN_VALUE_TRUE;
						fields[i].set(object, flag);
					}else if(fields[i].isAnnotationPresent(DateType.class)){
						// The model's own DateType fields receive a map with the single key "date"
						// holding the raw column string.
						String timeMilis = cursor.getString(cursor.getColumnIndex(fields[i].getName()));
						HashMap<String, String> dateHash = new HashMap<String, String>();
						dateHash.put("date", timeMilis);
						fields[i].set(object, dateHash);
					}
					// A Primary field's column value is also copied into every StringType field
					// declared in the direct superclass.
					if(fields[i].isAnnotationPresent(Primary.class)){
						Class superClass = modelClass.getSuperclass();
						Field[] superClassfields = superClass.getDeclaredFields();
						for(Field superClassField : superClassfields){
							if(superClassField.isAnnotationPresent(StringType.class)){
								superClassField.setAccessible(true);
								superClassField.set(object, cursor.getString(cursor.getColumnIndex(fields[i].getName())));
							}
						}
					}
				}
			}
			
			// DateType fields declared in the direct superclass are set to the raw column string
			// itself, not wrapped in a map like the model's own DateType fields.
			Field[] superclassFields = modelClass.getSuperclass().getDeclaredFields();
			
			for(Field field : superclassFields){
				if(field.isAnnotationPresent(DateType.class)&&cursor.getColumnIndex(field.getName())!=-1){
					field.set(object, cursor.getString(cursor.getColumnIndex(field.getName())));
				}
			}

			arrayModel.add((BaseModel)object);
			cursor.moveToNext();
		}
		}
		
		return arrayModel;
	}

	private ArrayList<String> getList(String listAsString){
		ArrayList<String> stringArray = null;
		// Returns null when the separator is absent, so a single item without a separator gives
		// null rather than a one-item list; split takes the separator as a regular expression.
		if(listAsString.contains(ListType.SEPRATOR)){
			stringArray = new ArrayList<String>();
			String[] seperatedItems = listAsString.split(ListType.SEPRATOR);
			for(String item : seperatedItems){
				stringArray.add(item);
			}
		}
		
		return stringArray;
	}

	public void createFeedTable(SQLiteDatabase db){
		AppLog.debug(TAG, "creating tables");
		String SQL = null;

		SQL = DatabaseUtil.getCreateStatement(UserFeed.class.getName());
		AppLog.debug(TAG, "create statement of user : " + SQL);
		if(!TextUtils.isEmpty(SQL))
			db.execSQL(SQL);

	}
	
	/**
	 * Clearing is done entirely by DatabaseUtil, and this class's Cache is not touched here.
	 */
	public static void clearDataBase(Context context){
		DatabaseUtil.clearDataBase(context);
	}
}

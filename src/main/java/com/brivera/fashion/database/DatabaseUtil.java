/*
 * Builds SQLite statement strings for model classes by reading their fields through reflection and
 * choosing a column type from the annotation on each field, and also runs a record count and
 * deletes the database file. getFieldType turns one field into a column definition;
 * getCreateStatement joins these for a whole class, and getInsertStatement uses the same result to
 * decide which declared fields become columns. Insert and update statements read the values off a
 * model instance and quote text through toSqlLiteral. The table name is always the class's simple
 * name. Create, insert and update walk up the superclass chain until the parent is Object, so
 * inherited fields take part, while a field named cacheIdentifier is kept out of the column lists.
 */
package com.brivera.fashion.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivera.fashion.database.annotations.BooleanType;
import com.brivera.fashion.database.annotations.DateType;
import com.brivera.fashion.database.annotations.IntegerType;
import com.brivera.fashion.database.annotations.ListType;
import com.brivera.fashion.database.annotations.Primary;
import com.brivera.fashion.database.annotations.RealType;
import com.brivera.fashion.database.annotations.StringType;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.util.AppLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class to generate database queries
 */
public class DatabaseUtil {

    /**
     * SQLite has no boolean column type, so BooleanType fields are declared INTEGER by
     * getFieldType and stored as these two values by the insert and update builders.
     */
    public final static int BOOLEAN_VALUE_FALSE = 0;
    public final static int BOOLEAN_VALUE_TRUE  = 1;

    public DatabaseUtil() {
    }

    /**
     * This method creates a table statement with all the neccessary filds defined. It has to be called for every possible model class
     * 
     * @param className
     * @return String
     */
    public static String getCreateStatement(String className) {
        try {
            // Throws ClassNotFoundException for an unknown name; the catch below prints it and the
            // method then returns null instead of a statement.
            Class clazz = Class.forName(className);
            // The simple name, without package, becomes the table name, so two model classes with
            // the same simple name would map to the same table.
            String modelName = clazz.getSimpleName();
            Field[] fields = clazz.getDeclaredFields();
            Field field;
            StringBuffer buffer = new StringBuffer("CREATE TABLE IF NOT EXISTS " + modelName + " (");
            for (int i = 0; i < fields.length; i++) {
                field = fields[i];
                String fieldType = getFieldType(field);
                // getFieldType returns the name followed by a space when a field has no type
                // annotation, so an unannotated $change or serialVersionUID field arrives here as
                // "$change " or "serialVersionUID ", and that is the text these checks compare
                // against.
                if (!field.isSynthetic() && !fieldType.equalsIgnoreCase("$change ") && !fieldType.equalsIgnoreCase("serialVersionUID ")) {

                    // getFieldType returns an empty string for cacheIdentifier, which keeps that
                    // field out of the table.
                    if (!TextUtils.isEmpty(fieldType)) {
                        buffer.append(fieldType);
                        buffer.append(", ");
                    }

                }
            }
            // Stops once the direct parent is Object, so every model superclass below Object
            // contributes its declared fields as columns after the subclass's own.
            while (!clazz.getSuperclass().getSimpleName().equalsIgnoreCase("object")) {
                clazz = clazz.getSuperclass();
                Field[] superClassfields = clazz.getDeclaredFields();
                Field field1;
                for (int i = 0; i < superClassfields.length; i++) {
                    field1 = superClassfields[i];
                    String fieldType = getFieldType(field1);
                    if (!field1.isSynthetic() && !fieldType.equalsIgnoreCase("$change ") && !fieldType.equalsIgnoreCase("serialVersionUID ")) {

                        if (!TextUtils.isEmpty(fieldType)) {
                            buffer.append(fieldType);
                            buffer.append(", ");
                        }

                    }
                }
            }

            // Each column was followed by ", ", so the last two characters are cut before closing
            // the bracket; for a class with fields id (IntegerType, Primary) and name (StringType)
            // the result is "CREATE TABLE IF NOT EXISTS Wishlist (id INTEGER PRIMARY KEY, name
            // VARCHAR)".
            String queryString = buffer.toString().substring(0, buffer.toString().length() - 2);
            StringBuffer finalBuffer = new StringBuffer(queryString);
            finalBuffer.append(")");
            return finalBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This methods returns the count query for any table
     * 
     * @param model
     * @return String
     */
    public static String getCountRecordsQuery(BaseModel model) {
        Class clazz = model.getClass();
        // COUNT(*) always yields exactly one row, which countRecords relies on when it reads
        // column 0 without checking the cursor.
        StringBuffer buffer = new StringBuffer("SELECT COUNT(*) FROM " + clazz.getSimpleName());
        return buffer.toString();
    }

    /**
     * This methods retrieves the insert statement for each model class
     * 
     * @param model
     * @return String
     */
    public static String getInsertStatement(BaseModel model) {
        Class clazz = model.getClass();
        Field[] fields = clazz.getDeclaredFields();
        StringBuffer buffer = new StringBuffer("INSERT INTO " + clazz.getSimpleName() + " (");
        Field field;
        for (int i = 0; i < fields.length; i++) {
            field = fields[i];
            String fieldType = getFieldType(field);
            // Unlike getCreateStatement, the name is trimmed before comparing, so the trailing
            // space from getFieldType does not matter here.
            if (!field.isSynthetic() && !fieldType.trim().equalsIgnoreCase("$change") && !fieldType.trim().equalsIgnoreCase("serialVersionUID")) {
                if (!TextUtils.isEmpty(fieldType))
                    buffer.append(field.getName() + ",");
            }
        }
        // Inherited columns are added by field name only; getFieldType is not consulted for them,
        // so cacheIdentifier is excluded by name here instead.
        while (!clazz.getSuperclass().getSimpleName().equalsIgnoreCase("object")) {
            clazz = clazz.getSuperclass();
            Field[] superClassfields = clazz.getDeclaredFields();
            Field field1;
            for (int i = 0; i < superClassfields.length; i++) {
                field1 = superClassfields[i];
                String fieldName = field1.getName();
                if (!field1.isSynthetic() && !fieldName.trim().equalsIgnoreCase("$change") && !fieldName.trim().equalsIgnoreCase("serialVersionUID")) {
                    if (!TextUtils.isEmpty(fieldName))
                        if (!fieldName.equalsIgnoreCase("cacheIdentifier")) {
                            buffer.append(fieldName + ",");
                        }
                }
            }

        }
        // Removes the comma left after the last column name before the VALUES list begins.
        String finalQuery = buffer.toString().substring(0, buffer.toString().length() - 1);
        StringBuffer finalBuffer = new StringBuffer(finalQuery);
        finalBuffer.append(") VALUES (");
        // Values are produced in the order of the subclass's declared fields, the same order used
        // for its column names above.
        for (int i = 0; i < fields.length; i++) {

            Field field1 = fields[i];
            try {
                // Lets the reflective get below read private fields of the model.
                field1.setAccessible(true);
                if (field1.isAnnotationPresent(BooleanType.class)) {

                    Object objValue = field1.get(model);
                    boolean value = false;
                    if (objValue != null)
                        value = ((Boolean) objValue).booleanValue();

                    int finalValue = 0;
                    finalValue = value ? BOOLEAN_VALUE_TRUE : BOOLEAN_VALUE_FALSE;

                    // A null Boolean is stored as false, giving 0.
                    finalBuffer.append(String.valueOf(finalValue) + ", ");

                } else if (field1.isAnnotationPresent(StringType.class)) {
                    String value = (String) field1.get(model);

                    if (value != null) {

                        // Double quotes inside the text are turned into single quotes;
                        // toSqlLiteral then doubles each single quote and wraps the whole value in
                        // single quotes, so He said "hi" becomes 'He said ''hi'''.
                        value = value.replace("\"", "'");
                        finalBuffer.append(toSqlLiteral(value) + ", ");
                    } else {
                        // String.valueOf turns null into the four letters null, so a null string
                        // field is stored as the text 'null', not as SQL NULL.
                        finalBuffer.append(toSqlLiteral(value) + ", ");
                    }

                } else if (field1.isAnnotationPresent(DateType.class)) {
                    Object val = field1.get(model);
                    if (val != null) {
                        // A date may be held either as a plain string or as a map; for a map only
                        // the entry under the key "date" is written.
                        if (val instanceof HashMap) {
                            HashMap<String, String> map = (HashMap<String, String>) field1.get(model);
                            String value = map.get("date");
                            finalBuffer.append(toSqlLiteral(value) + ", ");
                        } else {
                            String value = (String) val;
                            finalBuffer.append(toSqlLiteral(value) + ", ");
                        }

                    } else {
                        finalBuffer.append("null,");
                    }

                } else if (field1.isAnnotationPresent(IntegerType.class)) {
                    // A null Integer is stored as 0 instead of NULL.
                    Object value = field1.get(model);
                    if (value != null) {
                        int valueInt = ((Integer) value).intValue();
                        finalBuffer.append(valueInt + ", ");
                    } else
                        finalBuffer.append("0, ");

                } else if (field1.isAnnotationPresent(RealType.class)) {

                    double value = 0.0;
                    if (field1.get(model) != null) {
                        value = ((Double) field1.get(model)).doubleValue();
                    }
                    // A null Double is stored as 0.0.
                    finalBuffer.append(value + ", ");

                } else if (field1.isAnnotationPresent(ListType.class)) {
                    // A null list is written as an empty text, keeping the values in step with the
                    // column list; it reads back as null.
                    if (field1.get(model) != null) {
                        // Each String element is followed by ListType.SEPRATOR, so the stored text
                        // always ends with the separator; elements that are not Strings are
                        // skipped.
                        StringBuffer listBuffer = new StringBuffer();
                        List<String> mylist = (List<String>) field1.get(model);
                        Iterator<String> iterator = mylist.iterator();
                        while (iterator.hasNext()) {
                            Object obj = iterator.next();
                            if (obj instanceof String) {
                                listBuffer.append((String) obj);
                                listBuffer.append(ListType.SEPRATOR);
                            }
                        }
                        finalBuffer.append(toSqlLiteral(listBuffer.toString()) + ",");

                    } else
                        finalBuffer.append(toSqlLiteral("") + ",");

                } else {
                    // Fields without a type annotation add a value only when non-null; a Double is
                    // written bare, anything else through String.valueOf without quotes.
                    if (field1.get(model) != null) {
                        if (field1.get(model) instanceof Double) {
                            finalBuffer.append(((Double) field1.get(model)).doubleValue());
                            finalBuffer.append(" ,");
                        } else {
                            String fieldName = field1.getName();
                            if (!field1.isSynthetic() && !fieldName.trim().equalsIgnoreCase("$change") && !fieldName.trim().equalsIgnoreCase("serialVersionUID")) {
                                if (!TextUtils.isEmpty(fieldName)) {
                                    String value = String.valueOf(field1.get(model));
                                    // An empty text value is replaced by the bare keyword NULL.
                                    if (TextUtils.isEmpty(value)) {
                                        value = "NULL";
                                    }
                                    finalBuffer.append(value + ", ");
                                }
                            }
                        }
                    }
                }

            } catch (IllegalAccessException e) {
                // An access failure on one field is printed and that field adds no value, so the
                // loop carries on with the next field.
                e.printStackTrace();
            }
        }
        // Appends values for inherited public fields that carry DateType; other inherited fields
        // add no value here.
        try {
            Field[] mFields;
            Class clazz1 = model.getClass();
            while (!clazz1.getSuperclass().getSimpleName().equalsIgnoreCase("object")) {
                clazz1 = clazz1.getSuperclass();
                // getFields returns only public fields, including public fields inherited from
                // further up the chain.
                mFields = clazz1.getFields();
                for (Field mField : mFields) {
                    if (!mField.getName().equalsIgnoreCase("cacheIdentifier")) {
                        mField.setAccessible(true);
                        if (mField.isAnnotationPresent(DateType.class)) {

                            String value = (String) mField.get(model);

                            finalBuffer.append(toSqlLiteral(value) + ", ");
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Drops the last two characters, meant for the ", " after the final value, before the
        // closing bracket.
        finalQuery = finalBuffer.toString().substring(0, finalBuffer.toString().length() - 2);
        finalBuffer = new StringBuffer(finalQuery);
        finalBuffer.append(")");
        return finalBuffer.toString();

    }

    /**
     * This method generates the update query for each model class
     * 
     * @param model
     * @param params
     *            The parameter to identofy the etities
     * @return String
     * @throws IllegalAccessException
     */
    public static String getUpdateStatement(BaseModel model, String[] params) throws IllegalAccessException {
        // A null model yields null instead of a statement.
        if (model != null) {
            StringBuffer buffer = new StringBuffer();
            Class clazz = model.getClass();
            buffer.append("UPDATE " + clazz.getSimpleName());
            Field[] fields = clazz.getDeclaredFields();
            // An IllegalAccessException while reading the subclass's own fields leaves this method
            // and reaches the caller; the same failure for superclass fields is caught below and
            // only printed.
            String myQuery = getUpdateFieldsStatement(model, fields);
            if (!TextUtils.isEmpty(myQuery)) {
                buffer.append(" SET " + myQuery);
            }

            try {

                while (!clazz.getSuperclass().getSimpleName().equalsIgnoreCase("object")) {
                    clazz = clazz.getSuperclass();
                    Field[] classFields = clazz.getFields();
                    // A comma separates each superclass's assignments from those already written.
                    buffer.append(",");
                    String query = getUpdateFieldsStatement(model, classFields);
                    if (!TextUtils.isEmpty(query)) {
                        // If the subclass produced no assignments, SET is added before the first
                        // non-empty superclass part instead.
                        if (!buffer.toString().contains("SET")) {
                            buffer.append(" SET ");
                        }

                        buffer.append(query);

                    }

                }
                // When the text ends in a comma, the last two characters are dropped.
                if (buffer.toString().trim().endsWith(",")) {
                    int length = buffer.toString().length() - 2;
                    String str = buffer.toString().substring(0, length);
                    buffer = new StringBuffer(str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each entry is a complete condition written into the SQL unchanged, so text values
            // must already be quoted; {"id = 3", "name = 'a'"} gives " WHERE id = 3 AND name =
            // 'a'".
            if (params != null && params.length > 0) {
                buffer.append(" WHERE ");
                for (int i = 0; i < params.length; i++) {
                    buffer.append(params[i]);
                    buffer.append(" AND ");
                }
                // Cuts the " AND " that follows the last condition.
                buffer = new StringBuffer(removeLastCharacter(buffer.toString(), " AND "));
            }
            return buffer.toString();
        }
        return null;

    }

    /**
     * Method to generate the field assignments of the update query for model object
     * 
     * @param model
     * @param fields
     * @return
     * @throws IllegalAccessException
     */
    private static String getUpdateFieldsStatement(BaseModel model, Field[] fields) throws IllegalAccessException {
        // Builds a comma-separated list of name = value pairs for one array of fields; the caller
        // adds SET and the WHERE clause.
        Field field;
        StringBuffer finalBuffer = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            field = fields[i];

            // to check whether any unwanted fields are present.
            if (!field.isSynthetic() && !field.getName().equalsIgnoreCase("cacheIdentifier")) {
                // Primary key fields are never assigned, so an update does not change a row's key.
                if (!field.isAnnotationPresent(Primary.class)) {
                    Object obj = field.get(model);
                    if (field.isAnnotationPresent(StringType.class)) {
                        String value = (String) obj;

                        // Unlike the insert builder, a null string adds no assignment, so the
                        // column keeps its current value.
                        if (value != null) {
                            value = value.replace("\"", "'");
                            finalBuffer.append(field.getName() + " = " + toSqlLiteral(value) + ",");
                        }
                    } else if (field.isAnnotationPresent(IntegerType.class)) {
                        int value;
                        // A null Integer sets the column to 0.
                        if (obj == null) {
                            value = 0;
                            finalBuffer.append(field.getName() + " = " + value + ",");

                        } else {
                            value = ((Integer) obj).intValue();
                            finalBuffer.append(field.getName() + " = " + value + ",");

                        }
                    } else if (field.isAnnotationPresent(RealType.class)) {
                        // Null Double and Boolean values add no assignment and leave those columns
                        // unchanged.
                        if (obj != null) {
                            double value = ((Double) obj).doubleValue();
                            finalBuffer.append(field.getName() + " = " + value + ",");
                        }
                    } else if (field.isAnnotationPresent(BooleanType.class)) {
                        if (obj != null) {
                            boolean value = ((Boolean) obj).booleanValue();
                            if (value)
                                finalBuffer.append(field.getName() + " = " + " " + BOOLEAN_VALUE_TRUE + ",");
                            else
                                finalBuffer.append(field.getName() + " = " + BOOLEAN_VALUE_FALSE + ",");
                        }

                    } else if (field.isAnnotationPresent(DateType.class)) {
                        if (obj != null) {
                            // For a map-held date the update reads the entry under the key "dob";
                            // a missing entry gives SQL NULL.
                            if (obj instanceof HashMap) {
                                HashMap<String, String> map = (HashMap<String, String>) field.get(model);

                                String dobStr = map.get("dob");
                                finalBuffer.append(field.getName() + "=" + (dobStr == null ? "NULL" : toSqlLiteral(dobStr)) + ", ");
                            } else {
                                String value = (String) obj;
                                value = value.replace("\"", "'");
                                finalBuffer.append(field.getName() + " = " + toSqlLiteral(value) + ",");
                            }
                        } else {
                            // A null date is written as the word null inside double quotes.
                            finalBuffer.append(field.getName() + " = " + "\"" + obj + "\"" + ",");
                        }
                    } else if (field.isAnnotationPresent(ListType.class)) {

                        // A null list adds no assignment; a non-null one is joined with
                        // ListType.SEPRATOR after every String element, as in the insert builder.
                        if (field.get(model) != null) {
                            StringBuffer listBuffer = new StringBuffer();
                            List<String> mylist = (List<String>) field.get(model);
                            Iterator<String> iterator = mylist.iterator();
                            while (iterator.hasNext()) {
                                Object object = iterator.next();
                                if (object instanceof String) {
                                    listBuffer.append((String) object);
                                    listBuffer.append(ListType.SEPRATOR);
                                }
                            }
                            finalBuffer.append(field.getName() + " = " + toSqlLiteral(listBuffer.toString()) + ",");
                        }
                    }
                }
            }
        }
        // Removes the trailing comma; when no field produced an assignment the buffer is empty,
        // and substring with an end of -1 throws StringIndexOutOfBoundsException.
        String finalQuery = finalBuffer.toString().substring(0, finalBuffer.toString().length() - 1);
        finalBuffer = new StringBuffer(finalQuery);
        return finalBuffer.toString();
    }

    /**
     * Method to genereate the select statement
     * 
     * @param clazz
     * @param params
     * @param custom
     * @return String
     */
    public static String getSelectStatement(Class clazz, String[] params, String[] custom) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT * ");

        boolean mEnding = buffer.toString().trim().endsWith(",");
        if (mEnding) {
            int len = buffer.length() - 1;
            String str = buffer.toString().trim().substring(0, len);
            buffer = new StringBuffer(str);
        }
        // Conditions are complete SQL fragments joined with AND, as in getUpdateStatement; with
        // none, every row of the table is selected.
        if (params != null && params.length > 0) {
            buffer.append(" FROM " + clazz.getSimpleName() + " WHERE ");
            for (int i = 0; i < params.length; i++) {
                buffer.append(params[i] + " AND ");
            }
            buffer = new StringBuffer(removeLastCharacter(buffer.toString(), " AND "));
        } else {
            buffer.append(" FROM " + clazz.getSimpleName());
            buffer.toString();
        }

        // Custom parts follow a single space and are concatenated with no separator between them,
        // so each must bring its own spacing, as in {"ORDER BY id"}.
        if (custom != null && custom.length > 0) {
            buffer.append(" ");
            for (int i = 0; i < custom.length; i++) {
                buffer.append(custom[i]);
            }
        }
        return buffer.toString();
    }

    /**
     * Method to genereate the delete statement
     * 
     * @param model
     * @param params
     * @return
     */
    public static String getDeleteStatement(BaseModel model, String params) {

        Class clazz = model.getClass();
        // params is written after WHERE unchanged; a null or empty string gives a statement that
        // deletes every row of the table.
        StringBuffer buffer = new StringBuffer("DELETE FROM " + clazz.getSimpleName());
        if (params != null && params.length() > 0) {
            buffer.append(" WHERE " + params);
        }

        return buffer.toString();
    }

    /**
     * Method to generate the delete statement
     * 
     * @param model
     * @param params
     * @param values
     * @return String
     */
    public static String getDeleteStatement(BaseModel model, String[] params, String[] values) {

        String finalQuery = "";
        Class clazz = model.getClass();
        StringBuffer buffer = new StringBuffer("DELETE FROM " + clazz.getSimpleName());
        // Pairs params[k] with values[k] as "column = value"; values must be at least as long as
        // params, or an ArrayIndexOutOfBoundsException is thrown.
        if (params != null && params.length > 0) {
            buffer.append(" WHERE ");
            for (int k = 0; k < params.length; k++) {
                // Values are inserted unchanged, so text needs its own quotes: params {"id"} and
                // values {"5"} give "DELETE FROM Wishlist WHERE id = 5".
                buffer.append(params[k] + " = " + values[k] + " AND ");
            }
            finalQuery = removeLastCharacter(buffer.toString(), " AND ");
        } else {
            finalQuery = buffer.toString();
        }

        return finalQuery;
    }

    /**
     * Genereates the table fields and its annotations are created here.
     * 
     * @param field
     * @return String
     */
    public static String getFieldType(Field field) {
        StringBuffer buffer = null;
        // cacheIdentifier never becomes a column, signalled to callers by the empty string
        // returned at the end.
        if (!field.getName().equalsIgnoreCase("cacheIdentifier")) {
            buffer = new StringBuffer();
            if (!field.isSynthetic() && field.getName().equalsIgnoreCase("$change") && field.getName().equalsIgnoreCase("serialVersionUID")) {
                AppLog.error("DatabaseUtil", "Unwanted fields in class for queries");
            } else {
                // The name is followed by a space even when no type annotation matches, so an
                // unannotated field yields just "name " and becomes a column with no declared
                // type.
                buffer.append(field.getName() + " ");
                if (field != null) {
                    // Type specifications
                    if (field.isAnnotationPresent(StringType.class) || field.isAnnotationPresent(ListType.class)) {
                        buffer.append("VARCHAR");
                    } else if (field.isAnnotationPresent(IntegerType.class) || field.isAnnotationPresent(BooleanType.class)) {
                        buffer.append("INTEGER");
                    } else if (field.isAnnotationPresent(DateType.class)) {
                        buffer.append("DATETIME");
                    } else if (field.isAnnotationPresent(RealType.class)) {
                        buffer.append("REAL");
                    }

                    // Primary key constraint
                    if (field.isAnnotationPresent(Primary.class)) {
                        // Combines with the type, for example "id INTEGER PRIMARY KEY".
                        buffer.append(" PRIMARY KEY");
                    }

                }
                return buffer.toString();
            }

        }
        return "";
    }

    /**
     * removes the trailing operator such as AND, or , etc.
     * 
     * @param string
     * @param replacementStr
     *            the trailing string whose length is cut off.
     * @return String
     */
    private static String removeLastCharacter(String string, String replacementStr) {
        // Cuts as many characters as replacementStr has without checking that the string really
        // ends with it; for " AND " that is five characters.
        return string.substring(0, string.length() - replacementStr.length());
    }

    /**
     * Quotes a value as an SQL string literal.
     *
     * @param value
     * @return String
     */
    private static String toSqlLiteral(Object value) {
        // sqlEscapeString wraps the text in single quotes and doubles any single quote inside it,
        // so it:s is returned as 'it''s' with the inner quote doubled; null becomes the text
        // 'null'.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns the model class names, built from the application's package name, for which tables
     * are to be created.
     */
    public static ArrayList<String> getClassList(Context context) throws IOException {

        ArrayList<String> classNames = new ArrayList<String>();
        classNames.add(context.getPackageName() + ".database.classes.Wishlist");
        return classNames;
    }

    /**
     * Opens the database through the DatabaseHelper instance and runs the COUNT(*) query for the
     * model's table.
     */
    public static int countRecords(Context context, BaseModel model) {
        String query = DatabaseUtil.getCountRecordsQuery(model);
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor mCursor = db.rawQuery(query, null);
        // The count query returns exactly one row, so moving to it and reading column 0 gives the
        // number of records.
        mCursor.moveToFirst();
        int count = mCursor.getInt(0);
        // The cursor is closed before returning so it does not stay open after the count is read.
        mCursor.close();
        return count;
    }

    public static void clearDataBase(Context context) {
        // Deletes the whole database file named by DatabaseHelper.DB_NAME, not just the rows in
        // it.
        context.deleteDatabase(DatabaseHelper.DB_NAME);

    }
}

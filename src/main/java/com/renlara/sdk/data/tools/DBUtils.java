/*
 * Keeps events that could not be sent in a local SQLite table "event", with an autoincrement _id
 * and one JSON text column. AnalysisDataUploadTask writes rows through insertEvent.
 * queryTenEventData reads up to ten rows as a JSON array plus their ids, and deleteEventById
 * removes a row by id. One shared instance holds a single writable database opened in the
 * constructor; the insert, delete and query helpers are synchronized on it.
 */
package com.renlara.sdk.data.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlara.sdk.common.utils_base.utils.StringUtils;
import com.renlara.sdk.data.bean.QueryEventData;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: 数据库操作工具类
 */
public class DBUtils {
    //事件埋点表
    private final String TABLE_NAME_EVENT = "event";
    /**
     * Opened once in the constructor and never closed here; every helper checks isOpen before use.
     */
    private final SQLiteDatabase mSQLiteDatabase;

    private static DBUtils instance;

    private DBUtils(Context context) {
        DBHelper helper = new DBHelper(context);
        mSQLiteDatabase = helper.getWritableDatabase();
    }

    /**
     * Only the first call's context is used to open the database; contexts passed later are
     * ignored.
     */
    public static synchronized DBUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DBUtils(context);
        }
        return instance;
    }

    /**
     * 插入事件埋点数据
     *
     * @param params 参数
     */

    public synchronized void insertEvent(Map<String, Object> params) {
        // The caller's map is modified in place by the removals below.
        if (params == null) {
            RDataFactory.getLogger().error("insert error,no event");
            return;
        }
        //移除多余参数
        params.remove("sign");

        // With "sign" also gone, the stored JSON holds no per-request fields; the batch upload
        // adds its own logId, timestamp and signature.
        params.remove("logId");

        ContentValues values = new ContentValues();
        //将Map数据转为Json格式的字符串,然后存储到数据库中
        String json = StringUtils.formatEventValue(params);
        values.put("value", json);
        insert(TABLE_NAME_EVENT, values);
    }

    /**
     * 通过ID删除事件信息
     *
     * @param id id
     */
    public void deleteEventById(String id) {
        // The id is one of the _id strings from QueryEventData's list; nothing happens if no row
        // matches.
        delete(TABLE_NAME_EVENT, "_id=?", new String[]{id});
    }

    /**
     * 获取数据库数据
     */
    public QueryEventData queryTenEventData() {
        RDataFactory.getLogger().debug("get data from cache ");
        // The query has no ORDER BY, so which ten rows come back is whatever order SQLite returns.
        return queryDataWithLimit(TABLE_NAME_EVENT, 10);
    }

    /**
     * 数据库插入数据的方法
     *
     * @param tableName     表名
     * @param contentValues 表内容
     */
    private synchronized void insert(String tableName, ContentValues contentValues) {
        // When the database is not open, the row is dropped without a log line; only success is
        // logged.
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.insert(tableName, null, contentValues);
            RDataFactory.getLogger().debug("insert into database");
        }
    }

    /**
     * 数据库删除数据的方法
     *
     * @param tableName   表名
     * @param whereClause 删除的条件字句
     * @param whereArgs   参数
     */
    private synchronized void delete(String tableName, String whereClause, String[] whereArgs) {
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.delete(tableName, whereClause, whereArgs);
        }
    }

    /**
     * 方法作用:数据库查询数据的方法
     *
     * @param tableName 查询的表名
     * @param limit     取前N行数据
     */
    private synchronized QueryEventData queryDataWithLimit(String tableName, int limit) {
        // Callers get null here and must handle it.
        if (mSQLiteDatabase == null || !mSQLiteDatabase.isOpen()) {
            RDataFactory.getLogger().error("sqlite open fail");
            return null;
        }
        Cursor cursor = null;
        QueryEventData result = null;
        // The limit is a bound argument, while the table name is concatenated from the class
        // constant.
        cursor = mSQLiteDatabase.rawQuery("SELECT * FROM " + tableName + " limit ?", new String[]{String.valueOf(limit)});
        if (cursor != null) {
            try {
                ArrayList<String> tagList = new ArrayList<>();
                JSONArray array = new JSONArray();
                // Ids and JSON objects are added in step, so position i of the id list matches
                // element i of the array.
                while (cursor.moveToNext()) {
                    int tag = cursor.getInt(cursor.getColumnIndex("_id"));
                    String json = cursor.getString(cursor.getColumnIndex("value"));
                    tagList.add(String.valueOf(tag));
                    // A row with invalid JSON throws; the catch leaves result null, so nothing is
                    // returned even if other rows were fine, and all rows stay in the table.
                    JSONObject jsonObject = new JSONObject(json);
                    array.put(jsonObject);
                }
                // With no rows, the result holds an empty id list and the string "[]", not null.
                result = new QueryEventData(tagList, array.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return result;
    }


    private class DBHelper extends SQLiteOpenHelper {
        private DBHelper(Context context) {
            // Opens or creates the database file "RData.db" at schema version 1.
            super(context, "RData.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // One row per cached event; "value" holds the parameter map as JSON text.
            db.execSQL("CREATE TABLE IF NOT EXISTS event(_id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}

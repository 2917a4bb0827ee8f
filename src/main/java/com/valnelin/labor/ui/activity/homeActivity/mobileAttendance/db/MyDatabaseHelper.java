/*
 * Defines the local SQLite file and its three tables and hands out connections to FaceDao.
 * SQLiteOpenHelper calls onCreate only when the file does not yet exist, and it creates the user,
 * offline-record and city tables together. VERSION_NO stays 1 and onUpgrade does nothing, so edits
 * to the create statements do not change a file that already exists.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelper extends SQLiteOpenHelper {
    private static String DATABASE_NAME = "labor_dfacelicte.db";//数据库名称
    private static int VERSION_NO = 1;//数据库版本号
    /**
     * The table names are public so FaceDao can build its SQL. The create statements below read
     * them once, when the class is initialized.
     */
    public static String TABLE_NAME = "labor_dflicte_user";//表名称
    public static String OFF_LINE_TABLE_NAME = "labor_off_line";//离线表名称
    public static String LABOR_CITY_NAME = "labor_city";//城市表名称
    /**
     * id is the only key; workerNo is not unique, so repeated inserts of the same worker make
     * separate rows.
     */
    private static String CREAT_TABLE_SQL  = "create table " + TABLE_NAME
            + " (id integer primary key autoincrement, name text, workerNo text, groupName text, " +
            "job text, verifyFace text, feature text, featureLength text, projId text)" ;
    //离线记录表 创建语句
    private static String CREAT_OFF_LINE_TABLE_SQL = "create table "+OFF_LINE_TABLE_NAME
            +" (id integer primary key autoincrement, projId text, workerNo text, deviceId text, " +
            "ioTime text, installType text, faceUrl text, worker text, isValid text)";
    //城市表 创建语句
    private static String CREAT_LABOR_CITY_TABLE_SQL = "create table "+LABOR_CITY_NAME
            +" (id integer primary key autoincrement, cityId text, name text, type text, pinyin text)";
    private Context context;

    public MyDatabaseHelper(Context context) {

        super(context, DATABASE_NAME, null, VERSION_NO);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs once, the first time the file is opened, and creates all three tables.
        db.execSQL(CREAT_TABLE_SQL);
        db.execSQL(CREAT_OFF_LINE_TABLE_SQL);
        db.execSQL(CREAT_LABOR_CITY_TABLE_SQL);

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

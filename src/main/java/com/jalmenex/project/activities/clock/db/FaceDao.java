/*
 * Wraps one SQLite database, face.db at version 1, through an anonymous SQLiteOpenHelper that
 * creates three tables on first open: face keyed by workerNo, offline with an autoincrement _id,
 * and city. Each call fetches the helper's database afresh; read cursors are closed by
 * try-with-resources. Offline clock-ins are added stamped with the time and current project, have
 * their local photo name swapped for the uploaded URL, are read in insertion order, and are
 * deleted by the ids the server returns.
 */
package com.jalmenex.project.activities.clock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalmenex.project.activities.epidemic.bean.City;
import com.jalmenex.project.utils.SesSharedReferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The device's own database: the faces pulled for face clock-in, the clock-ins made offline and
 * the city list of the city picker.
 */
public class FaceDao {

    private static final String DB_NAME = "face.db";
    /**
     * onUpgrade is empty, so raising this number runs no schema change on existing tables.
     */
    private static final int DB_VERSION = 1;

    private final Context context;
    private final SQLiteOpenHelper helper;

    public FaceDao(Context context) {
        // The application context outlives the calling screen; it is also used to read the current
        // project id.
        this.context = context.getApplicationContext();
        helper = new SQLiteOpenHelper(this.context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // workerNo is the only key, so there is one row per worker whatever its projId.
                db.execSQL("CREATE TABLE face (workerNo TEXT PRIMARY KEY, name TEXT, groupName TEXT, job TEXT,"
                        + " feature TEXT, featureLength TEXT, projId TEXT)");
                // _id orders the rows; the id column is plain text and not unique.
                db.execSQL("CREATE TABLE offline (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, showFace TEXT,"
                        + " isValid TEXT, ioTime TEXT, projId TEXT, temperature TEXT)");
                // No key here, so each addCity adds a row even for a name already stored.
                db.execSQL("CREATE TABLE city (name TEXT, type TEXT, pinyin TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addFace(String name, String workerNo, String groupName, String job, String feature, String featureLength, String projId) {
        ContentValues values = new ContentValues();
        values.put("workerNo", workerNo);
        values.put("name", name);
        values.put("groupName", groupName);
        values.put("job", job);
        values.put("feature", feature);
        values.put("featureLength", featureLength);
        values.put("projId", projId);
        // CONFLICT_REPLACE makes this an upsert: a face whose workerNo is already stored replaces
        // that whole row, projId included.
        helper.getWritableDatabase().insertWithOnConflict("face", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateFace(String name, String workerNo, String groupName, String job, String feature, String featureLength, String projId) {
        // The same upsert, so an update for an unknown worker inserts it.
        addFace(name, workerNo, groupName, job, feature, featureLength, projId);
    }

    public void deleteFace(String workerNo) {
        helper.getWritableDatabase().delete("face", "workerNo = ?", new String[]{workerNo});
    }

    public void deleteAllFace() {
        // Empties the face table for every project.
        helper.getWritableDatabase().delete("face", null, null);
    }

    public List<FaceBean> findAllFace() {
        List<FaceBean> faces = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("face", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                FaceBean face = new FaceBean();
                face.setWorkerNo(c.getString(c.getColumnIndexOrThrow("workerNo")));
                face.setName(c.getString(c.getColumnIndexOrThrow("name")));
                face.setGroupName(c.getString(c.getColumnIndexOrThrow("groupName")));
                face.setJob(c.getString(c.getColumnIndexOrThrow("job")));
                face.setFeature(c.getString(c.getColumnIndexOrThrow("feature")));
                face.setFeatureLength(c.getString(c.getColumnIndexOrThrow("featureLength")));
                face.setProjId(c.getString(c.getColumnIndexOrThrow("projId")));
                faces.add(face);
            }
        }
        return faces;
    }

    /** Keeps an offline clock-in of the current project, stamped now. */
    public void addOffLine(Object id, String showFace, int isValid) {
        addOffLine(id, showFace, isValid, null);
    }

    public void addOffLine(Object id, String showFace, int isValid, String temperature) {
        ContentValues values = new ContentValues();
        // String.valueOf turns a null id into the text "null".
        values.put("id", String.valueOf(id));
        values.put("showFace", showFace);
        values.put("isValid", String.valueOf(isValid));
        // Local device time to the second, in the form yyyy-MM-dd HH:mm:ss.
        values.put("ioTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        // The project is read at insert time, so a clock-in is filed under whichever project is
        // current then.
        values.put("projId", String.valueOf(SesSharedReferences.getPid(context)));
        values.put("temperature", temperature);
        helper.getWritableDatabase().insert("offline", null, values);
    }

    /** Replaces the local photo name of the offline clock-ins with the photo's uploaded URL. */
    public void updateFace(String url, String name) {
        ContentValues values = new ContentValues();
        values.put("showFace", url);
        // Unlike the seven-argument updateFace, this changes the offline table: name "a1" matches
        // showFace "a1" or "a1.png", and every matching row gets the URL.
        helper.getWritableDatabase().update("offline", values, "showFace = ? OR showFace = ?", new String[]{name, name + ".png"});
    }

    public List<OffLineBean> findAllOffLine() {
        List<OffLineBean> list = new ArrayList<>();
        // Sorted by _id so clock-ins come back in the order they were stored.
        try (Cursor c = helper.getReadableDatabase().query("offline", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                OffLineBean bean = new OffLineBean();
                bean.setId(c.getString(c.getColumnIndexOrThrow("id")));
                bean.setShowFace(c.getString(c.getColumnIndexOrThrow("showFace")));
                bean.setIsValid(c.getString(c.getColumnIndexOrThrow("isValid")));
                bean.setIoTime(c.getString(c.getColumnIndexOrThrow("ioTime")));
                bean.setProjId(c.getString(c.getColumnIndexOrThrow("projId")));
                bean.setTemperature(c.getString(c.getColumnIndexOrThrow("temperature")));
                list.add(bean);
            }
        }
        return list;
    }

    /** Drops the offline clock-ins that the server took: result lists their ids, comma separated. */
    public void deleteOffLineOneTen(String result) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // "12, 15" deletes the rows with id "12" and "15"; an empty result splits into one empty
        // id and deletes rows whose id is empty text.
        for (String id : result.split(",")) {
            db.delete("offline", "id = ?", new String[]{id.trim()});
        }
    }

    public void addCity(String name, String type, String pinyin) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("type", type);
        values.put("pinyin", pinyin);
        helper.getWritableDatabase().insert("city", null, values);
    }

    public List<City> findAllCity() {
        List<City> cities = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("city", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                // By column position in table order (0 name, 1 type, 2 pinyin), passed as name,
                // pinyin, type.
                cities.add(new City(c.getString(0), c.getString(2), c.getString(1)));
            }
        }
        return cities;
    }
}

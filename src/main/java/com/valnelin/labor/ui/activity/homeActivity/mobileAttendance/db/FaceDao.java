/*
 * Stores and reads local SQLite rows in three tables kept by MyDatabaseHelper: registered worker
 * faces, offline attendance records and cities. Every method gets a database handle from the
 * shared helper, runs one statement or query with bound arguments, and closes the handle before it
 * returns, so no connection stays open between calls. Failures are caught, printed and swallowed.
 * The write methods report nothing back, and the query methods return whatever rows they collected
 * before any error. deleteOffLineForTime reads through findAllOffLine first, and that read closes
 * its handle before the writable one is opened.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.model.City;

import java.util.ArrayList;
import java.util.List;

public class FaceDao {

    /**
     * Shared by all methods. Each call asks it for a handle, and the same method closes that
     * handle at its end.
     */
    private MyDatabaseHelper helper;

    public FaceDao(Context context) {
        helper = new MyDatabaseHelper(context);
    }

    /**
     * 增加
     *
     * @param name
     * @param workNo
     * @param groupName
     * @param job
     * @param feature
     * @param featureLength
     * @param projId
     */
    public void addFace(String name, String workNo, String groupName, String job,
                        String feature, String featureLength, String projId) {
        // Appends a new row even when workerNo already exists, because the user table's only key
        // is the autoincrement id. Any duplicates then all change together under updateFace and
        // deleteFace, which match on workerNo. verifyFace is left null here.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("insert into " + MyDatabaseHelper.TABLE_NAME + "(name,workerNo,groupName,job," +
                                "feature,featureLength,projId) values(?,?,?,?,?,?,?)",
                        new Object[]{name, workNo, groupName, job,
                                feature, featureLength, projId});
                Log.e("addFace=", "添加成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * Sets only verifyFace, matching on both name and workerNo, so a row whose name was rewritten
     * by updateFace must be addressed by its new name. findAllFace does not select verifyFace, so
     * this value is not returned there.
     */
    public void updateFaceFeature(String vertfyFace, String name, String workNo) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("update " + MyDatabaseHelper.TABLE_NAME + " set verifyFace=?" + " where name=? and workerNo=?",
                        new Object[]{vertfyFace, name,workNo});
                Log.e("updateFaceFeature=", "更新人脸特征成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * 删除
     */
    public void deleteFace(String workNo) {
        // Removes every user row with this workerNo, including duplicates left by addFace.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("delete from " + MyDatabaseHelper.TABLE_NAME + " where workerNo=?",
                        new Object[]{workNo});
                Log.e("deleteFace=", "删除成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * Empties only the user table; the offline and city tables are untouched.
     */
    public void deleteAllFace() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("delete from " + MyDatabaseHelper.TABLE_NAME);
                Log.e("deleteAllFace=", "清空表数据成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * 更新
     *
     * @param name
     * @param workNo
     * @param groupName
     * @param job
     * @param feature
     * @param featureLength
     * @param projId
     */
    public void updateFace(String name, String workNo, String groupName, String job,
                           String feature, String featureLength, String projId) {
        // Matches on workerNo, so every other column, name included, can be rewritten. When no row
        // has this workerNo, nothing changes and no row is inserted.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("update " + MyDatabaseHelper.TABLE_NAME + " set name=?,groupName=?,job=?,feature=?,featureLength=?,projId=? " +
                                "where workerNo=?",
                        new Object[]{name, groupName, job, feature, featureLength, projId,
                                workNo});
                Log.e("updateFace=", "更新成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * 查询
     */
    public List<FaceBean> findAllFace() {
        // Builds one FaceBean per user row. Columns are looked up by name, so the order of the
        // select list does not matter.
        List<FaceBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                // Neither id nor verifyFace is selected, so the beans carry neither.
                Cursor cursor = db.rawQuery("select name,workerNo,groupName,job,feature,featureLength,projId from " + MyDatabaseHelper.TABLE_NAME,
                        null);
                Log.e("cursor ===== ", cursor.getCount() + "");
                while (cursor.moveToNext()) {
                    int nameColumnIndex = cursor.getColumnIndex("name");
                    int workerNoColumnIndex = cursor.getColumnIndex("workerNo");
                    int groupNameColumnIndex = cursor.getColumnIndex("groupName");
                    int jobColumnIndex = cursor.getColumnIndex("job");
                    int featureColumnIndex = cursor.getColumnIndex("feature");
                    int featureLengthColumnIndex = cursor.getColumnIndex("featureLength");
                    int projIdColumnIndex = cursor.getColumnIndex("projId");

                    String name = cursor.getString(nameColumnIndex);
                    String workerNo = cursor.getString(workerNoColumnIndex);
                    String groupName = cursor.getString(groupNameColumnIndex);
                    String job = cursor.getString(jobColumnIndex);

                    String feature = cursor.getString(featureColumnIndex);
                    String featureLength = cursor.getString(featureLengthColumnIndex);
                    String projId = cursor.getString(projIdColumnIndex);
                    FaceBean face = new FaceBean(name, workerNo, groupName, job,
                            feature, featureLength, projId);
                    list.add(face);
                }
                cursor.close();
                Log.e("findAllFace=", "查询成功!");
            } catch (Exception e) {
                e.printStackTrace();
                db.close();
                // On failure, the rows read before the error are still returned.
                return list;
            }
        }
        db.close();
        return list;
    }

    /**
     * 查询离线记录
     */
    public List<OffLineBean> findAllOffLine() {
        // Maps each offline row to an OffLineBean. The local variable names differ from the
        // columns they hold, so go by the column strings: projId, workerNo, deviceId, ioTime,
        // installType, faceUrl, isValid, passed in the constructor's order.
        List<OffLineBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                Cursor cursor = db.rawQuery("select * from " + MyDatabaseHelper.OFF_LINE_TABLE_NAME,
                        null);
                while (cursor.moveToNext()) {
                    int nameColumnIndex = cursor.getColumnIndex("projId");
                    int workerNoColumnIndex = cursor.getColumnIndex("workerNo");
                    int groupNameColumnIndex = cursor.getColumnIndex("deviceId");
                    int jobColumnIndex = cursor.getColumnIndex("ioTime");
                    int verifyFaceColumnIndex = cursor.getColumnIndex("installType");
                    // faceUrl ends up in the bean's showFace field. The worker column comes back
                    // from select * but is not read.
                    int featureColumnIndex = cursor.getColumnIndex("faceUrl");
                    int isValidIndex = cursor.getColumnIndex("isValid");

                    String name = cursor.getString(nameColumnIndex);
                    String workerNo = cursor.getString(workerNoColumnIndex);
                    String groupName = cursor.getString(groupNameColumnIndex);
                    String job = cursor.getString(jobColumnIndex);

                    String vertfyFace = cursor.getString(verifyFaceColumnIndex);
                    String feature = cursor.getString(featureColumnIndex);
                    // isValid comes back as the text addOffLine wrote; for example, the int 1 is
                    // stored and read as "1".
                    String isValid = cursor.getString(isValidIndex);
                    OffLineBean face = new OffLineBean(name, workerNo, groupName, job, vertfyFace,
                            feature, isValid);
                    list.add(face);
                }
                cursor.close();
                Log.e("findAllOffLine=", "查询成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
        return list;
    }

    /**
     * 删除指定日期的离线记录
     */
    public void deleteOffLineForTime(String str) {
        // Reads the whole offline table first and matches rows in memory instead of filtering
        // dates in SQL. findAllOffLine closes its handle before this writable one is opened.
        List<OffLineBean> offLineBeanList = findAllOffLine();
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                if (offLineBeanList != null) {
                    if (offLineBeanList.size() > 0) {
                        for (int i = 0; i < offLineBeanList.size(); i++) {
                            OffLineBean offLineBean = offLineBeanList.get(i);
                            // Rows written by the three-argument addOffLine have a null ioTime, so
                            // this method never removes them.
                            String ioTime = offLineBean.getIoTime();
                            // 没有时间的记录跳过
                            if (ioTime == null) {
                                continue;
                            }
                            // Keeps only the text before the first space: an ioTime of "<day>
                            // <clock>" yields "<day>", and a value with no space is compared
                            // whole.
                            String ioTimeStr = ioTime.split(" ")[0];
                            // A null str throws here; the catch below absorbs it, and no further
                            // rows are deleted.
                            if (str.equals(ioTimeStr)) {
                                // Deletes by the full ioTime, so every row sharing that exact
                                // timestamp goes at once. Later list entries with the same time
                                // then find nothing left to delete.
                                db.execSQL("delete from " + MyDatabaseHelper.OFF_LINE_TABLE_NAME + " where ioTime=?",
                                        new Object[]{ioTime});
                                Log.e("deleteFace=", "删除成功!");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * 增加离线记录
     */
    public void addOffLine(String projId, String workerNo, String deviceId, String ioTime,
                           String installType, String worker, int isValid) {
        // isValid is stored as decimal text, so 0 becomes "0", matching the text column. faceUrl
        // is not set here and stays null until the two-argument updateFace fills it.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("insert into " + MyDatabaseHelper.OFF_LINE_TABLE_NAME +
                                "(projId,workerNo,deviceId,ioTime,installType,worker,isValid) values(?,?,?,?,?,?,?)",
                        new Object[]{projId, workerNo, deviceId, ioTime,
                                installType,
                                worker,String.valueOf(isValid)});
                Log.e("addOffLine=", "添加成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * Writes only projId, worker and isValid. workerNo, deviceId, ioTime, installType and faceUrl
     * stay null, so deleteOffLineForTime skips these rows and deleteOffLineOne cannot match them.
     */
    public void addOffLine(String projId,String worker, int isValid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("insert into " + MyDatabaseHelper.OFF_LINE_TABLE_NAME +
                                "(projId,worker,isValid) values(?,?,?)",
                        new Object[]{projId,worker,String.valueOf(isValid)});
                Log.e("addOffLine=", "添加成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * 删除指定项目的离线记录
     */
    public void deleteOffLineOneTen(String projId) {
        // Removes every offline row for the project, whichever addOffLine overload wrote it.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("delete from " + MyDatabaseHelper.OFF_LINE_TABLE_NAME + " where projId=?",
                        new Object[]{projId});
                Log.e("deleteOffLineOneTen=", "删除" + projId + " 成功");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();

    }
    /**
     * 更新离线记录的人脸地址
     *
     */
    public void updateFace(String faceUrl,String worker) {
        // Acts on the offline table, not the user table used by the other updateFace. Every
        // offline row whose worker equals the argument gets the same faceUrl, which findAllOffLine
        // then exposes as showFace.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("update " + MyDatabaseHelper.OFF_LINE_TABLE_NAME + " set faceUrl=?" +
                                " where worker=?",
                        new Object[]{faceUrl,worker});
                Log.e("updateFace=", "更新人脸成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * 删除离线记录
     */
    public void deleteOffLineOne(String workerNo) {
        // Matches on workerNo only. Rows whose workerNo is null are never matched, because SQL
        // equality with null is never true.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("delete from " + MyDatabaseHelper.OFF_LINE_TABLE_NAME + " where workerNo=?",
                        new Object[]{workerNo});
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();

    }

    /**
     * 删除所有离线记录
     */
    public void deleteAllOffLine() {
        // Empties only the offline table.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("delete from " + MyDatabaseHelper.OFF_LINE_TABLE_NAME);
                Log.e("deleteAllOffLine=", "清空表数据成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    /*********************城市********************************/
    /**
     * 添加城市
     */
    public void addCity(String name, String type, String pinyin) {
        // Only name, type and pinyin are written; cityId stays null, and inserting the same city
        // again adds another row.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            try {
                db.execSQL("insert into " + MyDatabaseHelper.LABOR_CITY_NAME +
                                "(name,type,pinyin) values(?,?,?)",
                        new Object[]{name, type, pinyin});
                Log.e("城市=", "添加成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
    }

    public List<City> findAllCity() {
        // Each City is built with name, pinyin, then type, which differs from the column order;
        // keep the two in step if either changes. On failure, the cities read so far are returned.
        List<City> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db.isOpen()) {
            try {
                Cursor cursor = db.rawQuery("select * from " + MyDatabaseHelper.LABOR_CITY_NAME,
                        null);
                while (cursor.moveToNext()) {
                    int nameColumnIndex = cursor.getColumnIndex("name");
                    int typeIndex = cursor.getColumnIndex("type");
                    int pinyinIndex = cursor.getColumnIndex("pinyin");

                    String name = cursor.getString(nameColumnIndex);
                    String type = cursor.getString(typeIndex);
                    String pinyin = cursor.getString(pinyinIndex);

                    City city = new City(name, pinyin, type);
                    list.add(city);
                }
                cursor.close();
                Log.e("findAllOffLine=", "查询成功!");
            } catch (Exception e) {
                db.close();
                e.printStackTrace();
            }
        }
        db.close();
        return list;
    }
}

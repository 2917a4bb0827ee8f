/*
 * Opens the local message database through ORMLite and shares one helper across the process
 * through getHelper. onCreate makes the message table. onUpgrade drops it and makes it again, so a
 * version change loses every stored message. getDao caches one Dao per table class until close
 * clears the cache.
 */
package com.jalmenex.project.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jalmenex.project.database.bean.MessageBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's local database (pushed messages), one helper per process. Daos are made once per
 * table class and kept.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "zgz_message.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Created on the first getHelper call; the synchronized method keeps it to one instance.
     */
    private static DatabaseHelper instance;

    private final Map<String, Dao> daos = new HashMap<>();

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // The application context is used so the helper does not hold on to the Activity that
            // asked first.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Only creates the table when it is not already there.
            TableUtils.createTableIfNotExists(connectionSource, MessageBean.class);
        } catch (SQLException e) {
            // The override cannot throw SQLException, so it is rethrown unchecked and table
            // creation failing stops the app.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, such as the table not existing, before onCreate builds
            // it again.
            TableUtils.dropTable(connectionSource, MessageBean.class, true);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        onCreate(database, connectionSource);
    }

    /** The Dao of a table class; a table that cannot be reached is an error of the app. */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        // Keyed by class name, so each table class gets one Dao, made on its first request.
        Dao dao = daos.get(clazz.getName());
        if (dao == null) {
            try {
                dao = super.getDao(clazz);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
            daos.put(clazz.getName(), dao);
        }
        return (D) dao;
    }

    @Override
    public void close() {
        super.close();
        // Dropping the cached Daos after close means the next getDao makes fresh ones.
        daos.clear();
    }
}

/*
 * Supplies what Room needs to open calendar.db. An open helper whose delegate creates or drops the
 * three tables and records the identity hash. An invalidation tracker over those tables. A
 * transactional clearAllTables. Lazily made DAO implementations. TABLES and CREATE_TABLES have to
 * list the same tables in the same order, because create, drop, clear and change tracking each
 * walk one of them.
 */
package com.rallarex.calendar.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.calendar.dao.CalendarDao;
import app.calendar.dao.CalendarDaoImpl;
import app.calendar.dao.EventDao;
import app.calendar.dao.EventDaoImpl;

/**
 * Hand-written implementation of CalendarDataBase (the build runs no Room annotation processor);
 * Room.databaseBuilder finds it by this name. The schema is the one the entities in db/entity
 * describe and the DAO implementations read and write.
 */
public final class CalendarDataBase_Impl extends CalendarDataBase {

    /**
     * Written into Room's master table when the tables are created, and given to RoomOpenHelper as
     * both the current and the legacy identity hash.
     */
    private static final String IDENTITY_HASH = "c7a1f0e3b2d94a5f8e6c1d2b3a4f5e60";

    /**
     * Run in order when a new database file is created; the column defaults, such as 1 for the
     * calendar flags, apply to rows that omit those columns.
     */
    static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `calendar` (`uuid` TEXT NOT NULL, `sysId` TEXT, `createTime` TEXT DEFAULT CURRENT_TIMESTAMP, `updateTime` TEXT, `color` TEXT, `title` TEXT, `caltype` INTEGER NOT NULL DEFAULT 1, `isShow` INTEGER NOT NULL DEFAULT 1, `permissions` INTEGER NOT NULL DEFAULT 1, `auditStatus` INTEGER NOT NULL DEFAULT 1, `allowsModifications` INTEGER NOT NULL DEFAULT 1, `userType` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`uuid`))",
            "CREATE TABLE IF NOT EXISTS `event` (`uuid` TEXT NOT NULL, `sysId` TEXT, `is_phone` INTEGER NOT NULL DEFAULT 0, `allDay` INTEGER NOT NULL, `startDate` TEXT, `endDate` TEXT, `title` TEXT, `location` TEXT, `notes` TEXT, `alarms` TEXT, `exDate` TEXT, `linkUrl` TEXT, `calendarId` TEXT, `color` TEXT, `startDateZone` TEXT, `endDateZone` TEXT, `createTime` TEXT, `updateTime` TEXT, `createTimeZone` TEXT, `url` TEXT, `images` TEXT, `structuredLocation` TEXT, `recurrenceRule` TEXT, `recurrenceEndDate` TEXT, PRIMARY KEY(`uuid`))",
            "CREATE TABLE IF NOT EXISTS `calendarGroup` (`title` TEXT, `createTime` TEXT, `calSortIds` TEXT, `uuid` TEXT NOT NULL, `updateTime` TEXT, PRIMARY KEY(`uuid`))"
    };

    static final String[] TABLES = {"calendar", "event", "calendarGroup"};

    private volatile CalendarDao calendarDao;

    private volatile EventDao eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
                // The master table holding the identity hash is created after the data tables.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and the invalidation tracker set up before the user
                // callbacks run, so the callbacks see a ready database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every schema as valid; the tables are not compared against
                // CREATE_TABLES.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, IDENTITY_HASH, IDENTITY_HASH))
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks changes to the three tables, with no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, even though queries are allowed there.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The deletes run in one transaction, so either all three tables are emptied or none
            // are.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after endTransaction, so the WAL checkpoint is taken whether or not the deletes
            // succeeded.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so the vacuum is skipped while one is
            // still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CalendarDao calendarDao() {
        // Double-checked under this instance's lock, so each database creates its DAO once.
        if (calendarDao == null) {
            synchronized (this) {
                if (calendarDao == null) {
                    calendarDao = new CalendarDaoImpl(this);
                }
            }
        }
        return calendarDao;
    }

    @Override
    public EventDao eventDao() {
        if (eventDao == null) {
            synchronized (this) {
                if (eventDao == null) {
                    eventDao = new EventDaoImpl(this);
                }
            }
        }
        return eventDao;
    }
}

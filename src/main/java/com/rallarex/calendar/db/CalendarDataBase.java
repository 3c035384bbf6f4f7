/*
 * Keeps one process-wide Room database over the three entity tables. Its DAOs come from the
 * abstract methods, and closeDatabase drops the shared instance so that the next getInstance
 * builds a new one.
 */
package com.rallarex.calendar.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallarex.calendar.db.entity.CalendarGroupTb;
import com.rallarex.calendar.db.entity.CalendarTb;
import com.rallarex.calendar.db.entity.EventTb;

import app.calendar.dao.CalendarDao;
import app.calendar.dao.EventDao;

/**
 * The app's Room database over the calendar, event and calendarGroup tables. One instance is kept
 * until closeDatabase(); the next getInstance opens it again.
 */
@Database(entities = {CalendarTb.class, EventTb.class, CalendarGroupTb.class}, version = 1, exportSchema = false)
public abstract class CalendarDataBase extends RoomDatabase {

    public static final String DB_NAME = "calendar.db";

    // volatile so the double-checked locking in getInstance publishes a fully built instance.
    private static volatile CalendarDataBase instance;

    public abstract CalendarDao calendarDao();

    public abstract EventDao eventDao();

    public static CalendarDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (CalendarDataBase.class) {
                if (instance == null) {
                    // The application context keeps the database from holding an activity.
                    // allowMainThreadQueries lets DAO calls run on the main thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(), CalendarDataBase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public void closeDatabase() {
        synchronized (CalendarDataBase.class) {
            // Clears the field only when it still points to this instance, so a newer instance
            // opened since is kept.
            if (instance == this) {
                instance = null;
            }
        }
        close();
    }
}

/*
 * Room data-access interface for the calendar table: plain and reactive reads (List, LiveData,
 * Observable), inserts of user-made, pulled and full calendar rows, updates of title, color and
 * visibility, and deletes by uuid. The pulled and full-list inserts use REPLACE, so a row with the
 * same key is deleted and written again rather than merged.
 */
package app.calendar.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallarex.calendar.db.entity.CalendarTb;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.PullCalendarModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * 日历Dao
 */
@Dao
public interface CalendarDao {
    @Query("select * from calendar")
    List<CalendarModel> listCalendars();

    /**
     * Raw SQL insert with no conflict clause, so SQLite's default abort applies if the new row
     * clashes with a uniqueness constraint; columns other than uuid, title and color keep their
     * table defaults.
     */
    @Query("insert into calendar(uuid,title,color) values (:uuid,:title,:color)")
    void insertCalendar(String uuid, String title, String color);

    /**
     * PullCalendarModel is written as a partial CalendarTb; because REPLACE deletes the old row
     * first, any CalendarTb column not in PullCalendarModel is reset to its default rather than
     * kept.
     */
    @Insert(entity = CalendarTb.class, onConflict = OnConflictStrategy.REPLACE)
    void insertPulledCalendar(PullCalendarModel pullCalendarModel);

    @Insert(entity = CalendarTb.class, onConflict = OnConflictStrategy.REPLACE)
    void insertPulledCalendars(List<PullCalendarModel> pulledCalendarModelList);


    /**
     * Editable means permissions is 1 or 3 and allowsModifications is 1; the LiveData re-runs the
     * query whenever Room sees the calendar table change.
     */
    @Query("select * from calendar where (permissions=1 or permissions=3) and allowsModifications=1")
    LiveData<List<CalendarModel>> getEditableCalendarsLive();


    /**
     * Same filter as getEditableCalendarsLive, returned as an Observable stream instead of LiveData.
     */
    @Query("select * from calendar where (permissions=1 or permissions=3) and allowsModifications=1")
    Observable<List<CalendarModel>> getEditableCalendarsObservable();


    /**
     * Returns null when no row has this uuid, which mergePulledCalendars relies on to tell new
     * calendars from known ones.
     */
    @Query("select * from calendar where uuid=:uuid ")
    CalendarModel getCalendar(String uuid);

    @Query("select * from calendar")
    LiveData<List<CalendarModel>> getAllCalendarsLive();

    /**
     * One statement sets isShow on every listed uuid; uuids with no row are skipped silently.
     */
    @Query("update calendar set isShow=:isShow where  uuid IN (:uuids)")
    void updateShowStatus(List<String> uuids, int isShow);

    @Query("update calendar set title=:title ,color=:color where uuid=:calendarId")
    void updateCalendar(String calendarId, String title, String color);

    @Query("select * from calendar")
    List<CalendarModel> getCalendarList();

    @Query("delete from calendar where uuid=:calendarId")
    void deleteCalendar(final String calendarId);

    @Query("delete from calendar  where uuid IN (:uuids) ")
    void deleteCalendars(List<String> uuids);

    /**
     * Takes full CalendarModel rows, so with REPLACE every column comes from the model objects
     * passed in.
     */
    @Insert(entity = CalendarTb.class, onConflict = OnConflictStrategy.REPLACE)
    void insertCalendars(List<CalendarModel> list);
}

/*
 * Stores and reads calendar events in the Room `event` table, joining the `calendar` table
 * wherever a read needs a calendar's color, title, visibility or permission values. Writes use the
 * insertion, update and delete statements built in the constructor, and each write method runs its
 * statement inside a transaction that commits only if the statement returns normally. Synchronous
 * reads bind string arguments into a pooled query, map cursor columns by name onto an entity or
 * model, then close the cursor and release the query. LiveData reads give the same mapping to
 * Room's invalidation tracker, which reruns it when either table changes.
 */
package app.calendar.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.EventDetailModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.PullEventModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the EventDao contract over one RoomDatabase. The five statement fields are final and
 * created once in the constructor, so every call on this instance reuses the same insertion,
 * update and delete holders. Room's transaction and query calls reject use on the main thread
 * unless the database was built to allow it, so callers are expected to run these methods on a
 * worker thread; the LiveData methods run their queries on Room's own executor.
 */
public final class EventDaoImpl implements EventDao {
  /**
   * Database handle used to begin and end every transaction, compile the bulk delete, run every
   * cursor query and reach the invalidation tracker for the LiveData reads; all adapters below are
   * bound to it.
   */
  public final RoomDatabase __db;

  /**
   * Writes a complete EventTb row, including createTime and updateTime. With INSERT OR REPLACE, a
   * row that clashes with the new one on a unique or primary key is deleted first and the new row
   * is written in its place, so an insert never fails on a duplicate key but silently overwrites
   * the earlier row.
   */
  public final EntityInsertionAdapter<EventTb> __insertionAdapterOfEventTb;

  /**
   * Writes a PullEventModel into the same `event` table with a shorter column list that leaves out
   * createTime and updateTime. Because OR REPLACE deletes a clashing row before inserting, a
   * replaced row does not keep its earlier createTime or updateTime; those two columns take
   * whatever default the table defines.
   */
  public final EntityInsertionAdapter<PullEventModel> __insertionAdapterOfPullEventModel;

  /**
   * Rewrites every column of an existing row, matched by uuid. UPDATE OR ABORT makes a constraint
   * violation abort the statement and raise an exception rather than replace another row; if no
   * row has the given uuid, nothing changes and no exception is raised.
   */
  public final EntityDeletionOrUpdateAdapter<EventTb> __updateAdapterOfEventTb;

  /**
   * Cached statement that removes every event of one calendar. It is acquired, bound, executed and
   * released within deleteEventsByCalendar; the release in that method's finally block is what
   * lets the next call reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteEventsByCalendar;

  /**
   * Cached statement that removes a single event by uuid, used only by deleteEvent. Like the field
   * above, every acquire must be matched by a release, or later calls fall back to compiling fresh
   * statements.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteEvent;

  /**
   * Only supplies SQL text and binding code to each holder; Room compiles a holder's statement the
   * first time it is acquired, so constructing this object performs no database work and cannot
   * fail on a schema mismatch.
   */
  public EventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventTb = new EntityInsertionAdapter<EventTb>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder positions used by bind below: 24 columns, 24
        // placeholders, uuid at 1 and is_phone at 24. A new column must be added here and in bind
        // at the same position, or every later value shifts into the wrong column.
        return "INSERT OR REPLACE INTO `event` (`uuid`,`sysId`,`calendarId`,`title`,`color`,`startDate`,`endDate`,`startDateZone`,`endDateZone`,`allDay`,`url`,`recurrenceRule`,`recurrenceEndDate`,`structuredLocation`,`location`,`notes`,`alarms`,`exDate`,`linkUrl`,`images`,`createTime`,`updateTime`,`createTimeZone`,`is_phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTb value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getSysId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSysId());
        }
        if (value.getCalendarId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCalendarId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        if (value.getStartDateZone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStartDateZone());
        }
        if (value.getEndDateZone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndDateZone());
        }
        // allDay is bound with bindLong and no null check, so whatever number the getter returns
        // is stored directly; the read methods below bring it back with getInt.
        stmt.bindLong(10, value.getAllDay());
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getRecurrenceRule() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRecurrenceRule());
        }
        if (value.getRecurrenceEndDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRecurrenceEndDate());
        }
        if (value.getStructuredLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStructuredLocation());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocation());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNotes());
        }
        if (value.getAlarms() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAlarms());
        }
        if (value.getExDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExDate());
        }
        if (value.getLinkUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLinkUrl());
        }
        if (value.getImages() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImages());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUpdateTime());
        }
        if (value.getCreateTimeZone() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCreateTimeZone());
        }
        // Position 24 closes the list; together with allDay at 10, this is one of only two numeric
        // columns the adapter writes, all others being text or NULL.
        stmt.bindLong(24, value.getIs_phone());
      }
    };
    this.__insertionAdapterOfPullEventModel = new EntityInsertionAdapter<PullEventModel>(__db) {
      @Override
      public String createQuery() {
        // Same table and same first twenty columns as the EventTb insert, then createTimeZone and
        // is_phone, for 22 columns and 22 placeholders; createTime and updateTime are never
        // written on this path.
        return "INSERT OR REPLACE INTO `event` (`uuid`,`sysId`,`calendarId`,`title`,`color`,`startDate`,`endDate`,`startDateZone`,`endDateZone`,`allDay`,`url`,`recurrenceRule`,`recurrenceEndDate`,`structuredLocation`,`location`,`notes`,`alarms`,`exDate`,`linkUrl`,`images`,`createTimeZone`,`is_phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PullEventModel value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getSysId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSysId());
        }
        if (value.getCalendarId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCalendarId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        if (value.getStartDateZone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStartDateZone());
        }
        if (value.getEndDateZone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndDateZone());
        }
        stmt.bindLong(10, value.getAllDay());
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getRecurrenceRule() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRecurrenceRule());
        }
        if (value.getRecurrenceEndDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRecurrenceEndDate());
        }
        if (value.getStructuredLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStructuredLocation());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocation());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNotes());
        }
        if (value.getAlarms() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAlarms());
        }
        if (value.getExDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExDate());
        }
        if (value.getLinkUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLinkUrl());
        }
        if (value.getImages() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImages());
        }
        // Position 21 here is createTimeZone, whereas in the EventTb adapter position 21 is
        // createTime; copying bind code between the two adapters must keep this offset in mind.
        if (value.getCreateTimeZone() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreateTimeZone());
        }
        // is_phone closes the list at position 22, matching the last placeholder in the statement
        // above.
        stmt.bindLong(22, value.getIs_phone());
      }
    };
    this.__updateAdapterOfEventTb = new EntityDeletionOrUpdateAdapter<EventTb>(__db) {
      @Override
      public String createQuery() {
        // 25 placeholders: 24 for the SET list in the same order as the EventTb insert, then one
        // for the WHERE uuid match.
        return "UPDATE OR ABORT `event` SET `uuid` = ?,`sysId` = ?,`calendarId` = ?,`title` = ?,`color` = ?,`startDate` = ?,`endDate` = ?,`startDateZone` = ?,`endDateZone` = ?,`allDay` = ?,`url` = ?,`recurrenceRule` = ?,`recurrenceEndDate` = ?,`structuredLocation` = ?,`location` = ?,`notes` = ?,`alarms` = ?,`exDate` = ?,`linkUrl` = ?,`images` = ?,`createTime` = ?,`updateTime` = ?,`createTimeZone` = ?,`is_phone` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTb value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getSysId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSysId());
        }
        if (value.getCalendarId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCalendarId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        if (value.getStartDateZone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStartDateZone());
        }
        if (value.getEndDateZone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEndDateZone());
        }
        stmt.bindLong(10, value.getAllDay());
        if (value.getUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUrl());
        }
        if (value.getRecurrenceRule() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRecurrenceRule());
        }
        if (value.getRecurrenceEndDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRecurrenceEndDate());
        }
        if (value.getStructuredLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStructuredLocation());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocation());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNotes());
        }
        if (value.getAlarms() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAlarms());
        }
        if (value.getExDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExDate());
        }
        if (value.getLinkUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLinkUrl());
        }
        if (value.getImages() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImages());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUpdateTime());
        }
        if (value.getCreateTimeZone() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCreateTimeZone());
        }
        stmt.bindLong(24, value.getIs_phone());
        // The WHERE key is read from the same getUuid as position 1, so the row is found by its
        // current uuid and that uuid is written back unchanged; this adapter cannot move a row to
        // a different uuid.
        if (value.getUuid() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteEventsByCalendar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows whose calendarId equals the bound value; calendar rows themselves are
        // untouched.
        return "delete from event where calendarId=?";
      }
    };
    this.__preparedStmtOfDeleteEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the row with the bound uuid; a uuid with no row deletes nothing and raises no
        // error.
        return "delete from event where uuid=?";
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from event";
      }
    };
  }

  @Override
  public void insertEvent(final EventTb event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventTb.insert(event);
      // Reached only if the insert did not throw; without this mark, endTransaction in the finally
      // block rolls the work back instead of committing it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPulledEvents(final List<PullEventModel> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPullEventModel.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvent(final EventTb event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventTb.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvent(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEvent.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside finally, so the cached statement is returned
      // to its holder even when the delete throws; skipping it would leave the holder marked as in
      // use.
      __preparedStmtOfDeleteEvent.release(_stmt);
    }
  }
  @Override
  public void deleteEvents(List<String> events) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from event ");
    _stringBuilder.append(" where ");
    _stringBuilder.append("uuid");
    _stringBuilder.append(" IN (");
    final int _inputSize = events.size();
    // Appends one comma-separated placeholder per element; for three ids the SQL becomes `delete
    // from event  where uuid IN (?,?,?) `. An empty list produces `IN ()`, which SQLite accepts as
    // matching nothing, so no row is deleted. Lists longer than SQLite's limit on host parameters
    // fail when the statement is compiled.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binding follows iteration order starting at 1, matching the placeholders left to right; a
    // null element binds NULL, which matches no row, and duplicate ids simply match the same row
    // twice.
    for (String _item : events) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // The bulk delete runs as one statement, so SQLite removes all matching rows or none of
      // them.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEventsByCalendar(final String calendarId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsByCalendar.acquire();
    int _argIndex = 1;
    if (calendarId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, calendarId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsByCalendar.release(_stmt);
    }
  }

  @Override
  public EventTb getEventTb(final String uuid) {
    final String _sql = "select * from event where uuid=?";
    // Takes a query object from Room's pool sized for one argument; it must be released after the
    // cursor is done, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument keeps the live cursor instead of copying it into memory, and null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // raises an exception if a name is missing from the result, so renaming a table column
      // breaks this method at runtime rather than at build time.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
      final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
      final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
      final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
      final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
      final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
      final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
      final EventTb _result;
      // Only the first row is read; if several rows shared a uuid, the rest would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new EventTb();
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setSysId(_cursor.getString(_cursorIndexOfSysId));
        _result.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setColor(_cursor.getString(_cursorIndexOfColor));
        _result.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _result.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _result.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
        _result.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
        // allDay comes back through getInt; for a NULL column the result is whatever the cursor
        // implementation returns for NULL, while getString above returns null.
        _result.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
        _result.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
        _result.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
        _result.setExDate(_cursor.getString(_cursorIndexOfExDate));
        _result.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
        _result.setImages(_cursor.getString(_cursorIndexOfImages));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
        _result.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen in finally, so
      // an exception during mapping still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PullEventModel getPullEvent(final String uuid) {
    final String _sql = "select * from event where uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
      final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
      final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
      final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
      final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
      final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
      final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
      final PullEventModel _result;
      // Same first-row rule as getEventTb: at most one model is built, and an absent uuid yields
      // null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new PullEventModel();
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setSysId(_cursor.getString(_cursorIndexOfSysId));
        _result.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setColor(_cursor.getString(_cursorIndexOfColor));
        _result.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _result.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _result.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
        _result.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
        _result.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
        _result.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
        _result.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
        _result.setExDate(_cursor.getString(_cursorIndexOfExDate));
        _result.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
        _result.setImages(_cursor.getString(_cursorIndexOfImages));
        _result.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
        _result.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventTb> getAllEventTbs() {
    final String _sql = "select * from event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
      final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
      final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
      final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
      final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
      final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
      final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
      // The list is pre-sized from getCount, which makes the cursor count all rows before the loop
      // starts.
      final List<EventTb> _result = new ArrayList<EventTb>(_cursor.getCount());
      // moveToNext from the initial position before the first row visits each row once; a new
      // EventTb is created per row, so list entries never share an instance.
      while(_cursor.moveToNext()) {
        final EventTb _item;
        _item = new EventTb();
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setSysId(_cursor.getString(_cursorIndexOfSysId));
        _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setColor(_cursor.getString(_cursorIndexOfColor));
        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
        _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
        _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
        _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
        _item.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
        _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
        _item.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        _item.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
        _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventModel> getAllEventModels() {
    // `e.*` brings all event columns, including createTime and updateTime, which the mapping below
    // does not read. initialStartDate and initialeEndDate are second copies of startDate and
    // endDate under new names. The calendar's color is aliased to calendarColor so it does not
    // clash with the event's own color column.
    final String _sql = "select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
      final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
      final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
      final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
      final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
      final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
      final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
      // The aliased columns are looked up by their alias names; changing an alias in the SQL
      // without changing the name here makes getColumnIndexOrThrow raise an exception.
      final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
      final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
      final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventModel _item;
        _item = new EventModel();
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setSysId(_cursor.getString(_cursorIndexOfSysId));
        _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setColor(_cursor.getString(_cursorIndexOfColor));
        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
        _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
        _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
        _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
        _item.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
        _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
        _item.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
        _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
        _item.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
        _item.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
        _item.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
        // permissions is read with getInt, so for an event without a matching calendar row the
        // value depends on how the cursor returns a NULL integer.
        _item.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventModel> getVisibleEventModels() {
    // Both tables have a title column, but the calendar's is aliased to calendarName, so the plain
    // `title` looked up below is the event's own title.
    final String _sql = "select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.title as calendarName,c.permissions from event e left join calendar c on e.calendarId=c.uuid where c.isShow=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
      final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
      final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
      final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
      final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
      final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
      final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
      final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
      final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
      final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
      final int _cursorIndexOfCalendarName = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarName");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventModel _item;
        _item = new EventModel();
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setSysId(_cursor.getString(_cursorIndexOfSysId));
        _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setColor(_cursor.getString(_cursorIndexOfColor));
        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
        _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
        _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
        _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
        _item.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
        _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
        _item.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
        _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
        _item.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
        _item.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
        _item.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
        // calendarName is the one field this method fills that getVisibleEventsList does not; the
        // two run the same filter otherwise.
        _item.setCalendarName(_cursor.getString(_cursorIndexOfCalendarName));
        _item.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventModel> getVisibleEventsList() {
    final String _sql = "select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where c.isShow=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
      final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
      final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
      final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
      final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
      final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
      final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
      final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
      final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
      final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventModel _item;
        _item = new EventModel();
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setSysId(_cursor.getString(_cursorIndexOfSysId));
        _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setColor(_cursor.getString(_cursorIndexOfColor));
        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
        _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
        _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
        _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
        _item.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
        _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
        _item.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
        _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
        _item.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
        _item.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
        _item.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
        _item.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventModel> getVisibleEventsInRange(final String startTime, final String endTime,
      final String today) {
    // Dates are compared as text, so results are correct only if every stored and passed date uses
    // the same fixed-width, left-to-right sortable format; as text '9' sorts after '10'. A NULL
    // recurrenceRule makes `!=''` NULL, not true, so such rows are admitted only through the date
    // branches, as are rows with an empty rule.
    final String _sql = "select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where c.isShow=1 and (((e.allDay=0 and e.startDate>=? and e.startDate<=?)or(e.allDay=1 and e.startDate>=?))or recurrenceRule!='')";
    // Three placeholders, bound in order: startTime, endTime, then today. Passing null for any of
    // them binds NULL, and a comparison with NULL is never true, so that branch then matches
    // nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex = 2;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex = 3;
    if (today == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, today);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
      final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
      final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
      final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
      final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
      final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
      final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
      final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
      final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
      final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventModel _item;
        _item = new EventModel();
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setSysId(_cursor.getString(_cursorIndexOfSysId));
        _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setColor(_cursor.getString(_cursorIndexOfColor));
        _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
        _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
        _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
        _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
        _item.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
        _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
        _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
        _item.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
        _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
        _item.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
        _item.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
        _item.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
        _item.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<EventModel>> getEventsLive(final String calendarId) {
    final String _sql = "select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where e.calendarId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (calendarId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, calendarId);
    }
    // The table names tell the invalidation tracker which writes trigger a rerun; false means the
    // query is not run inside a transaction. No suspending-transaction guard is needed here,
    // because the Callable runs later on Room's query executor rather than on the caller's thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"event","calendar"}, false, new Callable<List<EventModel>>() {
      @Override
      public List<EventModel> call() throws Exception {
        // Each run opens and closes its own cursor; the pooled query is kept, since later runs use
        // it again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
          final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
          final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
          final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
          final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
          final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
          final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
          final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
          final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
          final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
          final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
          final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventModel _item;
            _item = new EventModel();
            _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
            _item.setSysId(_cursor.getString(_cursorIndexOfSysId));
            _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setColor(_cursor.getString(_cursorIndexOfColor));
            _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
            _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
            _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
            _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
            _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
            _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
            _item.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
            _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            _item.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
            _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
            _item.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
            _item.setImages(_cursor.getString(_cursorIndexOfImages));
            _item.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
            _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
            _item.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
            _item.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
            _item.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
            _item.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only once the Callable itself is garbage-collected, because
      // any invalidation can rerun it until then; releasing it in call would hand a still-needed
      // query back to the pool.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EventModel>> searchEvents(final String keyword) {
    // The projection is narrowed to 17 columns: sysId, color, url, location, structuredLocation,
    // alarms, linkUrl, images, createTimeZone, createTime and updateTime are not selected, so
    // those model fields stay at their defaults.
    final String _sql = "select e.uuid ,e.startDate,e.endDate,e.startDateZone,e.endDateZone,e.allDay,e.is_phone,e.title,e.notes,e.exDate,e.recurrenceRule,e.recurrenceEndDate,e.calendarId,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where c.isShow=1 and  (e.title LIKE ? OR e.notes LIKE ?) order by startDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The same keyword is bound to both placeholders, first for title and then for notes; a null
      // keyword binds NULL to both, and `LIKE NULL` never matches, so the list is empty.
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"event","calendar"}, false, new Callable<List<EventModel>>() {
      @Override
      public List<EventModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the narrowed columns are looked up; mapping a further field here requires adding
          // its column to the select, or getColumnIndexOrThrow raises an exception on every run.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
          final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
          final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
          final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
          final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
          final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
          final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
          final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
          final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventModel _item;
            _item = new EventModel();
            _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
            _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
            _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
            _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
            _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
            _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
            _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
            _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
            _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
            _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
            _item.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
            _item.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
            _item.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
            _item.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EventModel>> getPhoneEventsLive() {
    // Uses the same narrowed projection as searchEvents, so the same model fields are left unset.
    // There are no arguments, which is why the pooled query is acquired with zero slots.
    final String _sql = "select e.uuid ,e.startDate,e.endDate,e.startDateZone,e.endDateZone,e.allDay,e.is_phone,e.title,e.notes,e.exDate,e.recurrenceRule,e.recurrenceEndDate,e.calendarId,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where  e.is_phone=1 order by startDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"event","calendar"}, false, new Callable<List<EventModel>>() {
      @Override
      public List<EventModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
          final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
          final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
          final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
          final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
          final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
          final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
          final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
          final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventModel _item;
            _item = new EventModel();
            _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
            _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
            _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
            _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
            _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
            _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
            _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
            _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
            _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
            _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
            _item.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
            _item.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
            _item.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
            _item.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EventModel>> getVisibleEventsWithCalendarName() {
    final String _sql = "select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.title as calendarName,c.permissions from event e left join calendar c on e.calendarId=c.uuid where c.isShow=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"event","calendar"}, false, new Callable<List<EventModel>>() {
      @Override
      public List<EventModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
          final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
          final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
          final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
          final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
          final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
          final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
          final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
          final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
          final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
          final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
          final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
          final int _cursorIndexOfCalendarName = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarName");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventModel _item;
            _item = new EventModel();
            _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
            _item.setSysId(_cursor.getString(_cursorIndexOfSysId));
            _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setColor(_cursor.getString(_cursorIndexOfColor));
            _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
            _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
            _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
            _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
            _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
            _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
            _item.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
            _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            _item.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
            _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
            _item.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
            _item.setImages(_cursor.getString(_cursorIndexOfImages));
            _item.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
            _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
            _item.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
            _item.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
            _item.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
            _item.setCalendarName(_cursor.getString(_cursorIndexOfCalendarName));
            _item.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<EventDetailModel> getEventDetail(final String eventId) {
    // No isShow condition, so the detail of an event in a hidden calendar is still returned; with
    // no calendar row, calendarName, color, permissions and allowsModifications come back NULL.
    final String _sql = "select e.*,c.title as calendarName,c.permissions ,c.color as calendarColor,c.allowsModifications from event e left join calendar c on e.calendarId=c.uuid where e.uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"event","calendar"}, false, new Callable<EventDetailModel>() {
      @Override
      public EventDetailModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
          final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
          final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
          final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
          final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
          final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
          final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
          final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
          final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
          final int _cursorIndexOfCalendarName = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarName");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
          final int _cursorIndexOfAllowsModifications = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsModifications");
          final EventDetailModel _result;
          if(_cursor.moveToFirst()) {
            _result = new EventDetailModel();
            _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
            _result.setSysId(_cursor.getString(_cursorIndexOfSysId));
            _result.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.setColor(_cursor.getString(_cursorIndexOfColor));
            _result.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
            _result.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
            _result.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
            _result.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
            _result.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
            _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _result.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
            _result.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
            _result.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
            _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
            _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
            _result.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
            _result.setExDate(_cursor.getString(_cursorIndexOfExDate));
            _result.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
            _result.setImages(_cursor.getString(_cursorIndexOfImages));
            _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
            _result.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
            _result.setCalendarName(_cursor.getString(_cursorIndexOfCalendarName));
            _result.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
            _result.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
            // allowsModifications is read as an int like permissions, so a missing calendar row
            // gives the cursor's value for a NULL integer.
            _result.setAllowsModifications(_cursor.getInt(_cursorIndexOfAllowsModifications));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EventModel>> getVisibleEventsLive(final String weekStart,
      final String weekEnd, final String day) {
    final String _sql = "select e.*,c.title as calendarName,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where c.isShow=1 and (((e.allDay=0 and e.startDate<=? and e.endDate>=? )or(e.allDay=1 and e.startDate<=? and e.endDate>=?))or recurrenceRule!='')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Placeholders are bound in SQL order, not parameter order: weekEnd goes first because the
    // first condition compares startDate with the end of the week, and weekStart second for the
    // endDate check.
    if (weekEnd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, weekEnd);
    }
    _argIndex = 2;
    if (weekStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, weekStart);
    }
    _argIndex = 3;
    // `day` fills both all-day placeholders, 3 and 4, so only all-day events covering that single
    // day match, not all-day events elsewhere in the week.
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 4;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"event","calendar"}, false, new Callable<List<EventModel>>() {
      @Override
      public List<EventModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
          final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
          final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
          final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
          final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
          final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
          final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
          final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
          final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
          final int _cursorIndexOfCalendarName = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarName");
          final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
          final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
          final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventModel _item;
            _item = new EventModel();
            _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
            _item.setSysId(_cursor.getString(_cursorIndexOfSysId));
            _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setColor(_cursor.getString(_cursorIndexOfColor));
            _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
            _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
            _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
            _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
            _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
            _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
            _item.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
            _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            _item.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
            _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
            _item.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
            _item.setImages(_cursor.getString(_cursorIndexOfImages));
            _item.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
            _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
            _item.setCalendarName(_cursor.getString(_cursorIndexOfCalendarName));
            _item.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
            _item.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
            _item.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
            _item.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EventModel>> getCalendarEventsLive(final String weekStart,
      final String weekEnd, final String day, final String calendarId) {
    final String _sql = "select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where  e.calendarId=? and (((e.allDay=0 and e.startDate<=? and e.endDate>=? )or(e.allDay=1 and e.startDate<=? and e.endDate>=?))or recurrenceRule!='')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Five placeholders in SQL order: calendarId, weekEnd, weekStart, then `day` twice; a null
    // calendarId binds NULL and the list is empty, since `calendarId = NULL` is never true.
    if (calendarId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, calendarId);
    }
    _argIndex = 2;
    if (weekEnd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, weekEnd);
    }
    _argIndex = 3;
    if (weekStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, weekStart);
    }
    _argIndex = 4;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 5;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"event","calendar"}, false, new Callable<List<EventModel>>() {
      @Override
      public List<EventModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
          final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
          final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
          final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
          final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
          final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
          final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
          final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
          final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
          final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
          final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
          final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
          final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
          final List<EventModel> _result = new ArrayList<EventModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventModel _item;
            _item = new EventModel();
            _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
            _item.setSysId(_cursor.getString(_cursorIndexOfSysId));
            _item.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setColor(_cursor.getString(_cursorIndexOfColor));
            _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
            _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
            _item.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
            _item.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
            _item.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
            _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
            _item.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
            _item.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
            _item.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
            _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
            _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
            _item.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
            _item.setExDate(_cursor.getString(_cursorIndexOfExDate));
            _item.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
            _item.setImages(_cursor.getString(_cursorIndexOfImages));
            _item.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
            _item.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
            _item.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
            _item.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
            _item.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
            _item.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public EventModel getEventModel(final String uuid) {
    final String _sql = "select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where e.uuid=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
      final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateZone");
      final int _cursorIndexOfEndDateZone = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateZone");
      final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceRule");
      final int _cursorIndexOfRecurrenceEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceEndDate");
      final int _cursorIndexOfStructuredLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "structuredLocation");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "alarms");
      final int _cursorIndexOfExDate = CursorUtil.getColumnIndexOrThrow(_cursor, "exDate");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfCreateTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeZone");
      final int _cursorIndexOfIsPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_phone");
      final int _cursorIndexOfInitialStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialStartDate");
      final int _cursorIndexOfInitialeEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initialeEndDate");
      final int _cursorIndexOfCalendarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarColor");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final EventModel _result;
      // As in the other single-row reads, only the first row is used and an absent uuid yields
      // null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new EventModel();
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setSysId(_cursor.getString(_cursorIndexOfSysId));
        _result.setCalendarId(_cursor.getString(_cursorIndexOfCalendarId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setColor(_cursor.getString(_cursorIndexOfColor));
        _result.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        _result.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        _result.setStartDateZone(_cursor.getString(_cursorIndexOfStartDateZone));
        _result.setEndDateZone(_cursor.getString(_cursorIndexOfEndDateZone));
        _result.setAllDay(_cursor.getInt(_cursorIndexOfAllDay));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setRecurrenceRule(_cursor.getString(_cursorIndexOfRecurrenceRule));
        _result.setRecurrenceEndDate(_cursor.getString(_cursorIndexOfRecurrenceEndDate));
        _result.setStructuredLocation(_cursor.getString(_cursorIndexOfStructuredLocation));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setAlarms(_cursor.getString(_cursorIndexOfAlarms));
        _result.setExDate(_cursor.getString(_cursorIndexOfExDate));
        _result.setLinkUrl(_cursor.getString(_cursorIndexOfLinkUrl));
        _result.setImages(_cursor.getString(_cursorIndexOfImages));
        _result.setCreateTimeZone(_cursor.getString(_cursorIndexOfCreateTimeZone));
        _result.setIs_phone(_cursor.getInt(_cursorIndexOfIsPhone));
        _result.setInitialStartDate(_cursor.getString(_cursorIndexOfInitialStartDate));
        _result.setInitialeEndDate(_cursor.getString(_cursorIndexOfInitialeEndDate));
        _result.setCalendarColor(_cursor.getString(_cursorIndexOfCalendarColor));
        _result.setPermissions(_cursor.getInt(_cursorIndexOfPermissions));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps the pool usable even if
      // a column lookup throws, for example after a schema change removed one of the looked-up
      // columns.
      _cursor.close();
      _statement.release();
    }
  }
}

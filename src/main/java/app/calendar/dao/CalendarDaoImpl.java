/*
 * Stores, changes and reads rows of the `calendar` SQLite table through Room's runtime helpers,
 * converting between those rows and calendar model objects. Writes go three ways: insertion
 * adapters bind every field of a model to positional placeholders and run INSERT OR REPLACE;
 * shared precompiled statements handle single-row insert, update and delete by uuid; and
 * statements built at call time handle uuid lists of any length. Every write first checks it is
 * not inside a suspending transaction, then runs in its own transaction, so a thrown error rolls
 * the write back. Reads either query once and map the cursor into CalendarModel objects, or give a
 * query callable to Room's invalidation tracker so a LiveData or Observable re-runs it whenever
 * the table changes. All members share the one RoomDatabase passed to the constructor.
 */
package app.calendar.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rallarex.calendar.db.entity.CalendarTb;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.PullCalendarModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CalendarDao against a single RoomDatabase. Apart from that database, its only state
 * is the adapters and statements built once in the constructor, and every method reuses them.
 */
public final class CalendarDaoImpl implements CalendarDao {

    /**
     * Database that every query, transaction and statement here runs against; the live queries
     * also register with its invalidation tracker, so changes made through any write method
     * re-trigger them.
     */
    public final RoomDatabase database;

    /**
     * Writes whole CalendarModel rows, twelve columns including isShow, using INSERT OR REPLACE;
     * insertCalendars uses it for whole lists.
     */
    public final EntityInsertionAdapter<CalendarModel> calendarInsertAdapter;

    /**
     * Writes PullCalendarModel rows. Its column list has eleven columns and leaves out isShow, and
     * it binds each value as text or NULL, including the permission, status and type columns.
     */
    public final EntityInsertionAdapter<PullCalendarModel> pullCalendarInsertAdapter;

    /**
     * Reused compiled statement for the three-column insert in insertCalendar; each use must pair
     * acquire with release.
     */
    public final SharedSQLiteStatement insertIntoCalendarDb;

    /**
     * Reused compiled statement that deletes by uuid for deleteCalendar; acquire and release must
     * be paired as for the insert statement.
     */
    public final SharedSQLiteStatement deleteFromCalendarDb;

    /**
     * Reused compiled statement that sets title and color by uuid for updateCalendar.
     */
    public final SharedSQLiteStatement updateCalendarDb;

    /**
     * Each adapter and statement built here only holds its SQL text at this point; Room compiles
     * it against the database the first time it is acquired, so construction does not touch the
     * database file.
     */
    public CalendarDaoImpl(RoomDatabase database) {
        this.database = database;
        // Adapter for CalendarTb is built but not kept.
        new EntityInsertionAdapter<CalendarTb>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CalendarTb value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }

                if (value.getSysId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSysId());
                }

                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }

                if (value.getColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getColor());
                }

                statement.bindLong(5, value.getAllowsModifications());

                statement.bindLong(6, value.getPermissions());

                statement.bindLong(7, value.getIsShow());

                if (value.getCreateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getCreateTime());
                }

                if (value.getUpdateTime() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getUpdateTime());
                }

                statement.bindLong(10, value.getAuditStatus());

                statement.bindLong(11, value.getUserType());

                statement.bindLong(12, value.getCaltype());

            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `calendar` (`uuid`,`sysId`,`title`,`color`,`allowsModifications`,`permissions`,`isShow`,`createTime`,`updateTime`,`auditStatus`,`userType`,`caltype`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.calendarInsertAdapter = new EntityInsertionAdapter<CalendarModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CalendarModel value) {
                // A null string is bound as NULL explicitly because Android's bindString does not
                // accept null. The same pattern repeats for each nullable text field.
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }

                if (value.getSysId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSysId());
                }

                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }

                if (value.getColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getColor());
                }

                // The numeric fields are bound with bindLong and have no null branch, so this
                // adapter never writes NULL into these columns.
                statement.bindLong(5, value.getAllowsModifications());

                statement.bindLong(6, value.getPermissions());

                if (value.getCreateTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCreateTime());
                }

                if (value.getUpdateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getUpdateTime());
                }

                // isShow takes slot 9 here because it follows createTime and updateTime in this
                // statement's column list.
                statement.bindLong(9, value.getIsShow());

                statement.bindLong(10, value.getAuditStatus());

                statement.bindLong(11, value.getUserType());

                statement.bindLong(12, value.getCaltype());

            }

            @Override
            public String createQuery() {
                // With OR REPLACE, SQLite deletes any existing row that clashes with the new one
                // on a unique key and then inserts the new row, so all twelve named columns take
                // the new values.
                return "INSERT OR REPLACE INTO `calendar` (`uuid`,`sysId`,`title`,`color`,`allowsModifications`,`permissions`,`createTime`,`updateTime`,`isShow`,`auditStatus`,`userType`,`caltype`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.pullCalendarInsertAdapter = new EntityInsertionAdapter<PullCalendarModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PullCalendarModel value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUuid());
                }

                if (value.getSysId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSysId());
                }

                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }

                if (value.getColor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getColor());
                }

                // The value is stored as text or NULL. A later getInt on this column gives 0 for
                // NULL, and SQLite converts stored text to an integer, so non-numeric text also
                // reads back as 0.
                if (value.getAllowsModifications() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAllowsModifications());
                }

                if (value.getPermissions() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getPermissions());
                }

                if (value.getCreateTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getCreateTime());
                }

                if (value.getUpdateTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getUpdateTime());
                }

                if (value.getAuditStatus() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getAuditStatus());
                }

                if (value.getUserType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getUserType());
                }

                // The last index is 11 because this statement names eleven columns. A twelfth bind
                // would fall outside the placeholder list.
                if (value.getCaltype() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getCaltype());
                }

            }

            @Override
            public String createQuery() {
                // isShow is not in this column list. When REPLACE removes a clashing row, the new
                // row does not keep the old isShow value; it gets the column's default.
                return "INSERT OR REPLACE INTO `calendar` (`uuid`,`sysId`,`title`,`color`,`allowsModifications`,`permissions`,`createTime`,`updateTime`,`auditStatus`,`userType`,`caltype`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        this.insertIntoCalendarDb = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This insert has no conflict clause. A row that breaks a table constraint makes
                // executeInsert throw, and insertCalendar's transaction then rolls back. Columns
                // that are not named get their defaults.
                final String _query = "insert into calendar(uuid,title,color) values (?,?,?)";
                return _query;
            }
        };

        this.deleteFromCalendarDb = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Can match zero or more rows. Deleting a uuid that is not present changes nothing
                // and raises no error.
                final String _query = "delete from calendar where uuid=?";
                return _query;
            }
        };

        this.updateCalendarDb = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder order is title, color, uuid. updateCalendar takes its arguments as
                // uuid, title, color and binds them in this SQL order.
                final String _query = "update calendar set title=? ,color=? where uuid=?";
                return _query;
            }
        };
        // Statement is built but not kept.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "update calendar set isShow=? where uuid=?";
                return _query;
            }
        };
    }

    @Override
    public void insertCalendars(List<CalendarModel> calendarList) {
        // Room's guard that rejects this blocking call when it is made inside a suspending
        // transaction. It comes before any database work so nothing is started when it throws.
        this.database.assertNotSuspendingTransaction();
        // All rows of the list share one transaction. If the third row fails, the first two are
        // undone too, because setTransactionSuccessful is skipped and endTransaction then rolls
        // back.
        this.database.beginTransaction();
        try {
            // For an empty list the adapter binds nothing, and the transaction commits with no
            // change.
            this.calendarInsertAdapter.insert(calendarList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertCalendar(String uuid, String title, String color) {
        this.database.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement, or a fresh one if another caller holds it
        // right now. Values are bound before the transaction starts, and binding does not touch
        // table data.
        SupportSQLiteStatement _stmt = this.insertIntoCalendarDb.acquire();
        // Each argument is checked for null separately, so a null title or color stores NULL while
        // the other columns still get their values.
        if (uuid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, uuid);
        }

        if (title == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, title);
        }

        if (color == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, color);
        }

        this.database.beginTransaction();
        try {
            // Runs after all three slots are bound. A slot left unbound from an earlier use would
            // be an unbound parameter, which SQLite treats as NULL.
            _stmt.executeInsert();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. If executeInsert threw,
            // it rolls back and the exception still propagates.
            this.database.endTransaction();
            // Release sits in the finally block after endTransaction so the statement goes back to
            // the shared slot even when the insert throws. Without it, each later acquire would
            // compile a new statement.
            this.insertIntoCalendarDb.release(_stmt);
        }

    }

    @Override
    public void deleteCalendar(String id) {
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared delete statement; the release in the finally block returns it whether
        // or not the delete succeeds.
        SupportSQLiteStatement _stmt = this.deleteFromCalendarDb.acquire();
        // A null id binds NULL, and `uuid=NULL` is never true in SQL, so the call deletes nothing.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }

        this.database.beginTransaction();
        try {
            // The returned count of deleted rows is ignored. Callers cannot tell zero matches from
            // one.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteFromCalendarDb.release(_stmt);
        }

    }

    @Override
    public void deleteCalendars(List<String> uuids) {
        this.database.assertNotSuspendingTransaction();
        // The SQL text is rebuilt on every call because the IN list needs one placeholder per
        // uuid. For ["a","b","c"] it becomes "delete from calendar  where uuid IN (?,?,?) ".
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from calendar ");
        _stringBuilder.append(" where uuid IN (");
        final int _inputSize = uuids.size();
        // appendPlaceholders writes the given number of comma-separated "?" marks; for a size of 2
        // it appends "?,?".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");

        String sql = _stringBuilder.toString();
        // Compiled directly on the database instead of through a shared statement, because the SQL
        // text changes with the list size.
        SupportSQLiteStatement _stmt = this.database.compileStatement(sql);

        // Indices start at 1 and follow the list's iteration order, so the n-th uuid fills the
        // n-th placeholder.
        int _argIndex = 1;
        for (String item : uuids) {
            // A null entry binds NULL. `uuid IN (NULL)` matches no row, so a null only drops out
            // of the match and the other uuids are still deleted.
            if (item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, item);
            }

            _argIndex++;
        }
        // The transaction begins only after compiling and binding, so an error while building the
        // statement leaves no transaction open.
        this.database.beginTransaction();

        try {
            // One statement removes every matching row, and the transaction makes that removal
            // all-or-nothing.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateCalendar(String uuid, String title, String color) {
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared update statement. It must be released in the finally block whatever
        // the outcome.
        SupportSQLiteStatement _stmt = this.updateCalendarDb.acquire();
        // title fills slot 1 and color slot 2, even though uuid is the method's first argument;
        // the slots follow the SQL text.
        if (title == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, title);
        }

        if (color == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, color);
        }

        // uuid fills slot 3, the WHERE placeholder. A null uuid matches no row, so nothing is
        // updated.
        if (uuid == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, uuid);
        }

        this.database.beginTransaction();

        try {
            // Rows not matching the uuid are untouched. If no row has that uuid, the call changes
            // nothing and reports nothing.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateCalendarDb.release(_stmt);
        }

    }

    @Override
    public void updateShowStatus(List<String> uuids, int status) {
        this.database.assertNotSuspendingTransaction();
        // Built per call, like deleteCalendars, so that the IN list has one placeholder per uuid.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update calendar set ");
        _stringBuilder.append("isShow");
        _stringBuilder.append("=");
        _stringBuilder.append("?");
        _stringBuilder.append(" where  uuid IN (");
        final int _inputSize = uuids.size();
        // For uuids ["x","y"] the text ends as "update calendar set isShow=? where  uuid IN
        // (?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");

        String sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.database.compileStatement(sql);

        // status takes slot 1 because the SET placeholder comes before the IN list in the text.
        // For status 1 and ["x","y"], the binds are 1→1, 2→"x", 3→"y".
        _stmt.bindLong(1, status);

        // The uuid index starts at 2 so it does not overwrite the status bound in slot 1. Starting
        // at 1 would shift every uuid into the wrong slot and leave the last one unbound.
        int _argIndex = 2;
        for (String item : uuids) {
            // A null uuid binds NULL, which matches no row. The other uuids in the list are still
            // updated.
            if (item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, item);
            }

            _argIndex++;
        }

        this.database.beginTransaction();

        try {
            // Every matched row gets the same status in one statement, committed together inside
            // the transaction.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public List<CalendarModel> getCalendarList() {
        // No WHERE clause, so every row of the table is read with no ordering; row order is
        // whatever SQLite returns.
        final String _sql = "select * from calendar";
        // The query object comes from Room's pool, sized for zero arguments. The finally block
        // must release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        this.database.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread, after the suspending-transaction guard.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the result lacks a column, so a table without one of these columns fails
            // here rather than returning partial models.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfAllowsModifications = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsModifications");
            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "auditStatus");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfCaltype = CursorUtil.getColumnIndexOrThrow(_cursor, "caltype");
            // The list capacity matches the row count. An empty table gives an empty list, never
            // null.
            final List<CalendarModel> _result = new ArrayList<CalendarModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CalendarModel _item;
                _item = new CalendarModel();
                final String _tmpUuid;
                // getString returns null for a NULL column, so any of the model's text fields can
                // come back null.
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                final String _tmpSysId;
                _tmpSysId = _cursor.getString(_cursorIndexOfSysId);
                _item.setSysId(_tmpSysId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final int _tmpAllowsModifications;
                // getInt returns 0 for NULL. Rows written by the pull adapter with a null
                // allowsModifications therefore read back as 0 here.
                _tmpAllowsModifications = _cursor.getInt(_cursorIndexOfAllowsModifications);
                _item.setAllowsModifications(_tmpAllowsModifications);
                final int _tmpPermissions;
                _tmpPermissions = _cursor.getInt(_cursorIndexOfPermissions);
                _item.setPermissions(_tmpPermissions);
                final int _tmpIsShow;
                _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                _item.setIsShow(_tmpIsShow);
                final String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                final int _tmpAuditStatus;
                _tmpAuditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                _item.setAuditStatus(_tmpAuditStatus);
                final int _tmpUserType;
                _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                _item.setUserType(_tmpUserType);
                final int _tmpCaltype;
                _tmpCaltype = _cursor.getInt(_cursorIndexOfCaltype);
                _item.setCaltype(_tmpCaltype);
                // One new CalendarModel per row, added in cursor order. No model object is reused
                // between rows.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CalendarModel getCalendar(String uuid) {
        // Selects by uuid. Any row count can match, but only the first row is turned into a model.
        final String _sql = "select * from calendar where uuid=? ";
        // Pool slot sized for one argument to match the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uuid binds NULL, which never matches, so the method returns null.
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }

        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);

        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfAllowsModifications = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsModifications");
            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "auditStatus");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfCaltype = CursorUtil.getColumnIndexOrThrow(_cursor, "caltype");
            final CalendarModel _result;
            // Only the first row is used. If no row matches, the result is null rather than an
            // empty model.
            if (_cursor.moveToFirst()) {
                _result = new CalendarModel();
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _result.setUuid(_tmpUuid);
                final String _tmpSysId;
                _tmpSysId = _cursor.getString(_cursorIndexOfSysId);
                _result.setSysId(_tmpSysId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _result.setColor(_tmpColor);
                final int _tmpAllowsModifications;
                _tmpAllowsModifications = _cursor.getInt(_cursorIndexOfAllowsModifications);
                _result.setAllowsModifications(_tmpAllowsModifications);
                final int _tmpPermissions;
                _tmpPermissions = _cursor.getInt(_cursorIndexOfPermissions);
                _result.setPermissions(_tmpPermissions);
                final int _tmpIsShow;
                _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                _result.setIsShow(_tmpIsShow);
                final String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpUpdateTime);
                final int _tmpAuditStatus;
                _tmpAuditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                _result.setAuditStatus(_tmpAuditStatus);
                final int _tmpUserType;
                _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                _result.setUserType(_tmpUserType);
                final int _tmpCaltype;
                _tmpCaltype = _cursor.getInt(_cursorIndexOfCaltype);
                _result.setCaltype(_tmpCaltype);
            } else {
                // Callers must check for null; this branch is the only way the method signals a
                // missing uuid.
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query object to the pool, on both the found and
            // the not-found paths.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<CalendarModel>> getEditableCalendarsLive() {
        // Keeps rows whose permissions is 1 or 3 and whose allowsModifications is 1. A row with
        // permissions=3 and allowsModifications=1 is included; permissions=2 is excluded whatever
        // allowsModifications holds.
        final String _sql = "select * from calendar where (permissions=1 or permissions=3) and allowsModifications=1";
        // Acquired once and shared by every re-run of the callable below. That is why call()
        // closes only the cursor and leaves the query object to finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData watches the `calendar` table. When it is active, it runs the callable and
        // runs it again after each change to that table; false means the query is not wrapped in a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"calendar"},
                false, new Callable<List<CalendarModel>>() {
                    @Override
                    public List<CalendarModel> call() throws Exception {
                        // Runs on Room's query executor, not on the thread that called
                        // getEditableCalendarsLive. Each run opens a new cursor over the same
                        // bound query.
                        final Cursor _cursor = DBUtil.query(CalendarDaoImpl.this.database, _statement, false, null);
                        try {
                            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                            final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
                            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                            final int _cursorIndexOfAllowsModifications = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsModifications");
                            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
                            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                            final int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "auditStatus");
                            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
                            final int _cursorIndexOfCaltype = CursorUtil.getColumnIndexOrThrow(_cursor, "caltype");
                            // Each run builds a new list, so observers get a new list object per
                            // change rather than a mutated one.
                            final List<CalendarModel> _result = new ArrayList<CalendarModel>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final CalendarModel _item;
                                _item = new CalendarModel();
                                final String _tmpUuid;
                                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                                _item.setUuid(_tmpUuid);
                                final String _tmpSysId;
                                _tmpSysId = _cursor.getString(_cursorIndexOfSysId);
                                _item.setSysId(_tmpSysId);
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                _item.setTitle(_tmpTitle);
                                final String _tmpColor;
                                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                                _item.setColor(_tmpColor);
                                final int _tmpAllowsModifications;
                                _tmpAllowsModifications = _cursor.getInt(_cursorIndexOfAllowsModifications);
                                _item.setAllowsModifications(_tmpAllowsModifications);
                                final int _tmpPermissions;
                                _tmpPermissions = _cursor.getInt(_cursorIndexOfPermissions);
                                _item.setPermissions(_tmpPermissions);
                                final int _tmpIsShow;
                                _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                                _item.setIsShow(_tmpIsShow);
                                final String _tmpCreateTime;
                                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                                _item.setCreateTime(_tmpCreateTime);
                                final String _tmpUpdateTime;
                                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                                _item.setUpdateTime(_tmpUpdateTime);
                                final int _tmpAuditStatus;
                                _tmpAuditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                                _item.setAuditStatus(_tmpAuditStatus);
                                final int _tmpUserType;
                                _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                                _item.setUserType(_tmpUserType);
                                final int _tmpCaltype;
                                _tmpCaltype = _cursor.getInt(_cursorIndexOfCaltype);
                                _item.setCaltype(_tmpCaltype);
                                _result.add(_item);
                            }
                            // An empty match gives an empty list, which the LiveData delivers like
                            // any other result.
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
    public Observable<List<CalendarModel>> getEditableCalendarsObservable() {
        // Same filter as the LiveData variant: permissions 1 or 3 with allowsModifications 1.
        final String _sql = "select * from calendar where (permissions=1 or permissions=3) and allowsModifications=1";
        // Shared by every run of the callable and released only in finalize, as in the LiveData
        // variant.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom re-runs the callable each time the `calendar` table is invalidated while the
        // Observable is subscribed, and emits the new list.
        return RxRoom.createObservable(this.database, new String[]{"calendar"}, new Callable<List<CalendarModel>>() {
            @Override
            public List<CalendarModel> call() throws Exception {
                // Each emission opens its own cursor and closes it in the finally block. The bound
                // query stays open across emissions.
                final Cursor _cursor = DBUtil.query(CalendarDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfAllowsModifications = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsModifications");
                    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    final int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "auditStatus");
                    final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
                    final int _cursorIndexOfCaltype = CursorUtil.getColumnIndexOrThrow(_cursor, "caltype");
                    // A new list per emission; an empty match still emits an empty list.
                    final List<CalendarModel> _result = new ArrayList<CalendarModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CalendarModel _item;
                        _item = new CalendarModel();
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        _item.setUuid(_tmpUuid);
                        final String _tmpSysId;
                        _tmpSysId = _cursor.getString(_cursorIndexOfSysId);
                        _item.setSysId(_tmpSysId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item.setTitle(_tmpTitle);
                        final String _tmpColor;
                        _tmpColor = _cursor.getString(_cursorIndexOfColor);
                        _item.setColor(_tmpColor);
                        final int _tmpAllowsModifications;
                        _tmpAllowsModifications = _cursor.getInt(_cursorIndexOfAllowsModifications);
                        _item.setAllowsModifications(_tmpAllowsModifications);
                        final int _tmpPermissions;
                        _tmpPermissions = _cursor.getInt(_cursorIndexOfPermissions);
                        _item.setPermissions(_tmpPermissions);
                        final int _tmpIsShow;
                        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                        _item.setIsShow(_tmpIsShow);
                        final String _tmpCreateTime;
                        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        _item.setCreateTime(_tmpCreateTime);
                        final String _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        _item.setUpdateTime(_tmpUpdateTime);
                        final int _tmpAuditStatus;
                        _tmpAuditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                        _item.setAuditStatus(_tmpAuditStatus);
                        final int _tmpUserType;
                        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                        _item.setUserType(_tmpUserType);
                        final int _tmpCaltype;
                        _tmpCaltype = _cursor.getInt(_cursorIndexOfCaltype);
                        _item.setCaltype(_tmpCaltype);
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
    public LiveData<List<CalendarModel>> getAllCalendarsLive() {
        // Reads every row, unfiltered, and pushes a new list after each change to the table.
        final String _sql = "select * from calendar";
        // Held for the LiveData's lifetime and released in finalize, not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only the `calendar` table, so changes to other tables do not re-run this query.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"calendar"},
                false, new Callable<List<CalendarModel>>() {
                    @Override
                    public List<CalendarModel> call() throws Exception {
                        // Each re-run queries the table again from scratch and maps all rows;
                        // there is no diffing against the previous list.
                        final Cursor _cursor = DBUtil.query(CalendarDaoImpl.this.database, _statement, false, null);
                        try {
                            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                            final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
                            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                            final int _cursorIndexOfAllowsModifications = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsModifications");
                            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
                            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                            final int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "auditStatus");
                            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
                            final int _cursorIndexOfCaltype = CursorUtil.getColumnIndexOrThrow(_cursor, "caltype");
                            // Each run starts from a new list sized to the current row count.
                            final List<CalendarModel> _result = new ArrayList<CalendarModel>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final CalendarModel _item;
                                _item = new CalendarModel();
                                final String _tmpUuid;
                                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                                _item.setUuid(_tmpUuid);
                                final String _tmpSysId;
                                _tmpSysId = _cursor.getString(_cursorIndexOfSysId);
                                _item.setSysId(_tmpSysId);
                                final String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                _item.setTitle(_tmpTitle);
                                final String _tmpColor;
                                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                                _item.setColor(_tmpColor);
                                final int _tmpAllowsModifications;
                                _tmpAllowsModifications = _cursor.getInt(_cursorIndexOfAllowsModifications);
                                _item.setAllowsModifications(_tmpAllowsModifications);
                                final int _tmpPermissions;
                                _tmpPermissions = _cursor.getInt(_cursorIndexOfPermissions);
                                _item.setPermissions(_tmpPermissions);
                                final int _tmpIsShow;
                                _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                                _item.setIsShow(_tmpIsShow);
                                final String _tmpCreateTime;
                                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                                _item.setCreateTime(_tmpCreateTime);
                                final String _tmpUpdateTime;
                                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                                _item.setUpdateTime(_tmpUpdateTime);
                                final int _tmpAuditStatus;
                                _tmpAuditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                                _item.setAuditStatus(_tmpAuditStatus);
                                final int _tmpUserType;
                                _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                                _item.setUserType(_tmpUserType);
                                final int _tmpCaltype;
                                _tmpCaltype = _cursor.getInt(_cursorIndexOfCaltype);
                                _item.setCaltype(_tmpCaltype);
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
    public List<CalendarModel> listCalendars() {
        // Same query and same row mapping as getCalendarList, run synchronously on the calling
        // thread.
        final String _sql = "select * from calendar";
        // Taken from Room's pool for zero arguments and released in the finally block after the
        // cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfSysId = CursorUtil.getColumnIndexOrThrow(_cursor, "sysId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfAllowsModifications = CursorUtil.getColumnIndexOrThrow(_cursor, "allowsModifications");
            final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "auditStatus");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfCaltype = CursorUtil.getColumnIndexOrThrow(_cursor, "caltype");
            // An empty table returns an empty list, not null.
            final List<CalendarModel> _result = new ArrayList<CalendarModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CalendarModel _item;
                _item = new CalendarModel();
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                final String _tmpSysId;
                _tmpSysId = _cursor.getString(_cursorIndexOfSysId);
                _item.setSysId(_tmpSysId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final int _tmpAllowsModifications;
                _tmpAllowsModifications = _cursor.getInt(_cursorIndexOfAllowsModifications);
                _item.setAllowsModifications(_tmpAllowsModifications);
                final int _tmpPermissions;
                _tmpPermissions = _cursor.getInt(_cursorIndexOfPermissions);
                _item.setPermissions(_tmpPermissions);
                final int _tmpIsShow;
                _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                _item.setIsShow(_tmpIsShow);
                final String _tmpCreateTime;
                _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final String _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpUpdateTime);
                final int _tmpAuditStatus;
                _tmpAuditStatus = _cursor.getInt(_cursorIndexOfAuditStatus);
                _item.setAuditStatus(_tmpAuditStatus);
                final int _tmpUserType;
                _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
                _item.setUserType(_tmpUserType);
                final int _tmpCaltype;
                _tmpCaltype = _cursor.getInt(_cursorIndexOfCaltype);
                _item.setCaltype(_tmpCaltype);
                _result.add(_item);
            }
            // The returned models are independent of the cursor and stay valid after it is closed.
            return _result;
        } finally {
            // Close comes before release, so the pooled query is not returned while the cursor
            // still uses it.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertPulledCalendar(PullCalendarModel calendar) {
        // Same guard as the other writes; it must run before beginTransaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One row through the pull adapter. A REPLACE of an existing row resets isShow to the
            // column default, since that column is not written.
            this.pullCalendarInsertAdapter.insert(calendar);
            this.database.setTransactionSuccessful();
        } finally {
            // Rolls back if insert threw, because setTransactionSuccessful is reached only after a
            // successful insert.
            this.database.endTransaction();
        }
    }

    @Override
    public void insertPulledCalendars(List<PullCalendarModel> calendars) {
        this.database.assertNotSuspendingTransaction();
        // Wraps the whole list in one transaction, so either all pulled rows are written or none.
        this.database.beginTransaction();
        try {
            // For an empty list the adapter writes nothing and the transaction commits with no
            // change.
            this.pullCalendarInsertAdapter.insert(calendars);
            this.database.setTransactionSuccessful();
        } finally {
            // Ends the transaction in every case: it commits after success and otherwise rolls
            // back every row of this call.
            this.database.endTransaction();
        }
    }
}

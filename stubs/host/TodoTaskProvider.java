/*
 * Stand-in for the content provider of the companion todo app (package com.rallarex.todolist, authority
 * com.todolist.task.provider), an outside program. Tests and the start command register it with
 * Robolectric.setupContentProvider(TodoTaskProvider.class, "com.todolist.task.provider").
 *
 * It keeps the companion app's todos, their labels and its lists (projects) in an in-memory SQLite database
 * and answers the calls the calendar app makes, in the form the app makes them (the user id comes in the
 * sortOrder argument, the other arguments in selectionArgs, with no selection):
 *   task       query {startDate, endDate} (yyyy-MM-dd): the user's top-level todos whose date falls in the
 *              range, each with its list's name and image_url; insert: stores a todo, replacing the one
 *              with the same todo_id.
 *   childtask  query {todoId}: the subtasks of that todo (rows with p_id = todoId).
 *   tasklabel  query {todoId}: the label_id of each label on that todo; insert: adds a todo's label.
 *   project    insert: a list (project_id, name, image_url), as the companion app's own screens make one.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TodoTaskProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE task (todo_id TEXT PRIMARY KEY, userId TEXT, title TEXT, remark TEXT, p_id TEXT,"
                + " project_id TEXT, belong_date TEXT, notice_time TEXT, structured_location TEXT, location TEXT, files TEXT,"
                + " is_finish INTEGER DEFAULT 0, is_mark INTEGER DEFAULT 0, is_phone INTEGER DEFAULT 0, recurrence_rule TEXT,"
                + " recurrence_end_date TEXT, is_skip_holiday INTEGER DEFAULT 0, is_skip_weekend INTEGER DEFAULT 0,"
                + " complete_date TEXT, child_order INTEGER DEFAULT 0, is_entrust INTEGER DEFAULT 0, create_time TEXT,"
                + " update_time TEXT, plan_tomato INTEGER DEFAULT 0, tomato_second INTEGER DEFAULT 0, finish_tomato INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE tasklabel (userId TEXT, todo_id TEXT, label_id TEXT, PRIMARY KEY (todo_id, label_id))");
        db.execSQL("CREATE TABLE project (project_id TEXT PRIMARY KEY, userId TEXT, name TEXT, image_url TEXT)");
        return true;
    }

    private static String path(Uri uri) {
        return uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
    }

    private static String arg(String[] args, int i) {
        return args != null && args.length > i ? args[i] : "";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String userId) {
        String user = userId == null ? "" : userId;
        String select = "SELECT t.*, p.name, p.image_url FROM task t LEFT JOIN project p ON t.project_id = p.project_id WHERE t.userId = ?";
        switch (path(uri)) {
            case "task":
                return db.rawQuery(select + " AND IFNULL(t.p_id, '') = '' AND substr(t.belong_date, 1, 10) BETWEEN ? AND ?"
                        + " ORDER BY t.belong_date", new String[]{user, arg(selectionArgs, 0), arg(selectionArgs, 1)});
            case "childtask":
                return db.rawQuery(select + " AND t.p_id = ? ORDER BY t.child_order", new String[]{user, arg(selectionArgs, 0)});
            case "tasklabel":
                return db.rawQuery("SELECT label_id FROM tasklabel WHERE userId = ? AND todo_id = ?", new String[]{user, arg(selectionArgs, 0)});
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = path(uri);
        if (!table.equals("task") && !table.equals("tasklabel") && !table.equals("project")) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        long row = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return ContentUris.withAppendedId(uri, row);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(path(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(path(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

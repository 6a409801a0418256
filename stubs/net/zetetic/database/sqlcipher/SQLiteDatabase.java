/*
 * Stand-in for SQLCipher for Android (net.zetetic:sqlcipher-android), whose AAR holds only
 * Android native code and cannot load on the host JVM. It keeps the members the app calls and
 * hands each on to android.database.sqlite; the password is not applied, the file is plain SQLite.
 */
package net.zetetic.database.sqlcipher;

import android.content.ContentValues;
import android.database.Cursor;

import net.zetetic.database.DatabaseErrorHandler;

import java.io.File;

public final class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public interface CursorFactory {
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory,
                                                      DatabaseErrorHandler errorHandler, SQLiteDatabaseHook hook) {
        SQLiteConnection connection = new SQLiteConnection();
        if (hook != null) hook.preKey(connection);
        // The factory and errorHandler are never used in this stub; SQLCipher passes them on to
        // the opened database.
        SQLiteDatabase database = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
        if (hook != null) hook.postKey(connection);
        return database;
    }

    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    public Cursor rawQuery(String sql, Object... args) {
        String[] strings = new String[args.length];
        // Every argument is bound as text, so a null becomes the string "null"; SQLCipher binds
        // each argument by its type.
        for (int i = 0; i < args.length; i++) strings[i] = String.valueOf(args[i]);
        return db.rawQuery(sql, strings);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}

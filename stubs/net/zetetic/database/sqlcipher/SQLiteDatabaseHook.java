/* Stand-in for SQLCipher for Android's key hook (see SQLiteDatabase in this folder). */
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteConnection connection);

    void postKey(SQLiteConnection connection);
}

/* Stand-in for SQLCipher for Android's connection, handed to the key hook (see SQLiteDatabase in this folder). */
package net.zetetic.database.sqlcipher;

/**
 * Has no members in this stub, unlike SQLCipher's connection.
 */
public final class SQLiteConnection {
}

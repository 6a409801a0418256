/* Stand-in for SQLCipher for Android's error handler type (see sqlcipher/SQLiteDatabase). */
package net.zetetic.database;

/**
 * Declares no onCorruption method in this stub, unlike SQLCipher's handler.
 */
public interface DatabaseErrorHandler {
}

/*
 * Keeps one shared database handle in static fields. When the handle is needed, it opens or
 * reopens it by running DatabaseInitializer on a new thread and blocking until that thread
 * finishes.
 */
package app.leitner;

import android.content.Context;
import android.util.Log;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class DatabaseManager {
    public static Context appContext;
    public static SQLiteDatabase database;
    public static DatabaseManager instance;

    /**
     * The stored context is replaced on every call, and getDatabase later hands it to the
     * initializer.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        appContext = context;

        if (instance == null) {
            context.getApplicationContext();
            instance = new DatabaseManager();
        }
        return instance;
    }

    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            Log.e("dbisnull", "1");
            Thread databaseThread = new Thread(new DatabaseInitializer(appContext));
            databaseThread.start();
            try {
                // join blocks the caller until the open attempt ends. On interrupt, the current
                // field value, possibly null, is returned.
                databaseThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return database;
        }

        Log.e("isnotnull", "1");
        if (database.isOpen()) {
            Log.e("dbisopen", "1");
        }else{
            Log.e("dbisnotopen", "1");
            // A closed handle is released and cleared first, so the handle returned afterwards
            // comes only from the initializer.
            database.close();
            database = null;
            Thread databaseThread = new Thread(new DatabaseInitializer(appContext));
            databaseThread.start();
            try {
                databaseThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return database;
    }

}

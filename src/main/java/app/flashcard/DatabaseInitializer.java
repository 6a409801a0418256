/*
 * Run on a worker thread by FlashcardAdapter, it calls DatabaseManager.getInstance with the
 * application context and then stores DatabaseManager.getDatabase() in the adapter's database
 * field.
 */
package app.flashcard;

import app.leitner.DatabaseManager;

public final class DatabaseInitializer implements Runnable {
    public final FlashcardAdapter adapter;

    public DatabaseInitializer(FlashcardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        DatabaseManager.getInstance(adapter.context.getApplicationContext());
        adapter.database = DatabaseManager.getDatabase();
    }
}

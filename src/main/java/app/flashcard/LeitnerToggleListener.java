package app.flashcard;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.CompoundButton;

import app.leitner.LeitnerDatabase;
import app.model.CardItem;

/**
 * Adds a card to the Leitner box when its switch turns on and removes it when the switch turns
 * off. The card's tableName is passed along with its id.
 */
public final class LeitnerToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final LeitnerCardAdapter adapter;
    public final CardItem item;
    public final Context context;

    public LeitnerToggleListener(LeitnerCardAdapter adapter, CardItem item, Context context) {
        this.adapter = adapter;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each toggle starts its own AsyncTask, so the database write runs off the UI thread.
        // Rapid toggles may run their writes in any order the executor allows.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object[] objects) {
                if (isChecked) {
                    CardItem localCardItem = item;
                    LeitnerDatabase helper = adapter.helper;
                    LeitnerDatabase.insertCard(localCardItem.id, localCardItem.question,
                            localCardItem.answer, localCardItem.tableName, context);
                    return null;
                }
                CardItem localCardItem = item;
                LeitnerDatabase helper = adapter.helper;
                LeitnerDatabase.deleteCard(localCardItem.id, context, localCardItem.tableName);
                return null;
            }
        }.execute();
    }
}

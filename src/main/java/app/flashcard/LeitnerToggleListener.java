/*
 * Reacts when a user flips a card's Leitner switch. On a background AsyncTask it inserts the
 * card's id, question, answer and table name through LeitnerDatabase when the switch is checked,
 * and deletes the card by id and table when it is unchecked.
 */
package app.flashcard;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.CompoundButton;

import app.leitner.LeitnerDatabase;
import app.model.CardItem;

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
        // The database write runs off the main thread, so the switch changes at once while the
        // write follows; every flip starts a new task.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object[] objects) {
                if (isChecked) {
                    LeitnerDatabase.insertCard(item.id, item.question,
                            item.answer, item.tableName, context);
                    return null;
                }
                LeitnerDatabase.deleteCard(item.id, context, item.tableName);
                return null;
            }
        }.execute();
    }
}

/*
 * Reacts to a Leitner switch change by preparing the work for that tap. A CompoundButton toggles,
 * firing this listener, before its click listener runs, so the click listener installed here
 * handles that same tap. It runs the AsyncTask that inserts or deletes the card, or shows the
 * purchase snackbar instead of inserting.
 */
package app.flashcard;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CompoundButton;

import app.leitner.LeitnerDatabase;
import model.FlashcardItem;

public final class LeitnerCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final FlashcardItem fc;
    public final Context context;
    public final FlashcardAdapter.FlashcardViewHolder holder;
    public final FlashcardAdapter owner;

    public LeitnerCheckListener(final FlashcardAdapter adapter, final FlashcardItem fc, final Context context, final FlashcardAdapter.FlashcardViewHolder holder) {
        this.owner = adapter;
        this.fc = fc;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // The count is taken now and read later by the click handler to enforce the 150-card
        // limit. The count taken at the previous change is closed first.
        if (owner.cursor != null) {
            owner.cursor.close();
        }
        // Counts only rows of leitner, never leitner_selfmade.
        owner.cursor = owner.database.rawQuery("SELECT id FROM leitner");
        // An AsyncTask can be executed only once, so each change builds a new one.
        final AsyncTask asyncTask = new AsyncTask() {
            @Override
            public final Object doInBackground(Object[] objects) {
                if (isChecked) {
                    LeitnerDatabase.insertCard(fc.id, fc.question,
                            fc.answer, fc.category, context);
                } else {
                    LeitnerDatabase.deleteCard(fc.id, context, fc.category);
                }
                return null;
            }
        };

        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (isChecked){
                    // beyond 150 cards in the Leitner box the card must be purchased
                    if(owner.cursor.getCount() > 150
                            && fc.purchased != 1){
                        owner.snackbar.show();
                        // Unchecking here fires onCheckedChanged again with false, which replaces
                        // the count and the click listener but starts no task.
                        holder.toggle.setChecked(false);
                    }else {
                        asyncTask.execute();
                    }
                }
                else {
                    asyncTask.execute();
                }

            }
        });



    }
}

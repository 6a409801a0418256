/*
 * Binds flashcards to RecyclerView rows, each showing a question, an answer and a switch that
 * marks whether the card is in the Leitner box. Every bind runs DatabaseInitializer on a thread
 * and joins it, so database is set before use. It then looks the card up in leitner or
 * leitner_selfmade to set the switch, and installs a fresh LeitnerCheckListener. The snackbar
 * built once in the constructor and the cursor field are shared with those listeners.
 */
package app.flashcard;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bist.R;
import com.example.bist.share_management_activity;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;
import java.util.List;

import model.FlashcardItem;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class FlashcardAdapter extends RecyclerView.Adapter {
    public final List<FlashcardItem> cards;
    /**
     * Replaced on every bind with the database that DatabaseInitializer obtains, so the
     * constructor argument is only used until the first bind.
     */
    public SQLiteDatabase database;
    public final Context context
            ;
    public final Snackbar snackbar;

    /**
     * Owned by LeitnerCheckListener, which closes the previous cursor and stores a new count query
     * on each switch change; null until the first change.
     */
    public Cursor cursor;

    public final class FlashcardViewHolder extends RecyclerView.ViewHolder {
        public final Switch toggle;
        public final TextView questionView;
        public final TextView answerView;

        public FlashcardViewHolder(View itemView) {
            super(itemView);

            // The font is loaded from the app's assets once per created holder, not once per bind.
            Typeface cardTypeface = ViewUtils.loadTypeface(itemView, "fonts/Vazir-Medium-FD-WOL.ttf");

            questionView = itemView.findViewById(R.id.question);
            questionView.setTypeface(cardTypeface);
            answerView = itemView.findViewById(R.id.answer);
            answerView.setTypeface(cardTypeface);
            toggle = itemView.findViewById(R.id.addtoleitner);
            CardView fl = itemView.findViewById(R.id.flashcard);
        }
    }

    public FlashcardAdapter(Context context, ArrayList<FlashcardItem> cards, LinearLayout layout, SQLiteDatabase database) {
        this.context = context;
        this.cards = cards;

        // Made from the given layout and shown by LeitnerCheckListener when a card cannot be added
        // to the box.
        snackbar = Snackbar.make(layout, context.getText(R.string.pleasBuyshare), Snackbar.LENGTH_LONG);

        CharSequence text = context.getText(R.string.pleasBuyshareaction);
        ShareButtonListener shareButtonListener = new ShareButtonListener();

        // the snackbar action opens the share management screen
        View snackbarView = snackbar.getView();
        snackbar.setAction(text, shareButtonListener);


        snackbarView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        this.database = database;
    }

    public final class ShareButtonListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            Intent intent = new Intent(context, share_management_activity.class);

            // Needed because context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

        }
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {



        FlashcardViewHolder flashcardViewHolder = (FlashcardViewHolder) holder;
        Switch toggle = flashcardViewHolder.toggle;
       // This local context, taken from the switch, shadows the field and is the one passed to the
       // listener; this.context is still used for the label string.
       Context  context  = toggle.getContext();

        // open the database on a worker thread and wait for it
        Thread thread = new Thread(new DatabaseInitializer(this));
        thread.start();

        try {
            // join blocks the calling thread until database is assigned; an interruption is
            // rethrown as an unchecked exception.
            thread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        FlashcardItem fc = cards.get(position);
        flashcardViewHolder.questionView.setText(fc.question);
        flashcardViewHolder.answerView.setText(fc.answer);


         if(fc.category.endsWith("_selfmade")) {
            toggle.setText(this.context.getString(R.string.selfmadecardtitle));
        }


         Cursor leitnerRow;
         // Cards whose category ends with _selfmade are looked up by id in leitner_selfmade, all
         // others in leitner.
         if (fc.category.endsWith("_selfmade")) {
             leitnerRow = database.rawQuery(" SELECT * FROM leitner_selfmade WHERE id= " + fc.id);
         }else {
             leitnerRow = database.rawQuery(" SELECT * FROM leitner WHERE id= " + fc.id);
         }

        // Any matching row means the card is already in the box. The listener a recycled holder
        // keeps for its former card is taken off first, so setting the state does not reach it.
        toggle.setOnCheckedChangeListener(null);
        if(leitnerRow.moveToFirst()) {
            toggle.setChecked(true);
        } else  {
            toggle.setChecked(false);
        }
        leitnerRow.close();


        // A new listener per bind captures this card and holder, so a recycled row acts on its
        // current card.
        LeitnerCheckListener  listener = new LeitnerCheckListener( this, fc, context, flashcardViewHolder);
        toggle.setOnCheckedChangeListener(listener);

    }

    @Override
    public final int getItemCount() {
        return cards.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.flashcard_cast_layout, parent, false);
        return new FlashcardViewHolder(itemView);
    }

}

/*
 * Handles the click for a card the user missed. It shows the front face again and sends the
 * current card back to deck 0, storing today as its last test and "null" as its expires text. The
 * table is picked by the "_selfmade" category suffix, and the row is matched by the card's id. It
 * then moves to the next card, or reloads the list from index 0 when the end is reached.
 */
package app.leitner;

import android.content.ContentValues;
import android.view.View;

import androidx.annotation.NonNull;

import model.CardRecord;

import com.example.bist.boxfragment;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class DeckResetListener implements View.OnClickListener{
    public final boxfragment fragment;
    public DeckResetListener(boxfragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        @NonNull boxfragment fragment = this.fragment;
        fragment.frontCard.setVisibility(View.VISIBLE);
        fragment.backCard.setVisibility(View.GONE);
        ContentValues values = new ContentValues();
        @NonNull CardRecord card = fragment.currentCard;
        int id = card.id;
        values.put("deck", 0);
        @NonNull String today = fragment.today;
        values.put("lasttest", today);
        values.put("expires", "null");

        String s = card.category;
        if (!s.endsWith("_selfmade")) {

            @NonNull SQLiteDatabase db = fragment.database;
            db.update("leitner", values, "id='" + id + "'", null);
        } else {
            @NonNull SQLiteDatabase db = fragment.database;
            db.update("leitner_selfmade", values, "id='" + id + "'", null);
        }

        int index = fragment.index;
        @NonNull ArrayList<CardRecord> cards = fragment.cards;
        // Same advance rule as promoting: the index moves on while another card is left; otherwise
        // the list is cleared and reloaded.
        boolean result = index + 1 < cards.size();
        if (result) {
            fragment.index++;

        } else {
            fragment.index = 0;
            fragment.cards.clear();
            boxfragment.loadCards(fragment);
        }
        fragment.showCurrentCard();

    }
}

/*
 * Handles the click for a card the user knew. It flips the view back to the card's front face,
 * moves the current card up one deck, stores today as its last test and sets a new expires value,
 * then advances to the next card. Decks 0 to 4 get a due date 1, 2, 4, 8 or 15 days ahead; deck 5
 * moves to deck 6 with "memorized" in place of a date. The row goes to the leitner table, or to
 * leitner_selfmade when the card's category ends in "_selfmade". Once the loaded list is used up,
 * it is cleared and loaded again through the fragment before the next card is shown.
 */
package app.leitner;

import android.content.ContentValues;
import android.view.View;

import androidx.annotation.NonNull;

import model.CardRecord;

import com.example.bist.boxfragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Keeps no state besides the fragment, whose fields it reads and writes on each click.
 */
public final class DeckPromoteListener implements View.OnClickListener{
    public final boxfragment fragment;
    public DeckPromoteListener(boxfragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        @NonNull boxfragment fragment = this.fragment;
        fragment.frontCard.setVisibility(View.VISIBLE);
        fragment.backCard.setVisibility(View.GONE);
        ContentValues values = new ContentValues();
        @NonNull SQLiteDatabase db = fragment.database;
        // The current deck picks the case below. A deck outside 0 to 5 matches no case, so no row
        // is written, but the index still advances afterwards.
        int deck = fragment.currentCard.deck;
        @NonNull DateFormat format = fragment.df;
        @NonNull String today = fragment.today;
        @NonNull CardRecord card = fragment.currentCard;
        int id = card.id;
        switch (deck) {
            case 0: {
                // The due date counts from the current device time. For example, promoting from
                // deck 0 gives one day after now, formatted with the fragment's DateFormat.
                Calendar calendarAdd = Calendar.getInstance();
                calendarAdd.add(Calendar.DATE, 1);
                @NonNull String expires = format.format(calendarAdd.getTime()).toString();
                values.put("deck", 1);
                values.put("lasttest", today);
                values.put("expires", expires);
                String s = card.category;
                // Cards whose category ends in "_selfmade" are stored in a separate table, so the
                // suffix decides which table the id is matched in.
                if (!s.endsWith("_selfmade")) {
                    db.update("leitner", values, "id='" + id + "'", null);
                } else {
                    db.update("leitner_selfmade", values, "id='" + id + "'", null);

                }
                break;
            }
            case 1: {
                Calendar calendarAdd = Calendar.getInstance();
                calendarAdd.add(Calendar.DATE, 2);
                @NonNull String expires = format.format(calendarAdd.getTime()).toString();
                values.put("deck", 2);
                values.put("lasttest", today);
                values.put("expires", expires);
                String s = card.category;
                if (!s.endsWith("_selfmade")) {
                    db.update("leitner", values, "id='" + id + "'", null);
                } else {

                    db.update("leitner_selfmade", values, "id='" + id + "'", null);
                }
                break;
            }
            case 2: {
                Calendar calendarAdd = Calendar.getInstance();
                calendarAdd.add(Calendar.DATE, 4);
                @NonNull String expires = format.format(calendarAdd.getTime()).toString();
                values.put("deck", 3);
                values.put("lasttest", today);
                values.put("expires", expires);
                String s = card.category;
                if (!s.endsWith("_selfmade")) {

                    db.update("leitner", values, "id='" + id + "'", null);
                } else {

                    db.update("leitner_selfmade", values, "id='" + id + "'", null);

                }
                break;
            }
            case 3: {
                Calendar calendarAdd = Calendar.getInstance();
                calendarAdd.add(Calendar.DATE, 8);
                @NonNull String expires = format.format(calendarAdd.getTime()).toString();
                values.put("deck", 4);
                values.put("lasttest", today);
                values.put("expires", expires);
                String s = card.category;
                if (!s.endsWith("_selfmade")) {

                    db.update("leitner", values, "id='" + id + "'", null);

                } else {
                    db.update("leitner_selfmade", values, "id='" + id + "'", null);

                }
                break;
            }
            case 4: {
                Calendar calendarAdd = Calendar.getInstance();
                calendarAdd.add(Calendar.DATE, 15);
                @NonNull String expires = format.format(calendarAdd.getTime()).toString();
                values.put("deck", 5);
                values.put("lasttest", today);
                values.put("expires", expires);
                String s = card.category;
                if (!s.endsWith("_selfmade")) {

                    db.update("leitner", values, "id='" + id + "'", null);

                } else {

                    db.update("leitner_selfmade", values, "id='" + id + "'", null);

                }
                break;
            }
            // The last deck has no further interval. The card goes to deck 6, and expires holds
            // the word "memorized" instead of a date.
            case 5: {
                values.put("deck", 6);
                values.put("lasttest", today);
                values.put("expires", "memorized");
                String s = card.category;
                if (!s.endsWith("_selfmade")) {

                    db.update("leitner", values, "id='" + id + "'", null);

                } else {
                    db.update("leitner_selfmade", values, "id='" + id + "'", null);

                }
                break;
            }
        }
        // For example, with 5 cards and index 3, 4 < 5 holds and the index moves to 4. At index 4,
        // 5 < 5 fails and the list is reloaded from index 0.
        int index = fragment.index;
        @NonNull ArrayList<CardRecord> cards = fragment.cards;
        boolean result = index + 1 < cards.size();
        if (result) {

            fragment.index++;

        } else {
            // The list is emptied and the index reset before loadCards runs, so showCurrentCard
            // starts from the first card of whatever that call loads.
            fragment.cards.clear();

            fragment.index = 0;
            boxfragment.loadCards(fragment);
        }
        // Runs on both paths, so the next card, or the first reloaded one, appears on the front
        // face set at the top.
        fragment.showCurrentCard();

    }
}

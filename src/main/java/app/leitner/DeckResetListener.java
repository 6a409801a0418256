package app.leitner;

import android.content.ContentValues;
import android.view.View;

import androidx.annotation.NonNull;

import model.CardRecord;

import com.example.bist.boxfragment;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Handles a wrong answer. It sends the current card back to deck 0, then advances to the next card
 * exactly as a promotion does.
 */
public final class DeckResetListener implements View.OnClickListener{
    public final boxfragment fragment;
    public DeckResetListener(boxfragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        @NonNull boxfragment fragment = this.fragment;
        @NonNull boxfragment boxFragment = fragment;
        @NonNull boxfragment boxFragment2 = boxFragment;
        boxFragment2.frontCard.setVisibility(0);
        boxFragment2.backCard.setVisibility(8);
        ContentValues values = new ContentValues();
        @NonNull boxfragment boxFragment3 = fragment;
        @NonNull boxfragment boxFragment4 = boxFragment3;
        @NonNull boxfragment boxFragment5 = boxFragment4;
        @NonNull CardRecord card = boxFragment5.currentCard;
        int id = card.id;
        values.put("deck", 0);
        @NonNull boxfragment boxFragment6 = fragment;
        @NonNull boxfragment boxFragment7 = boxFragment6;
        @NonNull boxfragment boxFragment8 = boxFragment7;
        @NonNull String today = boxFragment8.today;
        values.put("lasttest", today);
        // The text "null" is stored, not an SQL NULL, so readers must compare against the string.
        values.put("expires", "null");

        @NonNull boxfragment boxFragment9 = fragment;
        @NonNull boxfragment boxFragment10 = boxFragment9;
        @NonNull boxfragment boxFragment11 = boxFragment10;
        @NonNull boxfragment boxFragment12 = boxFragment11;
        @NonNull boxfragment boxFragment13 = boxFragment12;
        @NonNull CardRecord card2 = boxFragment13.currentCard;
        String s = card2.category;
        // Categories ending in "_selfmade" go to "leitner_selfmade"; all others go to "leitner".
        if (!s.endsWith("_selfmade")) {

            @NonNull SQLiteDatabase db = fragment.database;
            db.update("leitner", values, "id='" + id + "'", null);
        } else {
            @NonNull SQLiteDatabase db2 = fragment.database;
            db2.update("leitner_selfmade", values, "id='" + id + "'", null);
        }

        @NonNull boxfragment boxFragment14 = fragment;
        @NonNull boxfragment boxFragment15 = boxFragment14;
        @NonNull boxfragment boxFragment16 = boxFragment15;
        @NonNull boxfragment boxFragment17 = boxFragment16;
        int index = boxFragment17.index;
        @NonNull boxfragment boxFragment18 = fragment;
        @NonNull boxfragment boxFragment19 = boxFragment18;
        @NonNull boxfragment boxFragment20 = boxFragment19;
        @NonNull ArrayList<CardRecord> cards1 = boxFragment20.cards;
        // Past the last card the index resets and the list is reloaded, so showCurrentCard reads
        // the fresh list.
        boolean result = index + 1 < cards1.size();
        if (result) {
            @NonNull boxfragment boxFragment21 = fragment;
            @NonNull boxfragment boxFragment22 = boxFragment21;
            @NonNull boxfragment boxFragment23 = boxFragment22;
            boxFragment23.index++;

        } else {
            @NonNull boxfragment boxFragment24 = fragment;
            @NonNull boxfragment boxFragment25 = boxFragment24;
            @NonNull boxfragment boxFragment26 = boxFragment25;
            boxFragment26.index = 0;
            @NonNull boxfragment boxFragment27 = fragment;
            @NonNull boxfragment boxFragment28 = boxFragment27;
            @NonNull boxfragment boxFragment29 = boxFragment28;
            boxFragment29.cards.clear();
            boxfragment.loadCards(fragment);
        }
        fragment.showCurrentCard();

    }
}

/*
 * Lists the memorized cards of one category: those in deck 6 of the leitner and leitner_selfmade
 * tables whose category contains the intent extra "esmen". A count label is headed by the extra
 * "esm". onCreate binds the views, sets fonts, hides the empty-state layout and starts
 * LoadCardsTask. The task's background step only gets the database from DatabaseManager.
 * onPostExecute, on the main thread, attaches the adapter, runs both queries, sets the count text
 * and fills the shared cards list, or shows the empty-state layout when neither table has a match.
 */
package com.example.bist;

import app.config.SubjectCatalog;
import app.flashcard.LeitnerCardAdapter;
import app.leitner.DatabaseManager;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CardItem;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class memorizedcards extends AppCompatActivity {

    /**
     * Null until LoadCardsTask's background step assigns it; onPostExecute reads it afterwards to
     * build the adapter and run both queries.
     */
    public SQLiteDatabase database;
    public TextView countText, noCardsText, descriptionText;

    // cards
    public final ArrayList<CardItem> cards = new ArrayList<>();

    // widgets
    public ProgressBar progressBar;

    // lists
    public RecyclerView recyclerView;

    // recycles
    public LeitnerCardAdapter adapter;

    // toolbar
    public ImageView toolbarImage;

    public LinearLayout noCardsLayout;

    /**
     * Text form of the combined match count of both tables, set in onPostExecute.
     */
    public String cardCount;

    // create
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // starting
        super.onCreate(savedInstanceState);

        setContentView(R.layout.memorizedcards_layout);

        // lists
        recyclerView = findViewById(R.id.recy_memorized);

        // toolbar
        toolbarImage = findViewById(R.id.image_toolbar);
        descriptionText = findViewById(R.id.text_description);
        descriptionText.setTypeface(SubjectCatalog.loadFont(getApplicationContext()));


        // widgets
        progressBar = findViewById(R.id.progressBar_s1zist12);

        // no cards
        noCardsLayout = findViewById(R.id.nocards);
        noCardsText = findViewById(R.id.nocards_text);
        noCardsText.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Vazir-Medium-FD-WOL.ttf"));

        // cards count text
        countText = findViewById(R.id.text_count);
        countText.setTypeface(SubjectCatalog.loadFont(getApplicationContext()));

        // hide no Cards Layout
        noCardsLayout.setVisibility(View.GONE);

        // toolbar action
        toolbarImage.setOnClickListener(view -> finish());

        // init sql
        LoadCardsTask loadCardsTask = new LoadCardsTask();
        loadCardsTask.execute();
    }

    /**
     * Raw AsyncTask with no result: doInBackground returns null and onPostExecute ignores its
     * argument, so the two steps share data only through the activity's database field.
     */
    public class LoadCardsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {

            // get sql
            database = DatabaseManager.getInstance(getApplicationContext()).getDatabase();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            // cards
            adapter = new LeitnerCardAdapter(cards, database);

            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

            recyclerView.setAdapter(adapter);

            // quotes are doubled so the category stays inside the LIKE pattern
            String category = String.valueOf(getIntent().getStringExtra("esmen")).replace("'", "''");
            // String.valueOf turns a missing extra into the text "null", which is then matched
            // like any other category substring.
            Cursor category_cards = database.rawQuery("select * from" + " leitner" + " WHERE (category LIKE '%" + category + "%'" + " AND " + "deck" + "=6)");
            Cursor category_selfMade_cards = database.rawQuery("select * from" + " leitner_selfmade" + " WHERE (category LIKE '%" + category + "%'" + " AND " + "deck" + "=6)");

            NumberFormat nf = NumberFormat.getInstance(new Locale("fa", "IR"));

            try {

                // Counts from both tables are summed, e.g. 3 leitner and 2 self-made matches give
                // 5; a sum of zero takes the fixed zero text instead of being formatted.
                if (category_cards.getCount() + category_selfMade_cards.getCount() == 0) {
                    cardCount = "۰";

                    descriptionText.setText(getIntent().getStringExtra("esm") + ":");
                    countText.setText(" ۰ کارت ");
                } else {
                    cardCount = nf.parse(String.valueOf((category_cards.getCount() + category_selfMade_cards.getCount()))).toString();

                    descriptionText.setText(getIntent().getStringExtra("esm") + ":");
                    countText.setText(cardCount + " کارت");
                }

                descriptionText.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);

            } catch (Exception ignored) {

            }


            // Entered when at least one cursor has a row; the inner loop then starts each cursor
            // again from its first row, so an empty cursor simply adds nothing.
            if (category_cards.moveToFirst() || category_selfMade_cards.moveToFirst()) {
                // every memorized card of both tables, those of leitner first
                for (Cursor cursor : new Cursor[]{category_cards, category_selfMade_cards}) {
                    for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                        // Reads by column position, so the tables' column order matters: columns
                        // 1, 2 and 4 are taken as strings, and column 3 as an int passed last.
                        cards.add(new CardItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(4), cursor.getInt(3)));
                    }
                }
                category_selfMade_cards.close();
                category_cards.close();
            } else if (cards.isEmpty())
                noCardsLayout.setVisibility(View.VISIBLE);

            // hide progressBar
            progressBar.setVisibility(View.GONE);
        }
    }
}

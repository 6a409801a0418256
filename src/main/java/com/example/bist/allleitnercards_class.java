/*
 * Lists every card in decks below 6 whose category contains the course name passed in the
 * launching intent, drawn from both the built-in leitner table and the leitner_selfmade table.
 * onCreate binds the views and starts LoadCardsTask. The task fetches the shared database in its
 * background step. Its onPostExecute then attaches a LeitnerCardAdapter over the cards list, runs
 * both queries on the main thread, fills the list and shows the total formatted with a Persian
 * locale. When neither table has a match, a toast is shown and the activity finishes.
 */
package com.example.bist;

import app.flashcard.LeitnerCardAdapter;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.SubjectCatalog;

import app.leitner.DatabaseManager;

import app.model.CardItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class allleitnercards_class extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * The list is handed to the adapter before any rows are added, so the adapter and the task
     * share this one instance; it is filled only in onPostExecute.
     */
    public final ArrayList<CardItem> cards = new ArrayList<>();
    public LeitnerCardAdapter cardAdapter;
    public ProgressBar progressBar;
    public TextView description, countView;
    public ImageView toolbarImage;
    /**
     * Set by the background step of LoadCardsTask and stays null until then, so nothing may query
     * it before onPostExecute runs.
     */
    public SQLiteDatabase database ;
    /**
     * Holds the count text shown in countView, built in onPostExecute from the two cursor counts.
     */
    public String shmarestr;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allleitnercards_layout);
        recyclerView = findViewById(R.id.allleitnercards_recyclerview);
        toolbarImage = findViewById(R.id.image_toolbar);
        description = findViewById(R.id.text_description);
        description.setTypeface(SubjectCatalog.loadFont(getApplicationContext()));
        countView = findViewById(R.id.text_count);
        countView.setTypeface(SubjectCatalog.loadFont(getApplicationContext()));
        progressBar = findViewById(R.id.progressBar_s1zist12);
        // Only the database lookup runs off the main thread; every query and view update happens
        // afterwards in onPostExecute.
        new LoadCardsTask().execute(new String[0]);
        toolbarImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // Tapping the toolbar image just closes this screen.
                finish();
            }
        });
    }
    public final class LoadCardsTask extends AsyncTask {
        @Override
        public final Object doInBackground(Object[] objs) {
                // getInstance is given a context before the static getDatabase accessor is read,
                // and that order is kept here.
                DatabaseManager.getInstance(progressBar.getContext());
                database = DatabaseManager.getDatabase();
          return null;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute(result);
            cardAdapter = new LeitnerCardAdapter(cards, database);
            recyclerView.setLayoutManager(new LinearLayoutManager(allleitnercards_class.this));
            recyclerView.setAdapter(cardAdapter);
            // Quotes are doubled so the category name cannot break out of the SQL literal.
            String course = String.valueOf(getIntent().getStringExtra("esmen")).replace("'", "''");
            // LIKE '%name%' matches any category containing the name, so "Math" also matches
            // "Applied Math"; deck<6 keeps decks 0 through 5 only. A missing "esmen" extra becomes
            // the text "null" through String.valueOf.
            Cursor checkCourseLeitner = database.rawQuery("SELECT * from " + "leitner" + " WHERE (category LIKE '%" + course + "%' AND deck<6)");
            course = String.valueOf(getIntent().getStringExtra("esmen")).replace("'", "''");
            // The same category and deck filter is applied to the user-made cards.
            Cursor checkCourseSelfmade = database.rawQuery("SELECT * from " + "leitner_selfmade" + " WHERE (category LIKE '%" + course + "%' AND deck<6)");
            // A match in either table is enough to show the list; only when both counts are zero
            // does the else branch run.
            if (checkCourseLeitner.getCount() > 0 || checkCourseSelfmade.getCount() > 0) {
                // Self-made cards are added first, so they appear above built-in cards in the
                // list.
                if (checkCourseSelfmade.moveToFirst()) {
                    do {
                        if (checkCourseSelfmade.getCount() > 0) {

                            int id = checkCourseSelfmade.getInt(0);
                            String q = checkCourseSelfmade.getString(1);
                            String a = checkCourseSelfmade.getString(2);
                            String category = checkCourseSelfmade.getString(4);
                            // Column 3 holds deck and column 4 holds category, but CardItem takes
                            // category before deck.
                            int deck = checkCourseSelfmade.getInt(3);
                            cards.add(new CardItem(id, q, a, category, deck));

                        }
                    } while (checkCourseSelfmade.moveToNext());
                }
                // Columns match the self-made table: 0 id, 1 question text, 2 answer text, 3 deck,
                // 4 category.
                if (checkCourseLeitner.moveToFirst()) {
                    do {
                        int id = checkCourseLeitner.getInt(0);
                        String q = checkCourseLeitner.getString(1);
                        String a = checkCourseLeitner.getString(2);
                        String category = checkCourseLeitner.getString(4);
                        int deck = checkCourseLeitner.getInt(3);
                        cards.add(new CardItem(id, q, a, category, deck));

                    } while (checkCourseLeitner.moveToNext());
                }
                Log.e("1", String.valueOf(cards.size()));
                // Formatter for the Persian (Iran) locale, used only to parse the total below.
                NumberFormat numberFormat = NumberFormat.getInstance(new Locale("fa", "IR"));
                try {
                    String countText;
                    if (checkCourseLeitner.getCount() + checkCourseSelfmade.getCount() == 0) {
                        shmarestr = "۰";
                        description.setText(getIntent().getStringExtra("esm") + ":");
                        countView.setText(" " + shmarestr + " کارت ");
                        countText = getIntent().getStringExtra("esm") + ": " + shmarestr + " کارت ";
                    } else {
                        // The total of both counts, e.g. 3 + 4 = 7, becomes the string "7" and is
                        // parsed with the fa-IR formatter. The parsed Number's toString is the
                        // displayed text. A ParseException goes to the empty catch, which skips
                        // the text and visibility updates that follow it.
                        shmarestr = numberFormat.parse(String.valueOf(checkCourseLeitner.getCount() + checkCourseSelfmade.getCount())).toString();
                        description.setText(getIntent().getStringExtra("esm") + ":");
                        countView.setText(shmarestr + " کارت");
                        countText = getIntent().getStringExtra("esm") + ":" + shmarestr + " کارت";
                    }
                    // Latin digits are logged as Persian digits
                    Log.e("nu,ber", countText.replace("0", "۰").replace("1", "۱").replace("2", "۲").replace("3", "۳").replace("4", "۴").replace("5", "۵").replace("6", "۶").replace("7", "۷").replace("8", "۸").replace("9", "۹"));
                    // The labels are made visible only after their text has been set.
                    description.setVisibility(View.VISIBLE);
                    countView.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }


                progressBar.setVisibility(View.GONE);

                // Both cursors are closed only after their counts have been read for the label.
                checkCourseSelfmade.close();
                checkCourseLeitner.close();

            } else {
                // The activity closes right after the message, so an empty list is never shown.
                Toast.makeText(getApplicationContext(), R.string.therisnocard, Toast.LENGTH_LONG).show();
                finish();

            }
            // The spinner is hidden on both branches.
            progressBar.setVisibility(View.GONE);
        }
    }
}

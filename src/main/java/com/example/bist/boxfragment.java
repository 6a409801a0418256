/*
 * Runs a review session over due cards from the leitner and leitner_selfmade tables. A card is due
 * when its expires date is on or before today or it sits in deck 0, and its category must contain
 * the "name" intent extra. onCreate binds the views, gets the shared database and starts
 * LoadBoxTask, whose onPostExecute calls loadCards and then showCurrentCard. loadCards fills the
 * shared cards list, and showCurrentCard puts the card at index into the question and answer
 * views. The know, don't-know, show and hide listeners all receive this activity and so share its
 * fields. If nothing is due, the activity opens MainActivity and finishes.
 */
package com.example.bist;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import app.card.CardPressAnimator;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.leitner.DatabaseManager;
import app.leitner.DeckPromoteListener;
import app.leitner.DeckResetListener;
import app.leitner.GradeTabsFragment;
import app.leitner.HideCardListener;
import app.leitner.ShowCardListener;

import model.CardRecord;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class boxfragment extends AppCompatActivity {

    public SQLiteDatabase database;

    public CardView frontCard, backCard, knowButton, dontKnowButton;
    public TextView questionView, answerView;
    public ImageView addButton;
    public CardRecord currentCard;
    /**
     * The cursors are fields so that both the try body and the finally block of loadCards can
     * reach them.
     */
    public Cursor leitnerCursor;
    public Cursor selfmadeCursor;
    public final ArrayList<CardRecord> cards = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * Position in cards of the card on screen; it starts at 0 and must stay below cards.size() for
     * showCurrentCard.
     */
    public int index=0;
    /**
     * Computed once in the constructor, so a session left open past midnight keeps comparing
     * against the earlier day.
     */
    public final String today ;
    public final SimpleDateFormat df ;
    /**
     * Set to false when nothing is due; onStop builds the tab arguments only while it is still
     * true.
     */
    public Boolean active;

    /**
     * Static, with the activity passed in; it reads and writes that activity's fields directly.
     */
    public static void loadCards(boxfragment fragment) {
        {
                String today = fragment.today;
                // Skipped entirely when the database is closed or a transaction is already open,
                // which leaves cards empty; showCurrentCard then hides both card faces.
                if (fragment.database.isOpen() && !fragment.database.inTransaction()) {
                    fragment.database.beginTransaction();
                    try{
                    // Quotes are doubled so the category name cannot break out of the SQL literal.
                    fragment.leitnerCursor = fragment.database.rawQuery("select * from " + "leitner" + " WHERE (" + "expires" + "<='" + today + "' OR " + "deck" + "=0) AND " + "category LIKE '%" + String.valueOf(fragment.getIntent().getStringExtra("name")).replace("'", "''") + "%'");

                    fragment.selfmadeCursor = fragment.database.rawQuery("select * from " + "leitner_selfmade" + " WHERE (" + "expires" + "<='" + today + "' OR " + "deck" + "=0) AND " + "category LIKE '%" + String.valueOf(fragment.getIntent().getStringExtra("name")).replace("'", "''") + "%'");

                    // The session ends only when both tables return no due cards.
                    if (fragment.leitnerCursor.getCount() <= 0 && fragment.selfmadeCursor.getCount() <= 0) {
                        fragment.backCard.setVisibility(View.GONE);
                        fragment.frontCard.setVisibility(View.GONE);
                        fragment.active = false;
                        Toast.makeText(fragment.getApplicationContext(), R.string.allcardsreviewd, Toast.LENGTH_SHORT).show();
                        Intent myIntent = new Intent(fragment.getApplicationContext(), MainActivity.class);
                        myIntent.putExtra("message", "frag");
                        // The incoming message1 value, 0 when absent, is passed on along with
                        // message set to "frag".
                        myIntent.putExtra("message1", fragment.getIntent().getIntExtra("message1", 0));
                        fragment.startActivity(myIntent);

                        fragment.finish();

                        // The return still runs the finally block, which closes the cursors and
                        // ends the transaction before loadCards exits.
                        return;
                    }
                    if (fragment.leitnerCursor.moveToFirst()) {
                        do {
                            int id = fragment.leitnerCursor.getInt(0);
                            String q = fragment.leitnerCursor.getString(1);
                            String a = fragment.leitnerCursor.getString(2);
                            // Here column 3 is the deck and column 4 the category; CardRecord
                            // takes deck before category.
                            int deck = fragment.leitnerCursor.getInt(3);
                            String category = fragment.leitnerCursor.getString(4);
                            String reg = fragment.leitnerCursor.getString(5);
                            String exp = fragment.leitnerCursor.getString(6);
                            fragment.cards.add(new CardRecord(id, q, a, deck, category));
                        } while (fragment.leitnerCursor.moveToNext());
                    }

                    // Self-made cards follow built-in ones, so a built-in card is shown first when
                    // both tables have matches.
                    if (fragment.selfmadeCursor.moveToFirst()) {
                        do {
                            int id = fragment.selfmadeCursor.getInt(0);
                            String q = fragment.selfmadeCursor.getString(1);
                            String a = fragment.selfmadeCursor.getString(2);
                            int deck = fragment.selfmadeCursor.getInt(3);
                            String category = fragment.selfmadeCursor.getString(4);
                            String reg = fragment.selfmadeCursor.getString(5);
                            String exp = fragment.selfmadeCursor.getString(6);
                            fragment.cards.add(new CardRecord(id, q, a, deck, category));
                        } while (fragment.selfmadeCursor.moveToNext());
                    }
                        fragment.leitnerCursor.close();
                        fragment.selfmadeCursor.close();
                    }catch (Exception e){

                    }finally{
                        // This block runs on normal exit, on the early return and after any
                        // exception the empty catch swallows. In every case it marks the
                        // transaction successful before ending it.
                        fragment.leitnerCursor.close();
                        fragment.selfmadeCursor.close();
                        fragment.database.setTransactionSuccessful();
                        fragment.database.endTransaction();

                    }
            }
        }
    }
    public boxfragment() {
        // The English locale keeps the digits Latin, matching the text comparison in the query.
        today = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
        df = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
        active = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_boxfragment);
        // One font from the app assets is shared by the info, question and answer text.
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Vazir-Medium-FD-WOL.ttf");
        TextView infoLeitner=findViewById(R.id.textinfo_leitner);
        infoLeitner.setTypeface(tf);
        // getInstance is given a context before the static getDatabase accessor is read.
        DatabaseManager.getInstance(getApplicationContext());
        database = DatabaseManager.getDatabase();
        questionView = findViewById(R.id.text_question_leitner);
        questionView.setTypeface(tf);
        answerView = findViewById(R.id.text_answer_leitner);
        answerView.setTypeface(tf);
        knowButton = findViewById(R.id.iknowbutton);
        dontKnowButton = findViewById(R.id.idontknowbutton);
        frontCard = findViewById(R.id.cardviewfront);
        backCard = findViewById(R.id.cardviewback);
        NestedScrollView cl=findViewById(R.id.back1);
        addButton = findViewById(R.id.addtoleitner);
        ImageView memsymbol=findViewById(R.id.memorized_symbol);
        memsymbol.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar_s1zist12);
        // The card views are filled only once the task reaches onPostExecute.
        new LoadBoxTask().execute(new String[0]);
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        String today = df.format(c.getTime());
        // CardPressAnimator wraps each answer button, and both listeners receive this activity.
        CardPressAnimator.attach(knowButton).setClickListener(new DeckPromoteListener(this));
        CardPressAnimator.attach(dontKnowButton).setClickListener(new DeckResetListener(this));
        frontCard.setOnClickListener(new ShowCardListener(this));
        answerView.setOnClickListener(new HideCardListener(this));
        addButton.setVisibility(View.GONE);
    }

    public final void showCurrentCard() {
        // With an empty list, both card faces are hidden instead of calling cards.get(0), which
        // would throw.
        if (cards.size() > 0) {
            currentCard = cards.get(index);
            questionView.setText(currentCard.question);
            answerView.setText(currentCard.answer);
        } else {
            backCard.setVisibility(View.GONE);
            frontCard.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The tab index comes from the launching intent's message1 extra, 0 when absent, and is
        // set as the arguments of a new GradeTabsFragment(0).
        if (active) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab", getIntent().getIntExtra("message1", 0));
            Object rootView = GradeTabsFragment.rootView;
            getIntent().getIntExtra("message1", 0);
            new GradeTabsFragment(0).setArguments(bundle);
        }
    }

    /**
     * doInBackground does no work, so loadCards and showCurrentCard both run on the main thread;
     * the task only shows the spinner before loading begins.
     */
    public final class LoadBoxTask extends AsyncTask {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final Object doInBackground(Object[] objs) {
            return null;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute(result);
            loadCards(boxfragment.this);
            // showCurrentCard reads cards, so it must run after loadCards.
            showCurrentCard();
            progressBar.setVisibility(View.GONE);
        }
    }
}

/*
 * Screen listing the subject categories that currently have Leitner cards. onCreate sets up the
 * list and starts the Update task. On a background thread, Update loads the subject codes and
 * titles, queries both the leitner and leitner_selfmade tables for each code, and collects
 * matching CardGroup entries into cardsraw, the list the adapter displays. onPostExecute then
 * refreshes the adapter and shows the empty-state panel if nothing matched.
 */
package com.example.bist;

import app.flashcard.LeitnerInfoAdapter;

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

import app.model.CardGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.leitner.DatabaseManager;

import app.config.SubjectCatalog;

public class leitner_info_class extends AppCompatActivity {

    public RecyclerView rcy;
    /**
     * Shared by the adapter and the Update task; the task clears and refills this same list rather
     * than replacing it, so the adapter keeps pointing at the live data.
     */
    public final ArrayList<CardGroup> cardsraw = new ArrayList<>();

    public LeitnerInfoAdapter leitnerinfoAdapter;
    public SQLiteDatabase database;
    public TextView toolbar_text;
    public ImageView imageback_toolbar;
    public ProgressBar progressBar;
    public LinearLayout nocards;
    public TextView nocards_text;

    public static final int ZERO_VALUE = 0;

    /**
     * Parallel lists: the code at index i pairs with the title at index i, which relies on each
     * code array and its title array in SubjectCatalog having the same length and order.
     */
    public final ArrayList<String> nocategoris = new ArrayList<>();
    public final ArrayList<String> titleofcategories = new ArrayList<>();

    public leitner_info_class() {
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recy_leitner_information);
        rcy =findViewById(R.id.recy_leitner_info);
        toolbar_text =findViewById(R.id.text_toolbar);
        imageback_toolbar =findViewById(R.id.image_toolbar);
        progressBar =findViewById(R.id.progressBar_s1zist12);
        nocards =findViewById(R.id.nocards);
        nocards_text =findViewById(R.id.nocards_text);
        final Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Vazir-Medium-FD-WOL.ttf");
        nocards_text.setTypeface(typeface);
        // The empty-state panel stays hidden unless the task finds no categories.
        nocards.setVisibility(View.GONE);

        leitnerinfoAdapter = new LeitnerInfoAdapter(getApplicationContext(), cardsraw);

        rcy.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcy.setAdapter(leitnerinfoAdapter);

        // Loading runs off the main thread because each category costs two database queries.
        new leitner_info_class.Update().execute();

        toolbar_text.setText("مدیریت کارت های لایتنر");
        imageback_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leitner_info_class.this.finish();
            }
        });

    }

    public class  Update extends AsyncTask<String,String,String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // Runs on the main thread before the background work, so the list is emptied before it
            // is refilled.
            cardsraw.clear();
        }

        @Override
        protected String doInBackground(String... params)  {

            // The getInstance result is discarded; only the following getDatabase call supplies
            // the handle.
            DatabaseManager.getInstance(getApplicationContext());
            database=DatabaseManager.getDatabase();

            nocategoris.addAll(Arrays.asList(SubjectCatalog.codes));
            nocategoris.addAll(Arrays.asList(SubjectCatalog.codesGrade7));
            nocategoris.addAll(Arrays.asList(SubjectCatalog.codesGrade8));
            nocategoris.addAll(Arrays.asList(SubjectCatalog.codesGrade9));

            titleofcategories.addAll(Arrays.asList(SubjectCatalog.titles));
            titleofcategories.addAll(Arrays.asList(SubjectCatalog.titlesGrade7));
            titleofcategories.addAll(Arrays.asList(SubjectCatalog.titlesGrade8));
            titleofcategories.addAll(Arrays.asList(SubjectCatalog.titlesGrade9));

            // keep only categories that have cards in either leitner table
            for (int i = 0; i <nocategoris.size() ; i++) {

                // Wildcards on both sides match the code anywhere in the category column, e.g. a
                // code 12 also matches a category 112.
                Cursor result =database.query( "select id from leitner WHERE category LIKE '%"+nocategoris.get(i)+"%'");
                Cursor myResult =database.query( "select id from leitner_selfmade WHERE category LIKE '%"+nocategoris.get(i)+"%'");

                // A category is kept if either table has at least one row; moveToFirst returns
                // false on an empty cursor.
                if (result.moveToFirst()||myResult.moveToFirst()){
                    cardsraw.add(new CardGroup(titleofcategories.get(i),nocategoris.get(i)));

                    }
                // Both cursors are closed on every iteration, whether or not the category was
                // added.
                result.close();
                myResult.close();
                }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            // cardsraw was filled on the background thread, and the adapter is told only now, on
            // the main thread.
            leitnerinfoAdapter.notifyDataSetChanged();
            if (cardsraw.isEmpty()){
                nocards.setVisibility(View.VISIBLE);
            }


            progressBar.setVisibility(View.GONE);
        }
    }
}

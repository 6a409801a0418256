/*
 * Backs a screen for building a self-made flash card: three chained dropdowns pick a level, a
 * course and a chapter, and a button saves the question and answer to the leitner_selfmade table.
 * The course and chapter lists live in public fields that CourseItemClickListener and
 * SeasonItemClickListener overwrite as the user picks, so onCreate must wire the level listener
 * first, which in turn wires the course listener. On save, the chapter and course texts are turned
 * back into indexes, combined into a category string, and written on a background thread inside a
 * transaction.
 */
package com.example.bist;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import app.card.CardPressAnimator;
import app.leitner.CloseClickListener;
import app.leitner.DatabaseManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class addnewcard extends AppCompatActivity {

    public TextView titleView;
    public ImageView iconView;
    /**
     * Single placeholder entry shown in the course dropdown before any level is picked;
     * CourseItemClickListener replaces it with the chosen level's course titles.
     */
    public String[] courseNames = new String[]{"\u0644\u0637\u0641\u0627\u062f\u0631\u0633\u200c\u0631\u0627\u0627\u0646\u062a\u062e\u0627\u0628\u200c\u06a9\u0646\u06cc\u062f"};
    /**
     * Single placeholder entry for the chapter dropdown; SeasonItemClickListener replaces it once
     * a course is chosen.
     */
    public String[] seasonNames = new String[]{"\u0644\u0637\u0641\u0627\u0641\u0635\u0644\u200c\u0631\u0627\u0627\u0646\u062a\u062e\u0627\u0628\u200c\u06a9\u0646\u06cc\u062f"};
    /**
     * Rebuilt on each course choice with exactly the count from seasonCounts; seasonNames is then
     * pointed at this same array.
     */
    public String[] chapterNames;
    /**
     * Set per level by CourseItemClickListener; entries that are not all digits are skipped when
     * SeasonItemClickListener counts to a course's number.
     */
    public String[] seasonCounts;

    public AutoCompleteTextView levelView, courseView, seasonView;
    public ProgressBar progressView;
    public CardView addButton;
    public EditText questionInput, answerInput;
    public ArrayAdapter<String> seasonAdapter, courseAdapter;

    //string arrays containing all course and chapter names and codes
    public final String[] chaptersDefault = new String[]{"فصل۱", "فصل۲", "فصل۳", "فصل۴", "فصل۵", "فصل۶", "فصل۷", "فصل۸", "فصل۹", "فصل۱۰",
            "فصل۱۱", "فصل۱۲", "فصل۱۳", "فصل۱۴", "فصل۱۵", "فصل۱۶", "فصل۱۷", "فصل۱۸", "فصل۱۹", "فصل۲۰", "فصل۲۱",
            "فصل۲۲", "فصل۲۳", "فصل۲۴", "فصل۲۵", "فصل۲۶", "فصل۲۷", "فصل۲۸", "فصل۲۹", "فصل۳۰"};
    /**
     * Parallel to chaptersDefault: the chapter found at index k there gets prefix "s" + (k+1),
     * e.g. index 2 gives "s3".
     */
    public final String[] leitnerPrefixes = new String[]{"s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "s9", "s10",
            "s11", "s12", "s13", "s14", "s15", "s16", "s17", "s18", "s19", "s20",
            "s21", "s22", "s23", "s24", "s25", "s26", "s27", "s28", "s29", "s30"};
    /**
     * Chapter titles for the grade 7 to 9 Persian courses; it leaves out فصل۵ and فصل۱۵, yet the
     * save step still maps each title through chaptersDefault, so "فصل۶" here (index 4) saves with
     * prefix "s6".
     */
    public final String[] chaptersSeasonA = new String[]{"فصل۱", "فصل۲", "فصل۳", "فصل۴", "فصل۶", "فصل۷", "فصل۸", "فصل۹",
            "فصل۱۰","فصل۱۱", "فصل۱۲", "فصل۱۳", "فصل۱۴", "فصل۱۶", "فصل۱۷", "فصل۱۸", "فصل۱۹", "فصل۲۰",
            "فصل۲۱", "فصل۲۲", "فصل۲۳", "فصل۲۴", "فصل۲۵", "فصل۲۶", "فصل۲۷", "فصل۲۸", "فصل۲۹", "فصل۳۰"};
    /**
     * Used for فارسی(1) and فارسی(3); leaves out فصل۴ and فصل۱۵.
     */
    public final String[] chaptersSeasonB = new String[]{"فصل۱", "فصل۲", "فصل۳", "فصل۵", "فصل۶", "فصل۷", "فصل۸", "فصل۹",
            "فصل۱۰", "فصل۱۱", "فصل۱۲", "فصل۱۳", "فصل۱۴", "فصل۱۶", "فصل۱۷", "فصل۱۸", "فصل۱۹", "فصل۲۰",
            "فصل۲۱", "فصل۲۲", "فصل۲۳", "فصل۲۴", "فصل۲۵", "فصل۲۶", "فصل۲۷", "فصل۲۸", "فصل۲۹", "فصل۳۰"};
    /**
     * Used for فارسی(2); leaves out فصل۴ and فصل۱۳.
     */
    public final String[] chaptersSeasonC = new String[]{"فصل۱", "فصل۲", "فصل۳", "فصل۵", "فصل۶", "فصل۷", "فصل۸", "فصل۹",
            "فصل۱۰", "فصل۱۱", "فصل۱۲", "فصل۱۴", "فصل۱۵", "فصل۱۶", "فصل۱۷", "فصل۱۸", "فصل۱۹", "فصل۲۰",
            "فصل۲۱", "فصل۲۲", "فصل۲۳", "فصل۲۴", "فصل۲۵", "فصل۲۶", "فصل۲۷", "فصل۲۸", "فصل۲۹", "فصل۳۰"};

    /**
     * CourseItemClickListener sets this to null on every level choice; here it is only logged by
     * the add button.
     */
    public String[] categoryCodes = new String[]{"hendeseh1", "fizik1", "mantegh", "eghtesad", "tarikh1", "jame1", "riaziamar1",
            "fonoon1", "arabi1ensani", "dini1ensani", "joghrafiomoomi",
            "shimi1", "fizik1tajrobi", "riazi1", "zist1", "english1", "farsi1", "arabi1", "dini1", "ehtemal",
            "fizik2", "hesaban2", "hendeseh2", "jame2", "joghrafi2", "ravan1", "falsafeh1", "tarikh2", "riaziamar2",
            "fonoon2", "arabi2ensani", "dini2ensani", "tarikhmoaser", "ensan", "zamin",
            "shimi2", "fizik2tajrobi", "riazi2", "english2", "farsi2", "arabi2", "dini2", "zist2",
            "zist3", "riazi3","fizik3tajrobi","fizik3riazi","shimi3","dini3ensani","dini3tajrobi","farsi3","english3",
            "salamat","arabi3tajrobi","arabi3ensani","hoviat","hesaban2","hendeseh3","gosasteh","tarikh3","falsafeh2","fonoon3","jame3","riaziamar3","joghrafi3"};
    /**
     * Stays null until a level is picked; afterwards courseCodes[i] is the code for
     * courseNames[i].
     */
    public String[] courseCodes = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.addselfmadecards);

        //initialisation
        titleView = findViewById(R.id.text_toolbar);
        iconView = findViewById(R.id.image_toolbar);
        levelView = findViewById(R.id.level1);
        courseView = findViewById(R.id.course1);
        seasonView = findViewById(R.id.season1);
        questionInput = findViewById(R.id.question_add);
        answerInput = findViewById(R.id.answer_add);
        progressView = findViewById(R.id.progressBar_addnewcard);
        addButton = findViewById(R.id.button_add);


        titleView.setText("ساخت فلش کارت دلخواه");
        // The close icon's listener receives this activity.
        iconView.setOnClickListener(new CloseClickListener(this));

        //set array adapter for level dropdown menu
        String[] items = getResources().getStringArray(R.array.course);
        // The entries of R.array.course must equal the case labels in CourseItemClickListener
        // exactly, or the course list is not replaced.
        ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_item, items);
        levelView.setAdapter(levelAdapter);
        // Picking a level installs that level's course adapter and attaches the chapter listener
        // to courseView.
        levelView.setOnItemClickListener(new CourseItemClickListener(this));
        //initialise course and season adapters for their dropdown menus
        courseAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown_item, courseNames);     //set course adapter
        // Start with the placeholder adapters so both dropdowns show something before a level is
        // chosen.
        courseView.setAdapter(courseAdapter);
        seasonAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dropdown_item, seasonNames);   //set season adapter
        seasonView.setAdapter(seasonAdapter);


        CardPressAnimator.attach(addButton).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressView.setVisibility(View.VISIBLE);
                int courseNumber, seasonNumber;
                String question, answer;
                question = questionInput.getText().toString();
                answer = answerInput.getText().toString();
                // Looked up by text in chaptersDefault rather than in the list actually shown, so
                // every title from the A, B and C lists resolves to its own chapter number; text
                // that matches none gives -1.
                seasonNumber = Arrays.asList(chaptersDefault).indexOf(seasonView.getText().toString());
                // Matches against the current course list; typed text that is not an exact title
                // gives -1.
                courseNumber = Arrays.asList(courseNames).indexOf(courseView.getText().toString());
                Log.e("dd", String.valueOf(seasonNumber));
                Log.e("ddf", String.valueOf(courseNumber));
                Log.e("dsd", String.valueOf(categoryCodes == null));


                // All four must hold: a known chapter, a known course, and non-empty question and
                // answer; otherwise nothing is written.
                if (seasonNumber != -1 && courseNumber != -1 && questionInput.getText().length() != 0 && answerInput.getText().length() != 0) {
                    // Depends on courseNames and courseCodes staying parallel, which the level
                    // listener keeps by setting both in the same case.
                    String code = courseCodes[courseNumber];  //fetch course code and finally add it to the final category
                    // For chapter "فصل۳" and course code c this yields "s3" + c + "_selfmade".
                    String finalCourse = leitnerPrefixes[seasonNumber] + code + "_selfmade";
                    Log.e("question", question);
                    Log.e("answer", answer);
                    Log.e("category", finalCourse);
                    Log.e("text", levelView.getText().toString());
                    Log.e("text", seasonView.getText().toString());

                    // The insert runs off the UI thread; question, answer and finalCourse are
                    // captured as effectively final locals.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {


                            // Called before getDatabase; its return value is not used.
                            DatabaseManager.getInstance(getApplicationContext());
                            SQLiteDatabase db = DatabaseManager.getDatabase();
                            // The insert and the table dump share one transaction, committed by
                            // the two calls below.
                            db.beginTransaction();
                            Log.e("1","1");

                            // creating ContentValues object for writing data
                            ContentValues values = new ContentValues();
                            Log.e("2","2");

                            Log.e("3","3");

                            values.put("question", question);
                            Log.e("4","4");
                            values.put("answer", answer);
                            // A new card starts in deck 0.
                            values.put("deck", 0);
                            Log.e("6","6");
                            values.put("category", finalCourse);
                            Log.e("7","7");
                            // Stores the creation day as yyyy-MM-dd, formatted with the device's
                            // default locale.
                            values.put("lasttest", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
                            // inserting row to table "leitner_selfmade"
                            Long insertWordTofavorites = db.insert("leitner_selfmade", null, values);
                            Log.e("8","8");
                            // -1 means the insert failed
                            if (insertWordTofavorites == -1) Log.e("EROROR","EROROR");
                            Log.e("9","9");

                            // Logs the whole leitner_selfmade table after each insert.
                            Log.i("Database show===>", DatabaseUtils.dumpCursorToString(db.query("SELECT * FROM leitner_selfmade")));


                            // Marking the transaction successful before endTransaction is what
                            // makes it commit rather than roll back.
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            Log.e("10","10");
                        }
                    }).start();

                    // Inputs are cleared and the success toast is shown as soon as the thread
                    // starts, without waiting for the insert result.
                    questionInput.setText("");
                    answerInput.setText("");
                    Toast toast = Toast.makeText(getApplicationContext(), "کارت با موفقیت افزوده شد", Toast.LENGTH_SHORT);
                    toast.show();
                    progressView.setVisibility(View.GONE);
                } else {
                    // Any failed check hides the spinner and shows an error toast.
                    progressView.setVisibility(View.GONE);

                    Toast toast = Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627\u200c\u062a\u0645\u0627\u0645\u200c\u0641\u06cc\u0644\u062f\u200c\u0647\u0627\u0631\u0627\u062a\u06a9\u0645\u06cc\u0644\u200c\u06a9\u0646\u06cc\u062f", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

    }



}

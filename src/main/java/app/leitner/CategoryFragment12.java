/*
 * Runs the same load as the other category fragments for 23 grade 12 subject codes, but with a raw
 * AsyncTask whose parameters and result pass as Object and are cast back to String. onCreateView
 * stores the new views in static fields and starts a task unless one is still running.
 * onPreExecute shows the bar and resets day and the list, doInBackground fetches the database, and
 * onPostExecute queries leitner and leitner_selfmade per code, adding a row for each code with
 * matches. Both onPause and onDestroyView cancel the task, so a cancelled task does not touch the
 * views.
 */
package app.leitner;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.SubjectCatalog;
import app.flashcard.LeitnerCategoryAdapter;
import app.flashcard.ViewUtils;
import app.items.LeitnerCategoryItem;

import com.example.bist.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Lists grade-12 subjects that have cards due today, counting both card tables.
 */
public class CategoryFragment12 extends androidx.fragment.app.Fragment {
/**
 * Fragments need a public no-argument constructor so the system can recreate them; this one does
 * nothing else.
 */
public CategoryFragment12() {
}

    /**
     * Static and shared by every instance and by the task; onPreExecute clears it before each
     * load.
     */
    public static final ArrayList categoryItems = new ArrayList();
    /**
     * Static so the finally block can close whatever pair the loop opened last.
     */
    public static Cursor dueCursor;
    public static Cursor selfmadeCursor;
    /**
     * Assigned on the background thread and read on the main thread in onPostExecute.
     */
    public static SQLiteDatabase database;
    public static String cardCount;
    public static ProgressBar progressBar;
    public static RecyclerView recyclerView;
    public static LinearLayout no_cards_layout;
    public static View rootView;

    /**
     * Made over the shared static list, so rows the task adds appear once notifyDataSetChanged is
     * called.
     */
    public LeitnerCategoryAdapter adapter;
    public TextView nocards_text;
    /**
     * Computed again before each load, so a process kept past midnight lists the cards due on the
     * new day.
     */
    public static String day = new SimpleDateFormat("yyyy-MM-dd", (new Locale("en"))).format(new Date());
    public static CategoryCountTask loadTask;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_frgment12recy, container, false);

        progressBar = rootView.findViewById(R.id.progressBar_s1zist12_12);
        recyclerView = rootView.findViewById(R.id.box_cat_recy_12);
        no_cards_layout = rootView.findViewById(R.id.nocards_12);
        nocards_text = rootView.findViewById(R.id.nocards_text_12);
        Typeface productFont = ViewUtils.loadTypeface(rootView, "fonts/Vazir-Medium-FD-WOL.ttf");

        nocards_text.setTypeface(productFont);

        no_cards_layout.setVisibility(View.GONE);

        adapter = new LeitnerCategoryAdapter(rootView.getContext(), categoryItems);
        // The local name refers to the same static RecyclerView just found in the layout.
        RecyclerView recyclerView = this.recyclerView;

        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // A new load starts only when none exists or the previous one has finished, so two tasks
        // never fill categoryItems at once.
        if ((loadTask == null)||(loadTask.getStatus().equals(AsyncTask.Status.FINISHED))) {
            loadTask = new CategoryCountTask();

            // execute calls onPreExecute on this thread before returning, so the bar is visible
            // and the list empty by the time the view is returned.
            loadTask.execute(new String[0]);
        }


        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (loadTask != null) {
            // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a stopped
            // fragment's views are not updated.
            loadTask.cancel(true);
        }


    }

    @Override
    public final void onPause() {


        if (loadTask != null) {
            // Pausing also cancels, and the load is not resumed on return; a fresh one starts only
            // from the next onCreateView after this task reaches FINISHED.
            loadTask.cancel(true);
        }

        super.onPause();


    }

    public static final class CategoryCountTask extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] o) {
            // The raw AsyncTask hands over the array given to execute, which is a String[], so
            // this cast succeeds.
            String[] params = (String[]) o;
            // A progress bar without a context makes the task cancel itself, so onPostExecute will
            // not run.
            if (progressBar.getContext() == null) {

                loadTask.cancel(true);

            } else {
                Log.e("2", "2");

                DatabaseManager manager = DatabaseManager.getInstance(rootView.getContext());

                // getInstance runs first with the current view's context, and the database is then
                // read through the returned manager.
                database = manager.getDatabase();
            }
            return "finished";
        }

        @Override
        public final void onPostExecute(Object result) {

            // This cast holds because doInBackground returns a String on both paths.
            String result2 = (String) result;
            super.onPostExecute(result2);
            // Listing needs an open database; otherwise only the progress bar is hidden.
            if (database != null && database.isOpen() && (!database.inTransaction())) {

                try {
                    String[] subjectCodes = SubjectCatalog.codesGrade12;
                    // Both subject arrays need at least 23 entries; a shorter array throws inside
                    // the try and ends the listing early.
                    for (int i = 0; i < 23; i++) {

                        // LIKE '%code%' matches any category containing the code, so a code that
                        // appears inside another code matches both. Subjects with no due card are
                        // left out.
                        dueCursor = database.rawQuery(" SELECT id FROM leitner WHERE category" + " " + "LIKE '%" + subjectCodes[i] + "%'" + " " + "AND (expires" + "<=" + "'" + day + "'" + " " + "OR" + " " + "deck=0)");
                        selfmadeCursor = database.rawQuery(" SELECT id FROM leitner_selfmade WHERE category" + " " + "LIKE '%" + subjectCodes[i] + "%'" + " " + "AND (expires" + "<=" + "'" + day + "'" + " " + "OR" + " " + "deck=0)");

                        // When leitner already has rows the selfmade cursor is not moved, but
                        // getCount below still counts all of its rows.
                        if (dueCursor.moveToFirst() || selfmadeCursor.moveToFirst()) {

                            // The count shown is the sum of due cards from both tables.
                            cardCount = String.valueOf(dueCursor.getCount() + selfmadeCursor.getCount());
                            // The title and code at the same index describe one subject, so the
                            // two arrays must stay in step.
                            categoryItems.add(new LeitnerCategoryItem(SubjectCatalog.titlesGrade12[i], cardCount, subjectCodes[i]));
                        }
                        if (dueCursor != null) {
                            dueCursor.close();
                        }
                        if (selfmadeCursor != null) {
                            selfmadeCursor.close();
                        }
                    }
                    // The adapter is reached through the static recyclerView, so it is the one the
                    // latest view installed.
                    CategoryFragment12.recyclerView.getAdapter().notifyDataSetChanged();
                    if (categoryItems.isEmpty()) {
                        // Shown only after every subject was checked and none matched; each new
                        // view starts with it hidden.
                        no_cards_layout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A failed query ends the listing; the progress bar is still hidden below
                } finally {
                    if (dueCursor != null) {
                        dueCursor.close();
                    }
                    if (selfmadeCursor != null) {
                        selfmadeCursor.close();
                    }
                }

            }
            // Runs after a completed, failed or skipped listing alike, so every onPostExecute
            // leaves the bar hidden.
            progressBar.setVisibility(View.GONE);

        }


        @Override
        public final void onProgressUpdate(Object[] o) {
            String[] params = (String[]) o;
            super.onProgressUpdate(params);
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the thread that called execute, before the background step is queued, so the
            // bar appears at once.
            progressBar.setVisibility(View.VISIBLE);
            day = new SimpleDateFormat("yyyy-MM-dd", (new Locale("en"))).format(new Date());
            categoryItems.clear();
        }
    }

}

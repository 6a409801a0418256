/*
 * Builds the grade 10 category list through one CategoryCountTask per view. onCreateView fills the
 * static view fields, gives the shared list to a new adapter and starts the task. onPreExecute
 * shows the progress bar, refreshes the date and empties the list, and doInBackground only obtains
 * the database from DatabaseManager. onPostExecute, back on the main thread, queries both card
 * tables for each of the 20 subject codes, adds a row per code with matches and refreshes the
 * adapter. Pausing or destroying the view cancels the task, which then skips onPostExecute.
 */
package app.leitner;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bist.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.config.SubjectCatalog;
import app.flashcard.LeitnerCategoryAdapter;
import app.flashcard.ViewUtils;
import app.items.LeitnerCategoryItem;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * This lists grade 10 categories that have cards due today or in deck 0, counted across both tables.
 * All state is static, so every instance shares the latest view, list and task.
 */
public class CategoryFragment10 extends Fragment {
    /**
     * Overwritten by every onCreateView, and the task takes its context for DatabaseManager, so a
     * load always works against the most recent view.
     */
    public static View rootView;
    /**
     * Built over the shared categoryItems list; onPostExecute refreshes it through
     * recyclerView.getAdapter() rather than through this field.
     */
    public LeitnerCategoryAdapter adapter;
    public static final ArrayList<LeitnerCategoryItem> categoryItems = new ArrayList<>();
    public static LinearLayout emptyView;
    public static RecyclerView recyclerView;
    public static ProgressBar progressBar;
    public static CategoryCountTask loadTask;
    /**
     * Assigned on the background thread in doInBackground and read only on the main thread in
     * onPostExecute.
     */
    public static SQLiteDatabase database;
    /**
     * Kept in static fields so the finally block in onPostExecute can reach and close the last
     * pair the loop opened.
     */
    public static Cursor selfmadeCursor;
    public static Cursor dueCursor;
    /**
     * The date is computed again before each load. The yyyy-MM-dd format with an English locale
     * gives zero-padded ASCII digits, so text comparison with expires orders by date.
     */
    public static String todayDate = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
    /**
     * Holds the count text of the latest matching category, rebuilt for each match.
     */
    public static String countText;
    public TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fragment10recy, container, false);
        progressBar = rootView.findViewById(R.id.progressBar_s1zist12_10);
        recyclerView = rootView.findViewById(R.id.box_cat_recy_10);
        emptyView = rootView.findViewById(R.id.nocards_10);
        emptyText = rootView.findViewById(R.id.nocards_text_10);
        String fontPath = "fonts/Vazir-Medium-FD-WOL.ttf";
        Typeface vazirTypeface = ViewUtils.loadTypeface(rootView, fontPath);
        emptyText.setTypeface(vazirTypeface);
        emptyView.setVisibility(View.GONE);
        adapter = new LeitnerCategoryAdapter(rootView.getContext(), categoryItems);

        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(adapter);
        // A new task starts only when none exists or the last one finished. This keeps a running
        // load from filling categoryItems twice.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new CategoryCountTask();
            // execute calls onPreExecute on this thread before returning, so the bar is already
            // visible and the list empty when the view is returned.
            loadTask.execute();
        }
        return rootView;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            // cancel(true) may interrupt doInBackground, and onCancelled then runs in place of
            // onPostExecute, so the destroyed view gets no list update.
            loadTask.cancel(true);
        }
    }

    @Override
    public final void onPause() {
        // Once cancelled here, this task reaches FINISHED when its background work returns, and
        // the next load starts only from a later onCreateView.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onPause();
    }

    public static final class CategoryCountTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... all) {
            // If the progress bar has no context the task cancels itself, so onPostExecute will
            // not run for it.
            if (progressBar.getContext() == null) {
                loadTask.cancel(true);
                return "finished";
            }
            // The returned instance is dropped, and the database is read next through the static
            // getDatabase.
            DatabaseManager.getInstance(rootView.getContext());
            // This runs in the background because getDatabase blocks on the initializer thread.
            database = DatabaseManager.getDatabase();
            return "finished";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            todayDate = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
            // The list is cleared on the main thread before loading, so repeated loads do not add
            // duplicates.
            categoryItems.clear();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A missing, closed or busy database ends the load with the bar hidden and the list
            // empty, since onPreExecute has already cleared it.
            if (database == null || !database.isOpen() || database.inTransaction()) {
                progressBar.setVisibility(View.GONE);
                return;
            }
            try {
                // The bound of 20 must not exceed codesGrade10 or titlesGrade10. Indexing past either
                // array throws, which the catch below swallows, keeping the items already added.
                for (int i = 0; i < 20; i++) {
                    // LIKE '%code%' matches any category containing the code. Rows in deck 0 count
                    // whatever their expiry date.
                    dueCursor = database.rawQuery(" SELECT id FROM leitner WHERE category LIKE '%" + SubjectCatalog.codesGrade10[i] + "%' AND (expires<='" + todayDate + "' OR deck=0)");
                    selfmadeCursor = database.rawQuery(" SELECT id FROM leitner_selfmade WHERE category LIKE '%" + SubjectCatalog.codesGrade10[i] + "%' AND (expires<='" + todayDate + "' OR deck=0)");
                    // A category is listed only if either table has a row. The count is the sum of
                    // both, so 3 and 2 give "5".
                    if (dueCursor.moveToFirst() || selfmadeCursor.moveToFirst()) {
                        // The || stops at the first table that has rows, but getCount does not
                        // depend on where a cursor stands, so both counts are complete.
                        countText = "" + (dueCursor.getCount() + selfmadeCursor.getCount());
                        // Title and code are taken at the same index, so the two arrays must list
                        // subjects in the same order.
                        categoryItems.add(new LeitnerCategoryItem(SubjectCatalog.titlesGrade10[i], countText, SubjectCatalog.codesGrade10[i]));
                    }
                    if (dueCursor != null) {
                        dueCursor.close();
                    }
                    if (selfmadeCursor != null) {
                        selfmadeCursor.close();
                    }
                }
                // The static recyclerView leads to the adapter of the most recently created view.
                CategoryFragment10.recyclerView.getAdapter().notifyDataSetChanged();
                // The empty view is only ever shown here; onCreateView resets it to GONE.
                if (categoryItems.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }


            } catch (Exception ignored) {
            } finally {
                // This closes the last pair again, which covers an exception thrown partway
                // through the loop.
                if (dueCursor != null) {
                    dueCursor.close();
                }
                if (selfmadeCursor != null) {
                    selfmadeCursor.close();
                }
            }
            // Reached after success or a swallowed exception alike, so every load that gets this
            // far ends with the bar hidden.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(String... ignored) {
            super.onProgressUpdate(ignored);
        }
    }
}

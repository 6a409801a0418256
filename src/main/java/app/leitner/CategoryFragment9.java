/*
 * Builds the list of grade-nine subjects that have cards due for review and shows it in a
 * RecyclerView. onCreateView wires the views into static fields, binds an adapter over the shared
 * categories list and starts a CardCountTask9 unless one is still pending or running. The task
 * shows the loading bar, clears the list and refreshes today, then fetches the database in the
 * background. Back on the main thread, it counts due cards per subject in both card tables and
 * fills the list. Pausing the fragment or destroying its view cancels the task.
 */
package app.leitner;

import android.database.Cursor;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.config.SubjectCatalog;
import app.flashcard.LeitnerCategoryAdapter;
import app.flashcard.ViewUtils;
import app.items.LeitnerCategoryItem;
import com.example.bist.R;

public class CategoryFragment9 extends Fragment {
    /**
     * The adapter is built over this same list, so notifyDataSetChanged after the task fills it
     * redraws the rows.
     */
    public static final ArrayList<LeitnerCategoryItem> categories = new ArrayList<>();
    /**
     * Holds the text form of the summed count for the subject most recently added, and is
     * rewritten for each subject that has due cards.
     */
    public static String cardCount = null;
    public static Cursor cardCursor9 = null;
    public static SQLiteDatabase database9 = null;
    public static LinearLayout emptyLayout = null;
    public static ProgressBar loadingBar = null;
    public static Cursor selfMadeCursor9 = null;
    /**
     * This is computed again before each load. The English locale keeps the digits ASCII, so
     * comparing against expires as text orders by date.
     */
    public static String today = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
    /**
     * Static so the nested task can reach the views; it always sees the most recently created
     * view.
     */
    public static RecyclerView recyclerView = null;
    public static View rootView = null;

    public LeitnerCategoryAdapter adapter;
    /**
     * Only one load is tracked; onCreateView starts a new one only when this is null or FINISHED.
     */
    public static CardCountTask9 loadTask = null;
    public TextView emptyText = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_fragment9recy, viewGroup, false);
        loadingBar = rootView.findViewById(R.id.progressBar_s1zist12_9);
        recyclerView = rootView.findViewById(R.id.box_cat_recy_9);
        emptyLayout = rootView.findViewById(R.id.nocards_9);
        this.emptyText = rootView.findViewById(R.id.nocards_text_9);
        this.emptyText.setTypeface(ViewUtils.loadTypeface(rootView, "fonts/Vazir-Medium-FD-WOL.ttf"));
        // Stays hidden unless a finished load finds no subject with due cards.
        emptyLayout.setVisibility(View.GONE);
        this.adapter = new LeitnerCategoryAdapter(rootView.getContext(), categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(this.adapter);
        CardCountTask9 cardCountTask9 = loadTask;
        // A task that is still pending or running is left alone. Because it reads the static view
        // fields when it completes, its result fills whichever view was created last.
        if (cardCountTask9 == null || cardCountTask9.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new CardCountTask9();
            loadTask.execute(new String[0]);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        CardCountTask9 cardCountTask9 = loadTask;
        if (cardCountTask9 != null) {
            // cancel(true) interrupts the background step if it is running. A cancelled AsyncTask
            // calls onCancelled instead of onPostExecute, so the list is not refreshed for that
            // run.
            cardCountTask9.cancel(true);
        }
    }

    @Override
    public final void onPause() {
        CardCountTask9 cardCountTask9 = loadTask;
        if (cardCountTask9 != null) {
            // Cancelling here means leaving the screen stops a pending load. A new load starts
            // only on the next onCreateView, not on resume.
            cardCountTask9.cancel(true);
        }
        super.onPause();
    }

    public static final class CardCountTask9 extends AsyncTask<String, String, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before each load and hidden again at the end of
            // onPostExecute.
            CategoryFragment9.loadingBar.setVisibility(View.VISIBLE);
            CategoryFragment9.categories.clear();
            CategoryFragment9.today = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
        }

        @Override
        public final String doInBackground(String... strArr) {
            // This runs off the main thread and only fetches the database handle; all queries run
            // later in onPostExecute.
            if (CategoryFragment9.loadingBar.getContext() != null) {
                CategoryFragment9.database9 = DatabaseManager.getInstance(CategoryFragment9.rootView.getContext()).getDatabase();
            }
            return "finished";
        }

        @Override
        public final void onPostExecute(String str) {
            super.onPostExecute(str);
            // Without an open database outside a transaction, no query runs, but the loading bar
            // is still hidden below.
            if (CategoryFragment9.database9 != null && CategoryFragment9.database9.isOpen() && !CategoryFragment9.database9.inTransaction()) {
                try {
                    // Eleven entries are read here, so codesGrade9 and titlesGrade9 must each hold at
                    // least eleven.
                    for (int i = 0; i < 11; i++) {
                        // A row matches when its category text contains the subject code anywhere
                        // and it is either due (expires on or before today) or has deck 0. One
                        // card can therefore count under several subjects.
                        CategoryFragment9.cardCursor9 = CategoryFragment9.database9.rawQuery(" SELECT id FROM leitner WHERE category LIKE '%" + SubjectCatalog.codesGrade9[i] + "%' AND (expires<='" + CategoryFragment9.today + "' OR deck=0)");
                        CategoryFragment9.selfMadeCursor9 = CategoryFragment9.database9.rawQuery(" SELECT id FROM leitner_selfmade WHERE category LIKE '%" + SubjectCatalog.codesGrade9[i] + "%' AND (expires<='" + CategoryFragment9.today + "' OR deck=0)");
                        // A subject is listed only if at least one query returned a row. For
                        // example, 0 rows from leitner and 6 from leitner_selfmade give "6", while
                        // 0 and 0 leave the subject out.
                        if (CategoryFragment9.cardCursor9.moveToFirst() || CategoryFragment9.selfMadeCursor9.moveToFirst()) {
                            CategoryFragment9.cardCount = "" + (CategoryFragment9.cardCursor9.getCount() + CategoryFragment9.selfMadeCursor9.getCount());
                            CategoryFragment9.categories.add(new LeitnerCategoryItem(SubjectCatalog.titlesGrade9[i], CategoryFragment9.cardCount, SubjectCatalog.codesGrade9[i]));
                        }
                        // Closed on each pass, because the next pass overwrites both fields.
                        if (CategoryFragment9.cardCursor9 != null) {
                            CategoryFragment9.cardCursor9.close();
                        }
                        if (CategoryFragment9.selfMadeCursor9 != null) {
                            CategoryFragment9.selfMadeCursor9.close();
                        }
                    }
                    // This runs once after all eleven subjects are read, so the list redraws a
                    // single time.
                    CategoryFragment9.recyclerView.getAdapter().notifyDataSetChanged();
                    if (CategoryFragment9.categories.isEmpty()) {
                        CategoryFragment9.emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // On an exception, the pair opened last is closed here; a normal run has
                    // already closed every pair inside the loop.
                    if (CategoryFragment9.cardCursor9 != null) {
                        CategoryFragment9.cardCursor9.close();
                    }
                    if (CategoryFragment9.selfMadeCursor9 != null) {
                        CategoryFragment9.selfMadeCursor9.close();
                    }
                }
            }
            // The bar is hidden whether or not the database check passed.
            CategoryFragment9.loadingBar.setVisibility(View.GONE);
        }

        @Override
        public final void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
        }
    }
}

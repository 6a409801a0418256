/*
 * Builds the list of grade-eight subjects that have cards due for review and shows it in a
 * RecyclerView. onCreateView wires the views into static fields, binds an adapter over the shared
 * categories list and starts a CardCountTask8 unless one is still pending or running. The task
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

public class CategoryFragment8 extends Fragment {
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
    public static Cursor cardCursor8 = null;
    public static SQLiteDatabase database8 = null;
    public static LinearLayout emptyLayout = null;
    public static ProgressBar loadingBar = null;
    public static Cursor selfMadeCursor8 = null;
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
    public static CardCountTask8 loadTask = null;
    public TextView emptyText = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_fragment8recy, viewGroup, false);
        loadingBar = rootView.findViewById(R.id.progressBar_s1zist12_8);
        recyclerView = rootView.findViewById(R.id.box_cat_recy_8);
        emptyLayout = rootView.findViewById(R.id.nocards_8);
        this.emptyText = rootView.findViewById(R.id.nocards_text_8);
        this.emptyText.setTypeface(ViewUtils.loadTypeface(rootView, "fonts/Vazir-Medium-FD-WOL.ttf"));
        // Stays hidden unless a finished load finds no subject with due cards.
        emptyLayout.setVisibility(View.GONE);
        this.adapter = new LeitnerCategoryAdapter(rootView.getContext(), categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(this.adapter);
        CardCountTask8 cardCountTask8 = loadTask;
        // A task that is still pending or running is left alone. Because it reads the static view
        // fields when it completes, its result fills whichever view was created last.
        if (cardCountTask8 == null || cardCountTask8.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new CardCountTask8();
            loadTask.execute(new String[0]);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        CardCountTask8 cardCountTask8 = loadTask;
        if (cardCountTask8 != null) {
            // cancel(true) interrupts the background step if it is running. A cancelled AsyncTask
            // calls onCancelled instead of onPostExecute, so the list is not refreshed for that
            // run.
            cardCountTask8.cancel(true);
        }
    }

    @Override
    public final void onPause() {
        CardCountTask8 cardCountTask8 = loadTask;
        if (cardCountTask8 != null) {
            // Cancelling here means leaving the screen stops a pending load. A new load starts
            // only on the next onCreateView, not on resume.
            cardCountTask8.cancel(true);
        }
        super.onPause();
    }

    public static final class CardCountTask8 extends AsyncTask<String, String, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before each load and hidden again at the end of
            // onPostExecute.
            CategoryFragment8.loadingBar.setVisibility(View.VISIBLE);
            CategoryFragment8.categories.clear();
            CategoryFragment8.today = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
        }

        @Override
        public final String doInBackground(String... strArr) {
            // This runs off the main thread and only fetches the database handle; all queries run
            // later in onPostExecute.
            if (CategoryFragment8.loadingBar.getContext() != null) {
                CategoryFragment8.database8 = DatabaseManager.getInstance(CategoryFragment8.rootView.getContext()).getDatabase();
            }
            return "finished";
        }

        @Override
        public final void onPostExecute(String str) {
            super.onPostExecute(str);
            // Without an open database outside a transaction, no query runs, but the loading bar
            // is still hidden below.
            if (CategoryFragment8.database8 != null && CategoryFragment8.database8.isOpen() && !CategoryFragment8.database8.inTransaction()) {
                try {
                    // Ten entries are read, so codesGrade8 and titlesGrade8 must each hold at least
                    // ten.
                    for (int i = 0; i < 10; i++) {
                        // A row matches when its category text contains the subject code anywhere
                        // and it is either due (expires on or before today) or has deck 0. One
                        // card can therefore count under several subjects.
                        CategoryFragment8.cardCursor8 = CategoryFragment8.database8.rawQuery(" SELECT id FROM leitner WHERE category LIKE '%" + SubjectCatalog.codesGrade8[i] + "%' AND (expires<='" + CategoryFragment8.today + "' OR deck=0)");
                        CategoryFragment8.selfMadeCursor8 = CategoryFragment8.database8.rawQuery(" SELECT id FROM leitner_selfmade WHERE category LIKE '%" + SubjectCatalog.codesGrade8[i] + "%' AND (expires<='" + CategoryFragment8.today + "' OR deck=0)");
                        // A subject is listed only if at least one query returned a row. For
                        // example, 4 rows from leitner and 0 from leitner_selfmade give "4", while
                        // 0 and 0 leave the subject out.
                        if (CategoryFragment8.cardCursor8.moveToFirst() || CategoryFragment8.selfMadeCursor8.moveToFirst()) {
                            CategoryFragment8.cardCount = "" + (CategoryFragment8.cardCursor8.getCount() + CategoryFragment8.selfMadeCursor8.getCount());
                            CategoryFragment8.categories.add(new LeitnerCategoryItem(SubjectCatalog.titlesGrade8[i], CategoryFragment8.cardCount, SubjectCatalog.codesGrade8[i]));
                        }
                        // Closed on each pass, because the next pass overwrites both fields.
                        if (CategoryFragment8.cardCursor8 != null) {
                            CategoryFragment8.cardCursor8.close();
                        }
                        if (CategoryFragment8.selfMadeCursor8 != null) {
                            CategoryFragment8.selfMadeCursor8.close();
                        }
                    }
                    // This runs once after all ten subjects are read, so the list redraws a single
                    // time.
                    CategoryFragment8.recyclerView.getAdapter().notifyDataSetChanged();
                    if (CategoryFragment8.categories.isEmpty()) {
                        CategoryFragment8.emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                } finally {
                    // The finally block also closes the last pair when the loop throws between
                    // opening and closing them; on a normal run they are already closed.
                    if (CategoryFragment8.cardCursor8 != null) {
                        CategoryFragment8.cardCursor8.close();
                    }
                    if (CategoryFragment8.selfMadeCursor8 != null) {
                        CategoryFragment8.selfMadeCursor8.close();
                    }
                }
            }
            // The bar is hidden whether or not the database check passed.
            CategoryFragment8.loadingBar.setVisibility(View.GONE);
        }

        @Override
        public final void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
        }
    }
}

/*
 * Builds the list of grade-seven subjects that have cards due for review and shows it in a
 * RecyclerView. onCreateView inflates the layout, stores its views in static fields, binds an
 * adapter over the shared categories list and starts a CardCountTask7. The task clears the list
 * and refreshes today on the main thread, then fetches the database off it. Back on the main
 * thread, it counts due cards per subject across both card tables and fills the list. The empty
 * layout appears when no subject has due cards, and the loading bar is hidden at the end.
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

public class CategoryFragment7 extends Fragment {
    /**
     * The adapter is built over this same list, so calling notifyDataSetChanged after the task
     * fills it is enough to redraw.
     */
    public static final ArrayList<LeitnerCategoryItem> categories = new ArrayList<>();
    /**
     * Holds the text form of the summed count for the subject most recently added, and is
     * rewritten for each subject that has due cards.
     */
    public static String cardCount = null;
    public static Cursor cardCursor7 = null;
    public static SQLiteDatabase database7 = null;
    public static LinearLayout emptyLayout = null;
    public static ProgressBar loadingBar = null;
    public static Cursor selfMadeCursor7 = null;
    /**
     * This is computed again before each load, so it advances while the process lives. The
     * English locale keeps the digits ASCII, so comparing against expires as text orders by date.
     */
    public static String today = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
    /**
     * The task is a static nested class, so it reaches the views through these static fields,
     * which point at the most recently created view.
     */
    public static RecyclerView recyclerView = null;
    public static View rootView = null;

    public LeitnerCategoryAdapter adapter;
    public TextView emptyText = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_fragment7recy, viewGroup, false);
        loadingBar = rootView.findViewById(R.id.progressBar_s1zist12_7);
        recyclerView = rootView.findViewById(R.id.box_cat_recy_7);
        emptyLayout = rootView.findViewById(R.id.nocards_7);
        this.emptyText = rootView.findViewById(R.id.nocards_text_7);
        this.emptyText.setTypeface(ViewUtils.loadTypeface(rootView, "fonts/Vazir-Medium-FD-WOL.ttf"));
        // Stays hidden unless a finished load finds no subject with due cards.
        emptyLayout.setVisibility(View.GONE);
        this.adapter = new LeitnerCategoryAdapter(rootView.getContext(), categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(this.adapter);
        // A new task starts on every view creation, and neither onPause nor onDestroyView stops
        // it.
        new CardCountTask7().execute(new String[0]);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public static final class CardCountTask7 extends AsyncTask<String, String, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Clearing runs on the main thread before any query, so a reload never appends to the
            // previous result.
            CategoryFragment7.categories.clear();
            CategoryFragment7.today = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
        }

        @Override
        public final String doInBackground(String... strArr) {
            // This runs off the main thread and only fetches the database handle; the queries wait
            // for onPostExecute on the main thread.
            if (CategoryFragment7.loadingBar.getContext() != null) {
                CategoryFragment7.database7 = DatabaseManager.getInstance(CategoryFragment7.rootView.getContext()).getDatabase();
            }
            return "finished";
        }

        @Override
        public final void onPostExecute(String str) {
            super.onPostExecute(str);
            // If no open database was obtained, or one is already inside a transaction, the load
            // is skipped, though the loading bar is still hidden below.
            if (CategoryFragment7.database7 != null && CategoryFragment7.database7.isOpen() && !CategoryFragment7.database7.inTransaction()) {
                try {
                    CategoryFragment7.database7.beginTransaction();
                    // Ten entries are read, so codesGrade7 and titlesGrade7 must each hold at least
                    // ten.
                    for (int i = 0; i < 10; i++) {
                        // A row matches when its category text contains the subject code anywhere
                        // and it is either due (expires on or before today) or has deck 0. One
                        // card can therefore count under several subjects whose codes its category
                        // contains.
                        CategoryFragment7.cardCursor7 = CategoryFragment7.database7.rawQuery(" SELECT id FROM leitner WHERE category LIKE '%" + SubjectCatalog.codesGrade7[i] + "%' AND (expires<='" + CategoryFragment7.today + "' OR deck=0)");
                        CategoryFragment7.selfMadeCursor7 = CategoryFragment7.database7.rawQuery(" SELECT id FROM leitner_selfmade WHERE category LIKE '%" + SubjectCatalog.codesGrade7[i] + "%' AND (expires<='" + CategoryFragment7.today + "' OR deck=0)");
                        // A subject is listed only if at least one query returned a row. For
                        // example, 3 rows from leitner and 2 from leitner_selfmade give "5", while
                        // 0 and 0 leave the subject out.
                        if (CategoryFragment7.cardCursor7.moveToFirst() || CategoryFragment7.selfMadeCursor7.moveToFirst()) {
                            CategoryFragment7.cardCount = "" + (CategoryFragment7.cardCursor7.getCount() + CategoryFragment7.selfMadeCursor7.getCount());
                            CategoryFragment7.categories.add(new LeitnerCategoryItem(SubjectCatalog.titlesGrade7[i], CategoryFragment7.cardCount, SubjectCatalog.codesGrade7[i]));
                        }
                        // Both cursors are closed on each pass, because the fields are overwritten
                        // on the next one.
                        Cursor cursor = CategoryFragment7.cardCursor7;
                        if (cursor != null) {
                            cursor.close();
                        }
                        Cursor cursor2 = CategoryFragment7.selfMadeCursor7;
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                    }
                    // This runs once after all ten subjects are read, so the list redraws a single
                    // time.
                    CategoryFragment7.recyclerView.getAdapter().notifyDataSetChanged();
                    if (CategoryFragment7.categories.isEmpty()) {
                        CategoryFragment7.emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
                // Marking success and ending the transaction run after the try, including when an
                // exception cut the loop short.
                CategoryFragment7.database7.setTransactionSuccessful();
                CategoryFragment7.database7.endTransaction();
            }
            // The bar is hidden whether or not the database check passed.
            CategoryFragment7.loadingBar.setVisibility(View.GONE);
        }

        @Override
        public final void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
        }
    }
}

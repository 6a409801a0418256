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
public class ReviewFragment extends androidx.fragment.app.Fragment {
public ReviewFragment() {
}

    /**
     * Static and shared by every instance and by the task; onPreExecute clears it before each
     * load.
     */
    public static final ArrayList cards = new ArrayList();
    public static Cursor removeCursor;
    public static Cursor removeCursor2;
    public static SQLiteDatabase database;
    public static String cardCount;
    public static ProgressBar progressBar;
    public static RecyclerView recyclerView;
    public static LinearLayout no_cards_layout;
    public static View root2;

    public LeitnerCategoryAdapter adapter;
    public TextView nocards_text;
    /**
     * Computed again before each load, so a process kept past midnight lists the cards due on the
     * new day.
     */
    public static String day = new SimpleDateFormat("yyyy-MM-dd", (new Locale("en"))).format(new Date());
    public static LoadCardsTask loadCards;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root2 = inflater.inflate(R.layout.fragment_frgment12recy, container, false);

        progressBar = root2.findViewById(R.id.progressBar_s1zist12_12);
        recyclerView = root2.findViewById(R.id.box_cat_recy_12);
        no_cards_layout = root2.findViewById(R.id.nocards_12);
        nocards_text = root2.findViewById(R.id.nocards_text_12);
        Typeface productFont = ViewUtils.loadTypeface(root2, "fonts/Vazir-Medium-FD-WOL.ttf");

        nocards_text.setTypeface(productFont);

        no_cards_layout.setVisibility(View.GONE);

        adapter = new LeitnerCategoryAdapter(root2.getContext(), cards);
        RecyclerView recyclerView = this.recyclerView;

        recyclerView.setLayoutManager(new LinearLayoutManager(root2.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // A new load starts only when none exists or the previous one has finished, so two tasks
        // never fill cards at once.
        if ((loadCards == null)||(loadCards.getStatus().equals(AsyncTask.Status.FINISHED))) {
            loadCards = new LoadCardsTask();

            loadCards.execute(new String[0]);
        }


        return root2;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (loadCards != null) {
            // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a stopped
            // fragment's views are not updated.
            loadCards.cancel(true);
        }


    }

    @Override
    public final void onPause() {


        if (loadCards != null) {
            loadCards.cancel(true);
        }

        super.onPause();


    }

    public static final class LoadCardsTask extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] o) {
            String[] params = (String[]) o;
            if (progressBar.getContext() == null) {

                loadCards.cancel(true);

            } else {
                Log.e("2", "2");

                DatabaseManager manager = DatabaseManager.getInstance(root2.getContext());

                database = manager.getDatabase();
            }
            return "finished";
        }

        @Override
        public final void onPostExecute(Object result) {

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
                        removeCursor = database.rawQuery(" SELECT id FROM leitner WHERE category" + " " + "LIKE '%" + subjectCodes[i] + "%'" + " " + "AND (expires" + "<=" + "'" + day + "'" + " " + "OR" + " " + "deck=0)");
                        removeCursor2 = database.rawQuery(" SELECT id FROM leitner_selfmade WHERE category" + " " + "LIKE '%" + subjectCodes[i] + "%'" + " " + "AND (expires" + "<=" + "'" + day + "'" + " " + "OR" + " " + "deck=0)");

                        if (removeCursor.moveToFirst() || removeCursor2.moveToFirst()) {

                            // The count shown is the sum of due cards from both tables.
                            cardCount = String.valueOf(removeCursor.getCount() + removeCursor2.getCount());
                            cards.add(new LeitnerCategoryItem(SubjectCatalog.titlesGrade12[i], cardCount, subjectCodes[i]));
                        }
                        if (removeCursor != null) {
                            removeCursor.close();
                        }
                        if (removeCursor2 != null) {
                            removeCursor2.close();
                        }
                    }
                    ReviewFragment.recyclerView.getAdapter().notifyDataSetChanged();
                    if (cards.isEmpty()) {
                        no_cards_layout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A failed query ends the listing; the progress bar is still hidden below
                } finally {
                    if (removeCursor != null) {
                        removeCursor.close();
                    }
                    if (removeCursor2 != null) {
                        removeCursor2.close();
                    }
                }

            }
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
            progressBar.setVisibility(View.VISIBLE);
            day = new SimpleDateFormat("yyyy-MM-dd", (new Locale("en"))).format(new Date());
            cards.clear();
        }
    }

}

/*
 * Shows the study-streak home screen: a calendar with chain days marked, current and best streak
 * counts from the "chainshare" preferences, and two cards that open the courses screen with kind
 * "gambegam" or "soalat". Loading runs in ChainLoadTask. Its background step opens the database
 * and calls LeitnerDatabase.updateChain when "lastchain" differs from today. On the UI thread it
 * then reads chain_dates into the EmojiEditHelper cache and marks the calendar, but only while
 * that cache is empty. Later views restore the marks from the cache through SelectedDatesRestorer.
 * The static rootView and calendarView are shared with both tasks, so onCreateView sets them
 * before starting either one.
 */
package app.leitner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.example.bist.R;
import com.example.bist.coursesactivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.card.CardPressAnimator;
import app.flashcard.ViewUtils;

public class ChainHomeFragment extends Fragment {
    /**
     * Static, so the load task and the restorer reach it without a fragment reference. Each
     * onCreateView reassigns it, so marks always go to the most recently created calendar.
     */
    public static MaterialCalendarView calendarView;
    public static SQLiteDatabase database;
    /**
     * Static, so it outlives fragment instances. onCreateView starts a new task only when none
     * exists or the last one finished, which stops a recreated view from launching a second load
     * while one is running.
     */
    public static ChainLoadTask loadTask;
    public static Cursor cursor;
    /**
     * Parses the "chain" column of chain_dates; each stored value must follow yyyy-MM-dd, or
     * onPostExecute throws.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Formatted with an English locale so it compares digit for digit with the stored "lastchain".
     * ChainLoadTask computes it again before each load, so a process kept past midnight uses the
     * new day.
     */
    public static String todayDate = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
    /**
     * The background task takes its Context and preferences from this view rather than from its
     * own weak reference.
     */
    public static View rootView;
    public Activity hostActivity;
    public CardView soalatCard;
    public TextView bestChainText;
    public TextView currentChainText;

    public ChainHomeFragment() {
        new ArrayList<>();
    }

    public final void onDetach() {
        super.onDetach();
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.hostActivity = (Activity) context;
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Replaces the activity stored by onAttach with the fragment's current context cast to
        // Activity; the thread below needs it to be non-null.
        this.hostActivity = (Activity) getContext();
        View inflate = inflater.inflate(R.layout.fragment_homefragment, viewGroup, false);
        rootView = inflate;
        Typeface loadTypeface = ViewUtils.loadTypeface(inflate, "fonts/Vazir-Medium-FD-WOL.ttf");
        // Changes the default locale for the whole process, not just this fragment.
        Locale.setDefault(Locale.ENGLISH);
        calendarView = rootView.findViewById(R.id.calendar);
        // With no selection mode, taps by the user do not change the calendar.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);
        AsyncTask task = loadTask;
        // An unfinished task from an earlier view is left running and will mark the calendar of
        // this new view through the static field.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            Log.e("4", "4");
            loadTask = new ChainLoadTask(getContext());
            loadTask.execute(new String[0]);
        }
        // The restorer is posted to the UI thread, which is busy in this method until it returns,
        // so calendarView is already set when the restorer runs.
        new Thread(new Runnable() {
            public final void run() {
                ChainHomeFragment.this.hostActivity.runOnUiThread(new SelectedDatesRestorer());
            }
        }).start();
        ((TextView) rootView.findViewById(R.id.text_info)).setTypeface(loadTypeface);
        ((TextView) rootView.findViewById(R.id.soalat_text)).setTypeface(loadTypeface);
        ((TextView) rootView.findViewById(R.id.gambegam_text)).setTypeface(loadTypeface);
        ((TextView) rootView.findViewById(R.id.chaintitle)).setTypeface(loadTypeface);
        ((TextView) rootView.findViewById(R.id.currentchain_title)).setTypeface(loadTypeface);
        ((TextView) rootView.findViewById(R.id.bestchain_title)).setTypeface(loadTypeface);
        currentChainText = rootView.findViewById(R.id.currentchain_score);
        bestChainText = rootView.findViewById(R.id.bestchain_score);
        currentChainText.setTypeface(loadTypeface);
        bestChainText.setTypeface(loadTypeface);
        this.soalatCard = rootView.findViewById(R.id.soalat);
        CardPressAnimator.attach((CardView) rootView.findViewById(R.id.gambegambutton)).setClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent(view.getContext(), coursesactivity.class);
                intent.putExtra("kind", "gambegam");
                ChainHomeFragment.this.startActivity(intent);
            }
        });
        // Read once per view creation; a value changed while the view is shown appears only after
        // the view is recreated. For example, currentchain 5 is shown as "5" followed directly by
        // the Persian word for days.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("chainshare", Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        sb.append(sharedPreferences.getInt("currentchain", 0));
        sb.append("روز");
        currentChainText.setText(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(sharedPreferences.getInt("bestchain", 0));
        sb2.append("روز");
        bestChainText.setText(sb2.toString());
        CardPressAnimator.attach(this.soalatCard).setClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Fragment fragment = ChainHomeFragment.this;
                Intent intent = new Intent(fragment.getActivity(), coursesactivity.class);
                intent.putExtra("kind", "soalat");
                fragment.startActivity(intent);
            }
        });
        return rootView;
    }

    // Marks the chain dates already cached by ChainLoadTask on the calendar; key -1 holds their count.
    public static final class SelectedDatesRestorer implements Runnable {
        /**
         * The count under key -1 is present only after an earlier onPostExecute cached the dates,
         * so on the first load this does nothing and the task marks the calendar itself.
         */
        public final void run() {
            EmojiEditHelper helper = EmojiEditHelper.getInstance();
            Integer countKey = -1;
            if (helper.getCachedValue(countKey) != null) {
                // With 3 cached dates, indices 0, 1 and 2 are read from the helper's delegate
                // LruCache. The null check skips any day that CalendarDay.from could not build.
                for (int i = 0; i < EmojiEditHelper.getInstance().getCachedValue(countKey).intValue(); i++) {
                    MaterialCalendarView materialCalendarView = calendarView;
                    Date date = (Date) ((LruCache) EmojiEditHelper.getInstance().delegate).get(i);
                    CalendarDay day = CalendarDay.from(date);
                    if (day != null) {
                        materialCalendarView.setDateSelected(day, true);
                    }
                }
            }
        }
    }

    /**
     * Background load of the chain data. doInBackground updates the chain for a new day, then
     * onPostExecute fills the date cache and the calendar on the UI thread.
     */
    public static final class ChainLoadTask extends AsyncTask {
        /**
         * Held weakly so a pending task does not keep the context alive; once it is cleared,
         * doInBackground cancels instead of loading.
         */
        public final WeakReference<Context> contextRef;

        public ChainLoadTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        public final void onPreExecute() {
            super.onPreExecute();
            ChainHomeFragment.todayDate = new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(new Date());
        }

        public final Object doInBackground(Object[] objArr) {
            WeakReference<Context> weakReference = this.contextRef;
            if (((Context) weakReference.get()) != null) {
                if (weakReference.get() != null) {
                    DatabaseManager.getInstance(ChainHomeFragment.rootView.getContext());
                    ChainHomeFragment.database = DatabaseManager.getDatabase();
                    // Without a database (its key could not be read) the task is cancelled, so
                    // onPostExecute does not query it either.
                    if (ChainHomeFragment.database == null) {
                        cancel(true);
                        return null;
                    }
                    ChainHomeFragment.cursor = ChainHomeFragment.database.rawQuery("SELECT chain FROM chain_dates");
                    SharedPreferences sharedPreferences = ChainHomeFragment.rootView.getContext().getSharedPreferences("chainshare", Context.MODE_PRIVATE);
                    Log.e("lastchain", sharedPreferences.getString("lastchain", "0"));
                    Log.e("todaydata", ChainHomeFragment.todayDate);
                    // The stored default is "0", so the first run always differs from today. After
                    // that, updateChain runs at most on the first load of each new day, and a
                    // ParseException from it fails the task as a RuntimeException.
                    if (!sharedPreferences.getString("lastchain", "0").equals(ChainHomeFragment.todayDate)) {
                        try {
                            LeitnerDatabase.updateChain(ChainHomeFragment.rootView.getContext(), ChainHomeFragment.todayDate);
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    ChainHomeFragment.cursor.close();
                }
            } else {
                // This cancels the task held in the static field, which is this task when
                // onCreateView started it.
                ChainHomeFragment.loadTask.cancel(true);
            }
            return null;
        }

        /**
         * Runs on the UI thread, so the calendar can be changed directly. Only the first completed
         * load in a process fills the cache; later loads leave the marks to SelectedDatesRestorer.
         */
        public final void onPostExecute(Object obj) {
            super.onPostExecute((String) obj);
            if (EmojiEditHelper.getInstance().getCachedValue(Integer.valueOf(-1)) == null) {
                Log.e("weareherer", "dd");
                DatabaseManager.getInstance(ChainHomeFragment.rootView.getContext());
                ChainHomeFragment.database = DatabaseManager.getDatabase();
                ChainHomeFragment.cursor = ChainHomeFragment.database.rawQuery("SELECT chain FROM chain_dates");
                Calendar instance = Calendar.getInstance();
                if (ChainHomeFragment.cursor != null) {
                    Log.e("weareherer", "dd");
                    // With an empty table moveToFirst is false, key -1 stays unset, the cursor is
                    // closed at the end, and the next load queries again.
                    if (ChainHomeFragment.cursor.moveToFirst()) {
                        Log.e("weareherer", "ddd");
                        // The row count is stored before any row is parsed, and
                        // SelectedDatesRestorer loops up to exactly this count; with 3 rows it
                        // stores 3.
                        EmojiEditHelper.getInstance().putCachedValue(Integer.valueOf(-1), Integer.valueOf(ChainHomeFragment.cursor.getCount()));
                        int i = 0;
                        while (true) {
                            try {
                                // A value that does not match yyyy-MM-dd throws ParseException,
                                // which is rethrown here on the UI thread.
                                Date parse = ChainHomeFragment.dateFormat.parse(ChainHomeFragment.cursor.getString(0));
                                EmojiEditHelper.getInstance().putDate(i, parse);
                                MaterialCalendarView materialCalendarView = ChainHomeFragment.calendarView;
                                CalendarDay day = CalendarDay.from(parse);
                                if (day != null) {
                                    materialCalendarView.setDateSelected(day, true);
                                }
                                i++;
                                // The loop leaves only here, after the last row, closing the
                                // cursor, or through the exception above.
                                if (!ChainHomeFragment.cursor.moveToNext()) {
                                    ChainHomeFragment.cursor.close();
                                    return;
                                }
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    ChainHomeFragment.cursor.close();
                }
            }
        }
    }
}

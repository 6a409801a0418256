/*
 * Robolectric tests for the Leitner flash-card features reached from MainActivity: the grade tabs,
 * the review screen boxfragment, the home streak and its calendar, the bottom navigation and the
 * more tab. Each test seeds state directly, writing SharedPreferences with commit and rows with
 * sql or LeitnerDatabase.insertCard. It then builds activities and polls with waitFor for work the
 * screens finish later on the main looper. setUp clears the static singletons first, so no test
 * inherits a database, helper or load task left by an earlier one. Dates always come from day, so
 * due and expiry checks stay relative to the real today.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.leitner.ChainHomeFragment;
import app.leitner.DatabaseManager;
import app.leitner.EmojiEditHelper;
import app.leitner.GradeTabsFragment;
import app.leitner.LeitnerDatabase;
import app.leitner.MoreFragment;

/** Main screen, home streak, Leitner tabs, review session and the "more" tab. */
@RunWith(RobolectricTestRunner.class)
public class LeitnerTest {
    /**
     * The application context, taken again in setUp; every preference file and the database helper
     * here go through it.
     */
    private Context context;

    @Before
    public void setUp() {
        keystore.AndroidKeyStoreProvider.install();
        // Cleared so that a database opened by an earlier test is not reused; sql and insertCard
        // reopen it through getInstance.
        DatabaseManager.database = null;
        EmojiEditHelper.instance = null;
        // streakAfterHomeOpens and the missed-day test wait on this field, so clearing it keeps
        // them from seeing a task an earlier test already finished.
        ChainHomeFragment.loadTask = null;
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Checks the condition up to 250 times, running due main-looper tasks and sleeping 20 ms
     * between checks, which gives background work about five seconds. It never fails by itself, so
     * the assertion that follows reports a timeout. The final idle runs tasks posted just as the
     * condition turned true.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns today shifted by offset days as yyyy-MM-dd. Locale.ENGLISH keeps the digits ASCII
     * whatever the default locale is. Calendar.add carries across month and year ends, so day(-1)
     * on the first of a month gives the last day of the previous month.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    /**
     * Runs one raw statement. getInstance comes first because setUp left DatabaseManager.database
     * null.
     */
    private void sql(String statement) {
        DatabaseManager.getInstance(context);
        DatabaseManager.getDatabase().execSQL(statement);
    }

    /**
     * Returns the card's deck and expiry joined by a space. A NULL expiry comes back from
     * getString as null and concatenates as "null", which is how a card reset by don't-know reads
     * "0 null".
     */
    private String card(int id) {
        Cursor c = DatabaseManager.getDatabase().rawQuery("SELECT deck, expires FROM leitner WHERE id=" + id);
        c.moveToFirst();
        return c.getInt(0) + " " + c.getString(1);
    }

    /**
     * Stores the tab in the tabstate preferences and also passes it as message1 with message
     * "frag", the same extras the review screen sends back. commit is used rather than apply, so
     * the write has finished before setup runs.
     */
    private MainActivity leitnerTab(int tab) {
        context.getSharedPreferences("tabstate", 0).edit().putInt("Tab", tab).commit();
        Intent intent = new Intent(context, MainActivity.class).putExtra("message", "frag").putExtra("message1", tab);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Opens the review for a subject name without its s-number prefix, with message1 set to 3, and
     * returns once the first question text is non-empty.
     */
    private boxfragment review(String subject) throws InterruptedException {
        Intent intent = new Intent(context, boxfragment.class).putExtra("name", subject).putExtra("message1", 3);
        boxfragment box = Robolectric.buildActivity(boxfragment.class, intent).setup().get();
        waitFor(() -> box.questionView.getText().length() > 0);
        return box;
    }

    @Test
    public void leitnerTabListsDueSubjectsAndOpensTheirReview() throws Exception {
        LeitnerDatabase.insertCard(1, "q1", "a1", "s1hendeseh1", context);
        LeitnerDatabase.insertCard(2, "q2", "a2", "s2hendeseh1", context);
        // Columns in order are id, question, answer, deck, subject, a date that card() does not
        // read, and expiry. This card expires in two days, so the row checked below counts only
        // cards 1 and 2.
        sql("INSERT INTO leitner VALUES (3, 'q3', 'a3', 2, 's1hendeseh1', '" + day(0) + "', '" + day(2) + "')");
        MainActivity main = leitnerTab(3);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // There are six grade tabs, and tab i uses view ids ending in 7 + i, so tab 3 reads
        // box_cat_recy_10.
        assertEquals(6, tabs.getTabCount());
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(R.id.bottombar_leitner, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.box_cat_recy_10)).getChildCount() > 0);
        View row = ((RecyclerView) main.findViewById(R.id.box_cat_recy_10)).getChildAt(0);
        assertEquals("هندسه۱", ((TextView) row.findViewById(R.id.nameofcategory)).getText().toString());
        assertEquals("2 کارت باید مرور شود", ((TextView) row.findViewById(R.id.numberofcardstoreview)).getText().toString());
        // Subjects s1hendeseh1 and s2hendeseh1 share one row, and the review opens with the name
        // stripped of its s-number prefix.
        row.findViewById(R.id.cat_toreview).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(boxfragment.class.getName(), next.getComponent().getClassName());
        assertEquals("hendeseh1", next.getStringExtra("name"));
        assertEquals(3, next.getIntExtra("message1", -1));
    }

    @Test
    public void gradeWithoutDueCardsShowsItsEmptyView() throws Exception {
        MainActivity main = leitnerTab(0);
        // Tab 0 uses the views ending in _7; with no cards at all, the empty view shows and the
        // adapter holds no items.
        waitFor(() -> main.findViewById(R.id.nocards_7).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nocards_7).getVisibility());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.box_cat_recy_7)).getAdapter().getItemCount());
    }

    @Test
    public void tabsWhoseDatabaseCannotOpenHideTheirProgress() throws Exception {
        // a stored database key that cannot be decrypted, so the database stays unopened
        context.getSharedPreferences("leitner", 0).edit().putString("sixthone", "AAAAAAA=")
                .putString("datesixthone", "AAAAAAAAAAAAAAAAAAAAAA==").commit();
        int[] bars = {R.id.progressBar_s1zist12_7, R.id.progressBar_s1zist12_8, R.id.progressBar_s1zist12_9,
                R.id.progressBar_s1zist12_10, R.id.progressBar_s1zist12_11, R.id.progressBar_s1zist12_12};
        // Each tab gets its own MainActivity; the progress bar for that tab, with index tab + 7,
        // must end hidden even though the data never loads.
        for (int tab = 0; tab < 6; tab++) {
            View bar = leitnerTab(tab).findViewById(bars[tab]);
            waitFor(() -> bar.getVisibility() == View.GONE);
            assertEquals(View.GONE, bar.getVisibility());
        }
    }

    @Test
    public void reviewShowsCardsOneAtATimeAndBacksOutWhenNothingIsDue() throws Exception {
        LeitnerDatabase.insertCard(1, "q1", "a1", "s1hendeseh1", context);
        LeitnerDatabase.insertCard(2, "q2", "a2", "s2hendeseh1", context);
        boxfragment box = review("hendeseh1");
        assertEquals("q1", box.questionView.getText().toString());
        // Tapping the front shows the back with the answer, and tapping the answer turns the card
        // back to its front.
        box.frontCard.performClick();
        assertEquals(View.VISIBLE, box.backCard.getVisibility());
        assertEquals("a1", box.answerView.getText().toString());
        box.answerView.performClick();
        assertEquals(View.VISIBLE, box.frontCard.getVisibility());
        // I-know moves the session on to the second card.
        box.knowButton.performClick();
        assertEquals("q2", box.questionView.getText().toString());
        // Don't-know puts card 2 back into deck 0 and clears its expiry.
        box.dontKnowButton.performClick();
        assertEquals("0 null", card(2));
        // After this press nothing is due for the subject, so the screen finishes with the
        // all-reviewed toast and starts MainActivity on Leitner tab 3.
        box.knowButton.performClick();
        waitFor(() -> box.isFinishing());
        assertEquals(context.getString(R.string.allcardsreviewd), ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(box).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("frag", back.getStringExtra("message"));
        assertEquals(3, back.getIntExtra("message1", -1));
    }

    @Test
    public void iKnowPromotesOneDeckWithGrowingIntervalsUntilMemorized() throws Exception {
        // Six cards are due today, one in each deck from 0 to 5, with id equal to deck + 1.
        for (int deck = 0; deck <= 5; deck++) {
            sql("INSERT INTO leitner VALUES (" + (deck + 1) + ", 'q', 'a', " + deck + ", 's1zist1', '" + day(-1) + "', '" + day(0) + "')");
        }
        boxfragment box = review("zist1");
        // Six presses promote each card exactly once, as the asserts below show.
        for (int i = 0; i < 6; i++) box.knowButton.performClick();
        // The new expiry is today plus the gap for the new deck: 1, 2, 4, 8 and 15 days for decks
        // 1 to 5. Deck 6 stores memorized instead of a date.
        assertEquals("1 " + day(1), card(1));
        assertEquals("2 " + day(2), card(2));
        assertEquals("3 " + day(4), card(3));
        assertEquals("4 " + day(8), card(4));
        assertEquals("5 " + day(15), card(5));
        assertEquals("6 memorized", card(6));
    }

    @Test
    public void homeShowsTheStreakOnTextAndCalendarAndOpensTheCourses() throws Exception {
        // Current streak 2, best 5, last counted day today; the two chain_dates rows are the days
        // the calendar should mark.
        context.getSharedPreferences("chainshare", 0).edit().putInt("currentchain", 2).putInt("bestchain", 5)
                .putString("lastchain", day(0)).commit();
        sql("INSERT INTO chain_dates (chain) VALUES ('" + day(-1) + "')");
        sql("INSERT INTO chain_dates (chain) VALUES ('" + day(0) + "')");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("2روز", ((TextView) main.findViewById(R.id.currentchain_score)).getText().toString());
        assertEquals("5روز", ((TextView) main.findViewById(R.id.bestchain_score)).getText().toString());
        MaterialCalendarView calendar = main.findViewById(R.id.calendar);
        // The calendar is filled after setup, so the test waits for both marked days.
        waitFor(() -> calendar.getSelectedDates().size() == 2);
        assertTrue(calendar.getSelectedDates().contains(CalendarDay.today()));
        // The home buttons start their activities with a kind extra naming the list to open.
        main.findViewById(R.id.gambegambutton).performClick();
        assertEquals("gambegam", shadowOf(main).getNextStartedActivity().getStringExtra("kind"));
        main.findViewById(R.id.soalat).performClick();
        Intent soalat = shadowOf(main).getNextStartedActivity();
        assertEquals(coursesactivity.class.getName(), soalat.getComponent().getClassName());
        assertEquals("soalat", soalat.getStringExtra("kind"));
    }

    /**
     * Seeds a two-day streak last counted yesterday and one deck-1 card that expires on dueToday.
     * It then opens home, waits until ChainHomeFragment.loadTask has finished and returns the
     * stored streak, or -1 if none is stored.
     */
    private int streakAfterHomeOpens(String dueToday) throws Exception {
        context.getSharedPreferences("chainshare", 0).edit().putInt("currentchain", 2).putString("lastchain", day(-1)).commit();
        sql("INSERT INTO leitner VALUES (1, 'q', 'a', 1, 's1zist1', '" + day(-1) + "', '" + dueToday + "')");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ChainHomeFragment.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        return context.getSharedPreferences("chainshare", 0).getInt("currentchain", -1);
    }

    @Test
    public void homeCountsTodayOnlyWhenNothingIsDue() throws Exception {
        // The only card expires tomorrow, so nothing is due and today counts: 2 becomes 3,
        // lastchain moves to today and one chain_dates row is added for today.
        assertEquals(3, streakAfterHomeOpens(day(1)));
        assertEquals(day(0), context.getSharedPreferences("chainshare", 0).getString("lastchain", ""));
        Cursor today = DatabaseManager.getDatabase().rawQuery("SELECT id FROM chain_dates WHERE chain='" + day(0) + "'");
        assertEquals(1, today.getCount());
    }

    @Test
    public void homeKeepsTheStreakWhileCardsAreDue() throws Exception {
        // The card expires today, so it is still due and the streak stays at 2.
        assertEquals(2, streakAfterHomeOpens(day(0)));
    }

    @Test
    public void homeCountsEachMissedDayAndMarksItOnTheCalendar() throws Exception {
        // a chain restored at sign-in, its date cached for the calendar as ChainDatesSyncTask does
        context.getSharedPreferences("chainshare", 0).edit().putInt("currentchain", 1).putString("lastchain", day(-3)).commit();
        sql("INSERT INTO chain_dates (chain) VALUES ('" + day(-3) + "')");
        EmojiEditHelper.getInstance().putCachedValue(-1, 1);
        EmojiEditHelper.getInstance().putDate(0, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(day(-3)));
        // This card expires in two days, so nothing is due today.
        sql("INSERT INTO leitner VALUES (1, 'q', 'a', 1, 's1zist1', '" + day(-4) + "', '" + day(2) + "')");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ChainHomeFragment.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // The streak was 1, last counted three days ago; each of the three days since (day(-2),
        // day(-1) and today) adds one, giving 4.
        assertEquals(4, context.getSharedPreferences("chainshare", 0).getInt("currentchain", 0));
        // A fresh MainActivity reads the calendar after the update; day(-3) plus the three added
        // days make four marks.
        MaterialCalendarView calendar = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.calendar);
        waitFor(() -> calendar.getSelectedDates().size() == 4);
        assertEquals(4, calendar.getSelectedDates().size());
    }

    @Test
    public void bottomNavigationShowsHomeLeitnerAndMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Selects Leitner, more and home in turn. Idling the main looper after each selection lets
        // the fragment switch run before frame_layout is read.
        Class<?>[] shown = new Class<?>[3];
        int[] items = {R.id.bottombar_leitner, R.id.bottombar_more, R.id.bottombar_home};
        for (int i = 0; i < 3; i++) {
            navigation.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            shown[i] = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getClass();
        }
        assertEquals(GradeTabsFragment.class, shown[0]);
        assertEquals(MoreFragment.class, shown[1]);
        assertEquals(ChainHomeFragment.class, shown[2]);
    }

    @Test
    public void leitnerTabsLetGoOfTheirLayoutOnceItIsDestroyed() {
        context.getSharedPreferences("tabstate", 0).edit().putInt("Tab", 2).commit();
        Intent intent = new Intent(context, MainActivity.class).putExtra("message", "frag").putExtra("message1", 2);
        // Paused and stopped but not destroyed, like a screen left behind in the back stack.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, intent).setup().pause().stop();
        // a review's return opens a second main screen; going back from it destroys it
        Robolectric.buildActivity(MainActivity.class, intent).setup().pause().stop().destroy();
        // GradeTabsFragment.rootView is static; destroying the second MainActivity must leave it
        // null even though the first one still exists.
        assertNull(GradeTabsFragment.rootView);
        // Bringing the first screen back still shows tab 2.
        MainActivity main = first.restart().start().resume().get();
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tablayout)).getSelectedTabPosition());
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottombar_more);
        // After the switch to the more tab, the static must not point at the Leitner layout again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GradeTabsFragment.rootView);
    }

    @Test
    public void leitnerIconsOpenMemorizedCardsAndAddCard() {
        MainActivity main = leitnerTab(5);
        assertEquals(5, ((TabLayout) main.findViewById(R.id.tablayout)).getSelectedTabPosition());
        // Each click queues one started intent, which getNextStartedActivity reads and removes.
        main.findViewById(R.id.memorized_symbol).performClick();
        assertEquals(leitner_info_class.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.addtoleitner).performClick();
        assertEquals(addnewcard.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreTabShowsAccountOpensItsScreensAndLogsOut() {
        // The more tab shows the stored tel value, and syncDateTitle followed by the stored sync
        // date.
        context.getSharedPreferences("phonenumber", 0).edit().putString("tel", "09120000000").commit();
        context.getSharedPreferences("syncdate", 0).edit().putString("syncdate", "2026-12-01").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottombar_more);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09120000000", ((TextView) main.findViewById(R.id.textLogin)).getText().toString());
        assertEquals(context.getString(R.string.syncDateTitle) + "2026-12-01", ((TextView) main.findViewById(R.id.sync_text)).getText().toString());
        main.findViewById(R.id.yourshoppings).performClick();
        assertEquals(share_management_activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.aboutus).performClick();
        assertEquals(aboutus.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging out overwrites tel with a fixed text instead of removing it, starts login and
        // finishes MainActivity.
        main.findViewById(R.id.exit_text).performClick();
        assertEquals("ورود/ثبت نام", context.getSharedPreferences("phonenumber", 0).getString("tel", ""));
        assertEquals(login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}

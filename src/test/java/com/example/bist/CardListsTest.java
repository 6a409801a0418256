/*
 * Robolectric tests of the Leitner screens that list cards by subject and list memorized cards,
 * run on a local database filled by SQL with no sign-in. card inserts rows into the leitner or
 * leitner_selfmade table. cardsBySubject opens MainActivity on its Leitner tab, taps the memorized
 * icon and builds the leitner_info_class it starts; memorized goes one level further into
 * memorizedcards. Each helper waits until the screen's progress bar is gone, because the lists
 * load in the background. The tall h2000dp screen gives room for every row to be laid out, so the
 * rows can be read with getChildAt.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCloseGuard;

import app.flashcard.LeitnerCardAdapter;
import app.leitner.DatabaseManager;
import app.model.CardItem;

/** Cards by subject and memorized cards, opened from the Leitner tab's memorized icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CardListsTest {
    private Context context;

    /**
     * Installs the keystore provider and clears DatabaseManager's static database, so the next
     * getInstance opens it anew instead of reusing the previous test's handle.
     */
    @Before
    public void setUp() {
        keystore.AndroidKeyStoreProvider.install();
        DatabaseManager.database = null;
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Values go in column order: id, question, answer 'a', deck number, category, then
     * LeitnerTest.day with offsets -1 and 3. Question and category are pasted into the SQL
     * unescaped, so they must hold no single quote. Deck 6 is what the memorized list shows.
     */
    private void card(String table, int id, String question, int deck, String category) {
        // getInstance runs first so that the database exists before getDatabase hands it out.
        DatabaseManager.getInstance(context);
        DatabaseManager.getDatabase().execSQL("INSERT INTO " + table + " VALUES (" + id + ", '" + question + "', 'a', " + deck
                + ", '" + category + "', '" + LeitnerTest.day(-1) + "', '" + LeitnerTest.day(3) + "')");
    }

    private leitner_info_class cardsBySubject() throws InterruptedException {
        // message "frag" with message1 3 opens MainActivity on the tab that holds the memorized
        // icon.
        Intent tab = new Intent(context, MainActivity.class).putExtra("message", "frag").putExtra("message1", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        main.findViewById(R.id.memorized_symbol).performClick();
        leitner_info_class screen = Robolectric.buildActivity(leitner_info_class.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LeitnerTest.waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
        return screen;
    }

    private memorizedcards memorized() throws InterruptedException {
        leitner_info_class subjects = cardsBySubject();
        subjects.rcy.getChildAt(0).findViewById(R.id.button_memorizedcards).performClick();
        memorizedcards screen = Robolectric.buildActivity(memorizedcards.class, shadowOf(subjects).getNextStartedActivity()).setup().get();
        LeitnerTest.waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
        return screen;
    }

    /** Cursors left open by the given class (opened in one of its methods and never closed). */
    static long openCursors(String type) {
        // Counts ShadowCloseGuard's errors whose stack trace has a frame from exactly the named
        // class; the match uses equals, so inner or lambda classes named with a $ suffix are not
        // counted.
        return ShadowCloseGuard.getErrors().stream()
                .filter(e -> Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().equals(type))).count();
    }

    /**
     * Reads only the rows attached as children, which the tall screen makes all of them here.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.nameofcategory)).getText().toString());
        }
        return shown;
    }

    @Test
    public void cardsBySubjectShowsEverySubjectWithCardsInEitherTable() throws Exception {
        // One subject per course comes from both tables: ensani2arabi appears only in
        // leitner_selfmade and ensani2dini only in leitner. The expected order is not the
        // insertion order, so it comes from the screen's own ordering.
        card("leitner", 1, "q", 1, "s1hesaban1");
        card("leitner", 2, "q", 0, "s2ensani2dini");
        card("leitner", 3, "q", 6, "s1oloom7");
        card("leitner_selfmade", 1, "q", 0, "s1ensani2arabi_selfmade");
        card("leitner_selfmade", 2, "q", 2, "s4ensani3arabi_selfmade");
        card("leitner_selfmade", 3, "q", 0, "s2farsi9_selfmade");
        leitner_info_class screen = cardsBySubject();
        assertEquals(Arrays.asList("حسابان۱", "عربی۲انسانی", "دینی۲انسانی", "عربی۳انسانی",
                "علوم\u200cتجربی(هفتم)", "فارسی(نهم)"), titles(screen.rcy));
        assertEquals(View.GONE, screen.nocards.getVisibility());
    }

    @Test
    public void memorizedCardsListEachMemorizedCardOfBothTablesOnce() throws Exception {
        // All prefixes and both tables collapse into the single zist1 subject asserted below.
        card("leitner", 1, "l1", 6, "s1zist1");
        card("leitner", 2, "l2", 6, "s3zist1");
        card("leitner", 3, "l3", 2, "s1zist1");
        card("leitner_selfmade", 1, "o1", 6, "s2zist1_selfmade");
        card("leitner_selfmade", 2, "o2", 6, "s5zist1_selfmade");
        leitner_info_class subjects = cardsBySubject();
        assertEquals(Arrays.asList("زیست۱"), titles(subjects.rcy));
        subjects.rcy.getChildAt(0).findViewById(R.id.button_memorizedcards).performClick();
        memorizedcards screen = Robolectric.buildActivity(memorizedcards.class, shadowOf(subjects).getNextStartedActivity()).setup().get();
        LeitnerTest.waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals(context.getString(R.string.memorizedcards), ((TextView) screen.findViewById(R.id.text_toolbar)).getText().toString());
        assertEquals("زیست۱:", screen.descriptionText.getText().toString());
        // Four counts l1, l2, o1 and o2, every deck-6 card of either table once; l3 is in deck 2
        // and is left out.
        assertEquals("4 کارت", screen.countText.getText().toString());
        List<String> questions = new ArrayList<>();
        for (CardItem card : screen.cards) questions.add(card.question);
        assertEquals(Arrays.asList("l1", "l2", "o1", "o2"), questions);
        assertEquals(4, screen.recyclerView.getChildCount());
        assertEquals("خانه:۶:کارت حفظ شده", ((TextView) screen.recyclerView.getChildAt(0).findViewById(R.id.card_situation)).getText().toString());
        // Binding the four rows must leave no LeitnerCardAdapter cursor unclosed.
        assertEquals(0, openCursors(LeitnerCardAdapter.class.getName()));
        // The toolbar image closes the screen.
        screen.toolbarImage.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRecycledRowLeavesTheCardItShowedBeforeInTheBox() throws Exception {
        card("leitner", 1, "l1", 6, "s1zist1");
        card("leitner", 2, "l2", 6, "s1zist1");
        memorizedcards screen = memorized();
        ((LeitnerCardAdapter.LeitnerCardViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(1)).toggle.performClick();
        // Taking l2 out leaves only l1 in the leitner table.
        LeitnerTest.waitFor(() -> VerifyCodeTest.count("leitner") == 1);
        // the first card's row is recycled for the second card, now out of the box, and puts it back
        LeitnerCardAdapter.LeitnerCardViewHolder row = (LeitnerCardAdapter.LeitnerCardViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0);
        screen.adapter.onBindViewHolder(row, 1);
        // The count returns to 2 only if the rebound switch acts on l2, the card the row now
        // shows, and not on l1, which it showed before.
        row.toggle.performClick();
        LeitnerTest.waitFor(() -> VerifyCodeTest.count("leitner") == 2);
        assertEquals(2, VerifyCodeTest.count("leitner"));
    }
}

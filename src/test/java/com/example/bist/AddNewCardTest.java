/*
 * Drives the add-card screen through its level, course and chapter dropdowns under Robolectric and
 * reads the rows it writes straight from leitner_selfmade. One test adds a card for every level
 * and course, then checks that each grade's Leitner tab on MainActivity lists exactly the course
 * codes added for that grade. The other tests check the category built for one card and the course
 * list of one level.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.config.SubjectCatalog;
import app.flashcard.LeitnerCategoryAdapter;
import app.items.LeitnerCategoryItem;
import app.leitner.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class AddNewCardTest {
    private addnewcard activity;

    @Before
    public void setUp() {
        // Points the backend at a loopback port, so any post from the screen stays on this
        // machine. The database left by an earlier test is dropped before the activity is built.
        System.setProperty("bist.api", "http://127.0.0.1:9/");
        keystore.AndroidKeyStoreProvider.install();
        DatabaseManager.database = null;
        activity = Robolectric.buildActivity(addnewcard.class).setup().get();
        // opened here, before the screen's insert thread and this test both ask for it at once
        selfmade();
    }

    private void pick(int viewId, int position) {
        AutoCompleteTextView view = activity.findViewById(viewId);
        view.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // mPopup is AutoCompleteTextView's private popup, reached by reflection to get its list.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(view, "mPopup")).getListView();
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only visible rows, so the index is shifted by the first visible
        // position: position 12 with row 8 first visible is child 4.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Cursor selfmade() {
        DatabaseManager.getInstance(activity.getApplicationContext());
        return DatabaseManager.getDatabase().rawQuery("SELECT question, answer, deck, category FROM leitner_selfmade");
    }

    /** Types a question and answer, presses add and waits until the table holds rows cards. */
    private Cursor addCard(int rows) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.question_add)).setText("q");
        ((EditText) activity.findViewById(R.id.answer_add)).setText("a");
        activity.findViewById(R.id.button_add).performClick();
        Cursor c = selfmade();
        // The table is polled up to 50 times at 20 ms, about one second. The last cursor is
        // returned even when it has too few rows, so the caller's count check shows the shortfall.
        for (int i = 0; i < 50 && c.getCount() < rows; i++) {
            Thread.sleep(20);
            c.close();
            c = selfmade();
        }
        return c;
    }

    @Test
    public void everyCourseGivesItsChaptersAndItsCardIsDueOnItsGradesLeitnerTab() throws Exception {
        String[] grades = {"هفتم", "هشتم", "نهم", "دهم", "یازدهم", "دوازدهم"};
        int[] tabLists = {R.id.box_cat_recy_7, R.id.box_cat_recy_8, R.id.box_cat_recy_9, R.id.box_cat_recy_10, R.id.box_cat_recy_11, R.id.box_cat_recy_12};
        List<Set<String>> added = new ArrayList<>();
        for (String ignored : grades) added.add(new TreeSet<>());
        Map<String, Integer> chapters = new HashMap<>();
        String[] levels = activity.getResources().getStringArray(R.array.course);
        int cards = 0;
        for (int level = 0; level < levels.length; level++) {
            pick(R.id.level1, level);
            int grade = grades.length - 1;
            while (!levels[level].startsWith(grades[grade])) grade--;
            for (int course = 0; course < activity.courseNames.length; course++) {
                pick(R.id.course1, course);
                // Recorded by course name, so a name shared by several levels keeps the count from
                // the last level that has it.
                chapters.put(activity.courseNames[course], activity.seasonNames.length);
                pick(R.id.season1, activity.seasonNames.length - 1);
                // Each card raises the table count by exactly one. Picking the last chapter makes
                // every chapter list scroll to its end.
                assertEquals(levels[level] + " " + activity.courseNames[course], ++cards, addCard(cards).getCount());
                added.get(grade).add(activity.courseCodes[course]);
            }
        }
        // 133 is the number of level and course pairs across the whole dropdown.
        assertEquals(133, cards);
        // counts read by course: the grade-9 special science book has 13 chapters, not the 18 of the
        // entry at its dropdown position; the grade-10 defence course has its own count
        assertEquals(13, (int) chapters.get(SubjectCatalog.titlesGrade9[10]));
        assertEquals(18, (int) chapters.get(SubjectCatalog.titlesGrade8[8]));
        assertEquals(11, (int) chapters.get("آمادگی دفاعی"));
        for (int grade = 0; grade < grades.length; grade++) {
            Intent intent = new Intent(activity, MainActivity.class).putExtra("message", "frag").putExtra("message1", grade);
            // Uses commit, not apply, so the tab is written before MainActivity is built.
            activity.getSharedPreferences("tabstate", 0).edit().putInt("Tab", grade).commit();
            RecyclerView list = Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(tabLists[grade]);
            LeitnerTest.waitFor(() -> list.getAdapter().getItemCount() > 0);
            // Sets make the check independent of order and merge a course code added under two
            // levels of the same grade into one row name.
            Set<String> due = new TreeSet<>();
            for (LeitnerCategoryItem row : ((LeitnerCategoryAdapter) list.getAdapter()).items) due.add(row.name);
            assertEquals(grades[grade], added.get(grade), due);
        }
    }

    @Test
    public void levelCourseAndChapterGiveTheCardsCategory() throws Exception {
        pick(R.id.level1, 0);   // دهم‌تجربی
        pick(R.id.course1, 5);  // ریاضی(1), code riazi1, 7 chapters
        assertEquals(7, activity.seasonNames.length);
        pick(R.id.season1, 2);  // فصل۳
        Cursor c = addCard(1);
        assertTrue(c.moveToFirst());
        assertEquals("q", c.getString(0));
        assertEquals(0, c.getInt(2));
        // Chapter index 2 is the third chapter, giving "s3", then the course code, then
        // "_selfmade"; the deck column starts at 0.
        assertEquals("s3riazi1_selfmade", c.getString(3));
    }

    @Test
    public void gradeTenMathListsGradeTenCourses() {
        pick(R.id.level1, 1);   // دهم‌ریاضی
        assertEquals("farsi1", activity.courseCodes[0]);
        assertEquals("فیزیک(1)", activity.courseNames[3]);
    }
}

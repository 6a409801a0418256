package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.leitner.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class AddNewCardTest {
    private addnewcard activity;

    @Before
    public void setUp() {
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
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(view, "mPopup")).getListView();
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Cursor selfmade() {
        DatabaseManager.getInstance(activity.getApplicationContext());
        return DatabaseManager.getDatabase().rawQuery("SELECT question, answer, deck, category FROM leitner_selfmade");
    }

    @Test
    public void levelCourseAndChapterGiveTheCardsCategory() throws Exception {
        pick(R.id.level1, 0);   // دهم‌تجربی
        pick(R.id.course1, 5);  // ریاضی(1), code riazi1, 7 chapters
        assertEquals(7, activity.seasonNames.length);
        pick(R.id.season1, 2);  // فصل۳
        ((EditText) activity.findViewById(R.id.question_add)).setText("q");
        ((EditText) activity.findViewById(R.id.answer_add)).setText("a");
        activity.findViewById(R.id.button_add).performClick();
        Cursor c = selfmade();
        for (int i = 0; i < 50 && c.getCount() == 0; i++) {
            Thread.sleep(100);
            c = selfmade();
        }
        assertTrue(c.moveToFirst());
        assertEquals("q", c.getString(0));
        assertEquals(0, c.getInt(2));
        assertEquals("s3riazi1_selfmade", c.getString(3));
    }

    @Test
    public void gradeTenMathListsGradeTenCourses() {
        pick(R.id.level1, 1);   // دهم‌ریاضی
        assertEquals("farsi1", activity.courseCodes[0]);
        assertEquals("فیزیک(1)", activity.courseNames[3]);
    }
}

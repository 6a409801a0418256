/*
 * Opens the course-browsing activities under Robolectric with kind and esm extras, and checks the
 * lists they bind and the intents their rows start. Each test builds an activity and idles the
 * main looper so that its lists are bound. It then clicks a row's card view and reads the next
 * started intent from the application shadow. Reading removes that intent from the queue, so each
 * next() call sees a newer one. setUp points bist.api at an address where no server answers and
 * installs the keystore provider before any activity is created.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.config.SubjectCatalog;
import app.flashcard.CourseAdapter;
import app.flashcard.CourseClickListener;
import app.flashcard.CourseListAdapter;
import app.flashcard.LessonClickListener;
import app.flashcard.RiaziClickListener;
import app.flashcard.RiaziCourseAdapter;
import app.flashcard.TajrobiClickListener;
import app.flashcard.TajrobiCourseAdapter;
import app.items.KindItem;
import app.model.CourseItem;
import listView.zistshenasi12_list;
import model.KeyedRecord;

@RunWith(RobolectricTestRunner.class)
public class CoursesBrowserTest {

    @Before
    public void setUp() {
        // No server answers at this address, so the network requests these screens make fail
        // locally.
        System.setProperty("bist.api", "http://127.0.0.1:9/");
        // Installed before any activity is built, because setup() runs their onCreate.
        keystore.AndroidKeyStoreProvider.install();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * esm is added only when given, so passing null leaves the extra absent.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, String esm, String kind) {
        Intent intent = new Intent().putExtra("kind", kind);
        if (esm != null) intent.putExtra("esm", esm);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent next() {
        // The application shadow records starts from any activity; each call removes what it
        // returns and gives null when nothing is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gradeTilesOpenTheirCourseLists() {
        // Tile 0 opens AllCourses1 and tile 3 opens AllCourses, so the first grades and the later
        // grades go to different activities, while kind is passed on unchanged.
        coursesactivity activity = open(coursesactivity.class, null, "soalat");
        RecyclerView grid = activity.findViewById(R.id.coursesrecy);
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.cardviewitemcousrses).performClick();
        Intent intent = next();
        assertEquals(AllCourses1.class.getName(), intent.getComponent().getClassName());
        assertEquals("هفتم", intent.getStringExtra("esm"));
        assertEquals("soalat", intent.getStringExtra("kind"));
        grid.getChildAt(3).findViewById(R.id.cardviewitemcousrses).performClick();
        intent = next();
        assertEquals(AllCourses.class.getName(), intent.getComponent().getClassName());
        assertEquals("دهم", intent.getStringExtra("esm"));
    }

    @Test
    public void gradeSevenRowOpensItsLessonList() {
        AllCourses1 activity = open(AllCourses1.class, "هفتم", "soalat");
        RecyclerView list = activity.findViewById(R.id.recymotavasteh1);
        assertEquals(10, list.getAdapter().getItemCount());
        // The row's intent carries the lesson key as name and the grade code as share.
        list.getChildAt(2).findViewById(R.id.cardviewitemcousrses).performClick();
        Intent intent = next();
        assertEquals(zistshenasi12_list.class.getName(), intent.getComponent().getClassName());
        assertEquals("farsi7", intent.getStringExtra("name"));
        assertEquals("7grade", intent.getStringExtra("share"));
    }

    @Test
    public void gradeTwelveShowsThreeStreamsAndAGridRowOpensItsLessonList() {
        AllCourses activity = open(AllCourses.class, "دوازدهم", "soalat");
        TabLayout tabs = activity.findViewById(R.id.tablayout_soalat);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.riazi), tabs.getTabAt(2).getText());
        // Selecting a tab and idling lets the grid be bound before row 5 is clicked.
        tabs.getTabAt(2).select();
        idle();
        RecyclerView grid = activity.findViewById(R.id.ensani_12);
        assertEquals(12, grid.getAdapter().getItemCount());
        grid.getChildAt(5).findViewById(R.id.cardviewitemcousrses).performClick();
        Intent intent = next();
        assertEquals(zistshenasi12_list.class.getName(), intent.getComponent().getClassName());
        assertEquals("hesaban2", intent.getStringExtra("name"));
        assertEquals("12riazi", intent.getStringExtra("share"));
        // The selected tab index is saved as Tab in the tabstate_allcourses preferences.
        assertEquals(2, activity.getSharedPreferences("tabstate_allcourses", 0).getInt("Tab", 0));
    }

    @Test
    public void gradeElevenHumanitiesBookletsOpenPsychologyByItsCourseCode() {
        // With kind gambegam a row opens pdfviewer instead of the lesson list, and row 6 of this
        // grid carries the course code ravan1.
        AllCourses activity = open(AllCourses.class, "یازدهم", "gambegam");
        RecyclerView grid = activity.findViewById(R.id.ensani_10);
        grid.getChildAt(6).findViewById(R.id.cardviewitemcousrses).performClick();
        Intent intent = next();
        assertEquals(pdfviewer.class.getName(), intent.getComponent().getClassName());
        assertEquals("ravan1", intent.getStringExtra("name"));
        assertEquals("11ensani", intent.getStringExtra("share"));
    }

    /** A course whose title is equal text to the catalog's, but not the catalog's own string. */
    @Test
    public void aCourseTitledByEqualTextGetsItsLevel() {
        // Each listener gets a new String copy of a SubjectCatalog title, so a lookup that
        // compared references would miss it; the share code must still match the catalog's grade
        // and stream.
        AllCourses activity = open(AllCourses.class, "یازدهم", "soalat");
        View view = activity.findViewById(R.id.tablayout_soalat);
        String[] kinds = {"soalat", "gambegam"};
        // Rows are the humanities, science and math streams; columns follow kinds, with plain
        // titles for soalat and step titles for gambegam.
        String[][] titles = {{SubjectCatalog.titlesGrade11Humanities[0], SubjectCatalog.stepTitlesGrade11Humanities[0]},
                {SubjectCatalog.titlesGrade11Science[0], SubjectCatalog.stepTitlesGrade11Science[0]}, {SubjectCatalog.titlesGrade11Math[0], SubjectCatalog.stepTitlesGrade11Math[0]}};
        for (int k = 0; k < 2; k++) {
            // The adapters get empty lists because each listener is given its item directly
            // instead of taking it from a bound row.
            new CourseClickListener(new CourseListAdapter(activity, new ArrayList<>(), kinds[k]), new KeyedRecord(0, new String(titles[0][k]))).onClick(view);
            assertEquals("11ensani", next().getStringExtra("share"));
            new TajrobiClickListener(new TajrobiCourseAdapter(activity, new ArrayList<>(), kinds[k]), new CourseItem(0, new String(titles[1][k]))).onClick(view);
            assertEquals("11tajrobi", next().getStringExtra("share"));
            new RiaziClickListener(new RiaziCourseAdapter(activity, new ArrayList<>(), kinds[k]), new KindItem(new String(titles[2][k]), 0)).onClick(view);
            assertEquals("11riazi", next().getStringExtra("share"));
            // The grade 8 check uses the same titlesGrade8 entry for both kinds.
            new LessonClickListener(new CourseAdapter(activity, new ArrayList<>(), kinds[k]), new CourseItem(0, new String(SubjectCatalog.titlesGrade8[0]))).onClick(view);
            assertEquals("8grade", next().getStringExtra("share"));
        }
    }
}

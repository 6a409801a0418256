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

import listView.zistshenasi12_list;

@RunWith(RobolectricTestRunner.class)
public class CoursesBrowserTest {

    @Before
    public void setUp() {
        System.setProperty("bist.api", "http://127.0.0.1:9/");
        keystore.AndroidKeyStoreProvider.install();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends android.app.Activity> T open(Class<T> type, String esm, String kind) {
        Intent intent = new Intent().putExtra("kind", kind);
        if (esm != null) intent.putExtra("esm", esm);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gradeTilesOpenTheirCourseLists() {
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
        tabs.getTabAt(2).select();
        idle();
        RecyclerView grid = activity.findViewById(R.id.ensani_12);
        assertEquals(12, grid.getAdapter().getItemCount());
        grid.getChildAt(5).findViewById(R.id.cardviewitemcousrses).performClick();
        Intent intent = next();
        assertEquals(zistshenasi12_list.class.getName(), intent.getComponent().getClassName());
        assertEquals("hesaban2", intent.getStringExtra("name"));
        assertEquals("12riazi", intent.getStringExtra("share"));
        assertEquals(2, activity.getSharedPreferences("tabstate_allcourses", 0).getInt("Tab", 0));
    }
}

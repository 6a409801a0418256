package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.leitner.DatabaseManager;
import listView.zistshenasi12_list;
import tabviews.s1_zist12;

@RunWith(RobolectricTestRunner.class)
public class LessonScreensTest {

    @Before
    public void setUp() {
        System.setProperty("bist.api", "http://127.0.0.1:9/");
        keystore.AndroidKeyStoreProvider.install();
        DatabaseManager.database = null;
    }

    private static void waitVisible(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void lessonListShowsItsRetryPanelWhenTheBackendIsUnreachable() throws Exception {
        Intent intent = new Intent().putExtra("name", "riazi7").putExtra("share", "7grade").putExtra("esm", "ریاضی(هفتم)");
        zistshenasi12_list activity = Robolectric.buildActivity(zistshenasi12_list.class, intent).setup().get();
        waitVisible(activity.findViewById(R.id.notconnect));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notconnect).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_lessonlist).getVisibility());
        activity.findViewById(R.id.tryagain).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.notconnect).getVisibility());
    }

    @Test
    public void flashcardsShowTheirRetryPanelWhenTheBackendIsUnreachable() throws Exception {
        Intent intent = new Intent().putExtra("name", "s7riazi7").putExtra("share", "7grade").putExtra("texttoolbar", "درس ۱");
        s1_zist12 activity = Robolectric.buildActivity(s1_zist12.class, intent).setup().get();
        waitVisible(activity.findViewById(R.id.notconnect));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notconnect).getVisibility());
        activity.findViewById(R.id.image_toolbar).performClick();
        assertTrue(activity.isFinishing());
    }
}

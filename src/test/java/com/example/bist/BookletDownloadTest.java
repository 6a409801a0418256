package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Grade 7's booklets, downloaded from the booklet host of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class BookletDownloadTest extends SignInTestBase {

    @Before
    public void pointAtTheBookletHost() {
        System.setProperty("bist.pdf", server.url() + "pdf/");
    }

    /** Taps row i of grade 7's booklet list (home's booklet card, then grade 7) and opens the viewer it starts. */
    static pdfviewer openBooklet(int row) {
        Intent grade7 = new Intent().putExtra("esm", "هفتم").putExtra("kind", "gambegam");
        AllCourses1 list = Robolectric.buildActivity(AllCourses1.class, grade7).setup().get();
        RecyclerView rows = list.findViewById(R.id.recymotavasteh1);
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cardviewitemcousrses).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(pdfviewer.class, intent).setup().get();
    }

    @Test
    public void gradeSevenBookletsDownloadAndShowTheirPages() throws Exception {
        signUp("09121234567");
        pdfviewer math = openBooklet(4);
        assertEquals("ریاضی(هفتم)", math.getIntent().getStringExtra("esm"));
        waitFor(() -> math.pdfView.getPageCount() == 3);
        assertEquals(View.VISIBLE, math.pdfView.getVisibility());
        assertEquals(View.GONE, math.notConnectLayout.getVisibility());
        pdfviewer science = openBooklet(5);
        waitFor(() -> science.pdfView.getPageCount() == 4);
    }

    @Test
    public void bookletTheServerLacksShowsTheRetryPanel() throws Exception {
        pdfviewer quran = openBooklet(0);
        waitFor(() -> quran.notConnectLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, quran.pdfView.getVisibility());
        assertFalse(quran.getFileStreamPath("quran7.pdf").exists());
        quran.findViewById(R.id.tryagain).performClick();
        assertEquals(View.GONE, quran.notConnectLayout.getVisibility());
        waitFor(() -> quran.notConnectLayout.getVisibility() == View.VISIBLE);
    }
}

/*
 * Robolectric tests of the booklet viewer. openBooklet goes from grade 7's booklet list to a
 * pdfviewer, which downloads its PDF from the host named by the bist.pdf system property and then
 * shows either the pages or the retry panel. The @Before points that property at the shared test
 * server's pdf path. The connection-loss test points it instead at a local HttpServer whose
 * handler drops chosen requests. Checks read the viewer's fields directly: pdfView's page count,
 * notConnectLayout's visibility, and whether quran7.pdf was left among the app's files.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** Grade 7's booklets, downloaded from the booklet host of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class BookletDownloadTest extends SignInTestBase {

    @Before
    public void pointAtTheBookletHost() {
        System.setProperty("bist.pdf", server.url() + "pdf/");
    }

    /** Taps row i of grade 7's booklet list (home's booklet card, then grade 7) and opens the viewer it starts. */
    static pdfviewer openBooklet(int row) {
        // kind gambegam with esm هفتم is what opens grade 7's booklet list in AllCourses1.
        Intent grade7 = new Intent().putExtra("esm", "هفتم").putExtra("kind", "gambegam");
        AllCourses1 list = Robolectric.buildActivity(AllCourses1.class, grade7).setup().get();
        RecyclerView rows = list.findViewById(R.id.recymotavasteh1);
        // A row has no view holder until it is laid out, so the list scrolls to it and the main
        // looper is idled before the holder is looked up.
        rows.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cardviewitemcousrses).performClick();
        // The started intent is read from the application's shadow and then used to build the
        // viewer.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(pdfviewer.class, intent).setup().get();
    }

    @Test
    public void gradeSevenBookletsDownloadAndShowTheirPages() throws Exception {
        signUp("09121234567");
        pdfviewer math = openBooklet(4);
        assertEquals("ریاضی(هفتم)", math.getIntent().getStringExtra("esm"));
        // Row 4 is expected to be a three-page booklet and row 5 a four-page one.
        waitFor(() -> math.pdfView.getPageCount() == 3);
        assertEquals(View.VISIBLE, math.pdfView.getVisibility());
        assertEquals(View.GONE, math.notConnectLayout.getVisibility());
        pdfviewer science = openBooklet(5);
        waitFor(() -> science.pdfView.getPageCount() == 4);
    }

    @Test
    public void bookletTheServerLacksShowsTheRetryPanel() throws Exception {
        // Runs without signUp; the server has no booklet for row 0 (quran7.pdf), so the viewer
        // shows the retry panel and saves no file.
        pdfviewer quran = openBooklet(0);
        waitFor(() -> quran.notConnectLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, quran.pdfView.getVisibility());
        assertFalse(quran.getFileStreamPath("quran7.pdf").exists());
        quran.findViewById(R.id.tryagain).performClick();
        // tryagain hides the panel at once while it retries, and the panel returns when that
        // download fails too.
        assertEquals(View.GONE, quran.notConnectLayout.getVisibility());
        waitFor(() -> quran.notConnectLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void connectionLostWhileDownloadingLeavesNoFileAndTryAgainDownloads() throws Exception {
        // the host answers the viewer's two checks, then the connection of the download drops once
        AtomicInteger requests = new AtomicInteger();
        // A minimal one-page PDF that the handler serves whole on every request it answers.
        byte[] pdf = "%PDF-1.4\n1 0 obj <</Type /Pages /Count 1>> endobj\n2 0 obj <</Type /Page>> endobj\n%%EOF".getBytes();
        // Port 0 takes any free port; it is read back below to build the property.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            int n = requests.incrementAndGet();
            // Requests 3 and 4 are closed with no headers and no body, so both fail; every other
            // request gets the whole PDF with its length.
            if (n != 3 && n != 4) {
                exchange.sendResponseHeaders(200, pdf.length);
                exchange.getResponseBody().write(pdf);
            }
            exchange.close();
        });
        host.start();
        try {
            System.setProperty("bist.pdf", "http://127.0.0.1:" + host.getAddress().getPort() + "/");
            pdfviewer quran = openBooklet(0);
            waitFor(() -> quran.notConnectLayout.getVisibility() == View.VISIBLE);
            // The failed download must not leave a partial quran7.pdf behind.
            assertFalse(quran.getFileStreamPath("quran7.pdf").exists());
            quran.findViewById(R.id.tryagain).performClick();
            // The retry's request comes after number 4, so it succeeds and the one-page file is
            // saved.
            waitFor(() -> quran.pdfView.getPageCount() == 1);
            assertTrue(quran.getFileStreamPath("quran7.pdf").exists());
        } finally {
            // stop(0) frees the port at once, even when an assertion above fails.
            host.stop(0);
        }
    }
}

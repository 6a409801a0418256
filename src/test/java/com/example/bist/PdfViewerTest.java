/*
 * Tests the booklet viewer with its file already in app storage and, by default, no reachable
 * backend. setUp writes a minimal two-page PDF under the name the intent asks for, so the viewer
 * loads it locally. The source-icon tests watch the waiting dialog (secondaryRequest) give way to
 * the error dialog (primaryRequest). This happens both when the connection fails and when the
 * reply carries no source.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {
    private pdfviewer activity;

    @Before
    public void setUp() throws Exception {
        // Set before the activity is built, so any request it makes fails.
        System.setProperty("bist.api", "http://127.0.0.1:9/");
        keystore.AndroidKeyStoreProvider.install();
        // a booklet already downloaded: the viewer opens it without reaching the PDF host
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("riazi7.pdf", Context.MODE_PRIVATE)) {
            // The page tree's /Count 2 and its two /Page objects give the page count asserted
            // below.
            out.write("%PDF-1.4\n1 0 obj <</Type /Pages /Kids [2 0 R 3 0 R] /Count 2>> endobj\n2 0 obj <</Type /Page>> endobj\n3 0 obj <</Type /Page>> endobj\n%%EOF".getBytes(StandardCharsets.ISO_8859_1));
        }
        // The name extra matches the file written above.
        Intent intent = new Intent().putExtra("name", "riazi7").putExtra("share", "7grade").putExtra("esm", "ریاضی(هفتم)");
        activity = Robolectric.buildActivity(pdfviewer.class, intent).setup().get();
    }

    /**
     * Unlike the base class's waitFor, this one never asserts; it gives up after 100 rounds of 50
     * ms and leaves the check to the caller.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensTheDownloadedBooklet() throws Exception {
        waitFor(() -> activity.pdfView.getPageCount() > 0);
        assertEquals(2, activity.pdfView.getPageCount());
        assertEquals(View.VISIBLE, activity.pdfView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void sourceIconReportsAnUnreachableBackendInItsDialog() throws Exception {
        activity.findViewById(R.id.pdfsource).performClick();
        // The waiting dialog shows right after the tap, before the request has failed.
        assertTrue(activity.secondaryRequest.isShowing());
        waitFor(() -> activity.primaryRequest != null);
        assertEquals("خطا در دریافت منبع فایل!", activity.primaryRequest.getContentView().getText().toString());
        assertTrue(activity.primaryRequest.isShowing());
        assertTrue(!activity.secondaryRequest.isShowing());
        activity.primaryRequest.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(!activity.primaryRequest.isShowing());
    }

    @Test
    public void sourceReplyWithNoSourceInItShowsTheErrorDialog() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the API
        // address.
        HttpServer backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext("/", exchange -> {
            // Replies 200 with the two-byte body [], an empty JSON array with no source in it.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        backend.start();
        try {
            System.setProperty("bist.api", "http://127.0.0.1:" + backend.getAddress().getPort() + "/");
            activity.findViewById(R.id.pdfsource).performClick();
            waitFor(() -> activity.primaryRequest != null);
            assertEquals("خطا در دریافت منبع فایل!", activity.primaryRequest.getContentView().getText().toString());
            assertTrue(activity.primaryRequest.isShowing());
            assertTrue(!activity.secondaryRequest.isShowing());
        } finally {
            backend.stop(0);
        }
    }
}

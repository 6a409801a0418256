/*
 * Logs each page change at error level, tagged with the saved file name, turning the zero-based
 * page into one-based text over the page count.
 */
package app.leitner;

import android.util.Log;

import com.example.bist.pdfviewer;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

/**
 * Pairs the viewer with the saved PDF's file name. Both fields are fixed. The PDF view reports
 * each page it shows here.
 */
public final class PdfPageLogger implements OnPageChangeListener {
    public final String fileName;
    public final pdfviewer viewer;
    public PdfPageLogger(pdfviewer viewer, String filename) {
        this.viewer = viewer;

        this.fileName = filename;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Page 0 of a 12-page file logs as "1/12".
        Log.e(fileName, (page + 1) + "/" + pageCount);
    }
}

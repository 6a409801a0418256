package app.leitner;

import com.example.bist.pdfviewer;

/**
 * Pairs the viewer with the saved PDF's file name. Both fields are fixed.
 */
public final class PdfSource {
    public final String fileName;
    public final pdfviewer viewer;
    public PdfSource(pdfviewer viewer, String filename) {
        this.viewer = viewer;

        this.fileName = filename;
    }
}

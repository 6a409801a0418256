/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer, not served; the
 * served fork renders through native pdfium): a plain view that opens the file it is given, counts
 * its pages and reports the page shown, with the members the app calls. It draws no pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the file at once on the calling thread; the library decodes in a background task.
 */
public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        // Swiping, double tap, annotations and fitting concern drawing pages, which this view does
        // not do.
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /** Opens the file; a file that is not a PDF loads no pages, as a load error would. */
        public void load() {
            pageCount = 0;
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (text.startsWith("%PDF")) {
                    Matcher matcher = PAGE.matcher(text);
                    // Counts raw /Type /Page matches, missing pages in compressed object streams,
                    // which pdfium finds through the page tree.
                    while (matcher.find()) {
                        pageCount++;
                    }
                }
            } catch (IOException e) {
                // A read error is only logged here; the library would call an onError listener if
                // one were set.
                Log.e("PDFView", "load error", e);
            }
            if (pageCount > 0) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageChanged(Math.min(defaultPage, pageCount - 1), pageCount);
                }
            }
            invalidate();
        }
    }
}

package app.leitner;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.example.bist.R;
import com.example.bist.pdfviewer;

/**
 * Retry button. It resets the views to the loading state and starts loadPdf again.
 */
public final class PdfReloadListener implements View.OnClickListener{
    public final pdfviewer viewer;
    public PdfReloadListener(pdfviewer viewer) {
        this.viewer = viewer;
    }
    @Override
    public void onClick(View v) {
        @NonNull pdfviewer viewer = this.viewer;
        @NonNull pdfviewer pdfviewer2 = viewer;
        @NonNull pdfviewer pdfviewer3 = pdfviewer2;
        @NonNull pdfviewer pdfviewer4 = pdfviewer3;
        @NonNull pdfviewer pdfviewer5 = pdfviewer4;
        // Finds the progress bar again, so the field points at the bar in the current layout
        // before it is shown.
        View findViewById = pdfviewer5.findViewById(R.id.progresspdfviewer);
        pdfviewer5.progressBar = (ProgressBar) findViewById;
        pdfviewer3.progressBar.setVisibility(View.VISIBLE);
        pdfviewer3.pdfView.setVisibility(View.GONE);
        pdfviewer3.notConnectLayout.setVisibility(View.GONE);
        @NonNull pdfviewer pdfviewer6 = viewer;
        @NonNull pdfviewer pdfviewer7 = pdfviewer6;
        @NonNull pdfviewer pdfviewer8 = pdfviewer7;
        @NonNull pdfviewer pdfviewer9 = pdfviewer8;
        @NonNull Intent intent = pdfviewer9.getIntent();
        intent.getStringExtra("name");
        @NonNull pdfviewer pdfviewer10 = viewer;
        @NonNull pdfviewer pdfviewer11 = pdfviewer10;
        @NonNull pdfviewer pdfviewer12 = pdfviewer11;
        @NonNull pdfviewer pdfviewer13 = pdfviewer12;
        pdfviewer13.loadPdf();

    }
}

/*
 * Retry handler: it shows the progress bar, hides the PDF view and the not-connected layout, then
 * calls viewer.loadPdf to start loading again.
 */
package app.leitner;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.bist.R;
import com.example.bist.pdfviewer;

public final class PdfReloadListener implements View.OnClickListener{
    public final pdfviewer viewer;
    public PdfReloadListener(pdfviewer viewer) {
        this.viewer = viewer;
    }
    @Override
    public void onClick(View v) {
        @NonNull pdfviewer viewer = this.viewer;
        // The bar is looked up again from the layout before use, so the field points at the view
        // with this id.
        viewer.progressBar = viewer.findViewById(R.id.progresspdfviewer);
        viewer.progressBar.setVisibility(View.VISIBLE);
        viewer.pdfView.setVisibility(View.GONE);
        viewer.notConnectLayout.setVisibility(View.GONE);
        @NonNull Intent intent = viewer.getIntent();
        intent.getStringExtra("name");
        viewer.loadPdf();

    }
}

/*
 * Closes the PDF viewer screen when the view is clicked, by calling finish on the activity passed
 * in.
 */
package app.leitner;

import android.view.View;

import com.example.bist.pdfviewer;

public final class FinishListener implements View.OnClickListener{
    public final pdfviewer viewer;
    public FinishListener(pdfviewer viewer) {
        this.viewer = viewer;
    }
    @Override
    public void onClick(View view) {
        pdfviewer viewer = this.viewer;
        viewer.finish();
    }
}

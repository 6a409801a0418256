/*
 * Handles a failed Volley request by swapping the viewer's dialogs. onErrorResponse builds an
 * error dialog with a title, message and one close button, then stores it in the viewer's
 * primaryRequest field. It then dismisses secondaryRequest and shows the new dialog, and the close
 * button dismisses that dialog again.
 */
package app.leitner;

import android.content.Context;
import android.view.View;

import com.example.bist.R;
import com.example.bist.pdfviewer;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class SourceErrorListener implements Response.ErrorListener {
    public final pdfviewer viewer;
    public final Context viewerContext;

    /**
     * Both arguments have the pdfviewer type; the second is kept only as the Context for the
     * dialog builder and its string lookups.
     */
    public SourceErrorListener(pdfviewer viewer, pdfviewer viewerContext) {
        this.viewer = viewer;
        this.viewerContext = viewerContext;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        MaterialDialog.Builder sourceDialog = new MaterialDialog.Builder(this.viewerContext);
        sourceDialog.title(this.viewerContext.getText(R.string.titleofsource));
        sourceDialog.content("خطا در دریافت منبع فایل!");
        sourceDialog.positiveText(this.viewerContext.getText(R.string.closeofsource));
        sourceDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog dialog, DialogAction which) {
                // Reads primaryRequest at click time, so it dismisses whatever dialog that field
                // holds then, normally the one built below.
                SourceErrorListener.this.viewer.primaryRequest.dismiss();
            }
        });
        this.viewer.primaryRequest = sourceDialog.build();
        // secondaryRequest is dismissed before the error dialog appears, so the two are not on
        // screen together.
        this.viewer.secondaryRequest.dismiss();
        this.viewer.primaryRequest.show();
        // The title and content views are switched to right-to-left after the dialog is shown.
        this.viewer.primaryRequest.getTitleView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        this.viewer.primaryRequest.getContentView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
}

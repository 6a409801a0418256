/*
 * On click, builds and shows an indeterminate MaterialDialog with the source title and a
 * please-wait text, and keeps it in viewer.secondaryRequest. It then queues a PdfSourceRequest to
 * the URL from Keys.INSTANCE.apiUrl() on the shared RequestQueueHolder queue.
 * SourceResponseListener and SourceErrorListener handle the outcome, and both are given the viewer
 * that holds the dialog.
 */
package app.leitner;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;

import app.config.RequestQueueHolder;

import com.example.bist.R;
import com.example.bist.pdfviewer;

import com.afollestad.materialdialogs.MaterialDialog;
import model.Keys;

public final class PdfLoadListener implements View.OnClickListener{
    public final pdfviewer viewer;
    public PdfLoadListener(pdfviewer viewer) {
        this.viewer = viewer;
    }
    @Override
    public void onClick(View v) {
        @NonNull pdfviewer viewer = this.viewer;
        @NonNull MaterialDialog.Builder showingDialog;
        @NonNull Context activity = viewer.activity;
        int titleofsource = R.string.titleofsource;
        showingDialog = new MaterialDialog.Builder(activity);

        CharSequence text = activity.getText(titleofsource);
        showingDialog.title(text);
        int pleaseWaitText = R.string.pleaswait;

        @NonNull Spanned fromHtml;
        @NonNull String string = activity.getString(pleaseWaitText);
        // Newlines in the string resource become <br/>, because HTML rendering would otherwise
        // fold them into spaces.
        fromHtml = Html.fromHtml(string.replace("\n", "<br/>"));
        showingDialog.content(fromHtml);
        showingDialog.progress(true, 0);
        @NonNull MaterialDialog dialog = showingDialog.build();

        dialog.show();
        // The dialog is stored on the viewer before the request is queued, so it is already in
        // place when a response or error callback runs.
        viewer.secondaryRequest = dialog;
        // Set right-to-left on both views.
        viewer.secondaryRequest.getTitleView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        viewer.secondaryRequest.getContentView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        Keys keys = Keys.INSTANCE;
        @NonNull String apiKeys = keys.apiUrl();

        @NonNull SourceResponseListener listener = new SourceResponseListener(viewer, viewer);

        @NonNull SourceErrorListener sourceErrorListener = new SourceErrorListener(viewer, viewer);
        @NonNull PdfSourceRequest request = new PdfSourceRequest(viewer, apiKeys, listener, sourceErrorListener);
        @NonNull Context applicationContext = viewer.getApplicationContext();
        RequestQueueHolder.getInstance(applicationContext).addToRequestQueue(request);

    }
}

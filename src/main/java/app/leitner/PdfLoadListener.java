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

/**
 * Shows a wait dialog and then queues a PdfSourceRequest built with the API key and this viewer's
 * handlers.
 */
public final class PdfLoadListener implements View.OnClickListener{
    public final pdfviewer viewer;
    public PdfLoadListener(pdfviewer viewer) {
        this.viewer = viewer;
    }
    @Override
    public void onClick(View v) {
        @NonNull pdfviewer viewer = this.viewer;
        @NonNull pdfviewer pdfviewer2 = viewer;
        @NonNull MaterialDialog.Builder showingDialog;
        @NonNull pdfviewer pdfviewer3 = viewer;
        @NonNull pdfviewer pdfviewer4 = pdfviewer3;
        @NonNull Context activity = pdfviewer4.activity;
        int titleofsource = R.string.titleofsource;
        showingDialog = new MaterialDialog.Builder(activity);

        @NonNull pdfviewer pdfviewer5 = viewer;
        @NonNull pdfviewer pdfviewer6 = pdfviewer5;
        @NonNull pdfviewer pdfviewer7 = pdfviewer6;
        @NonNull pdfviewer pdfviewer8 = pdfviewer7;
        Context activity2 = pdfviewer8.activity;
        CharSequence text = activity2.getText(titleofsource);
        showingDialog.title(text);
        int newPhoneNumberDialogText = R.string.pleaswait;

        @NonNull Spanned fromHtml;
        @NonNull pdfviewer pdfviewer9 = viewer;
        @NonNull pdfviewer pdfviewer10 = pdfviewer9;
        @NonNull pdfviewer pdfviewer11 = pdfviewer10;
        @NonNull pdfviewer pdfviewer12 = pdfviewer11;
        @NonNull Context activity3 = pdfviewer12.activity;
        @NonNull String string = activity3.getString(newPhoneNumberDialogText);
        // HTML ignores plain newlines, so they are turned into <br/> to keep the message's line
        // breaks.
        fromHtml = Html.fromHtml(string.replace("\n", "<br/>"));
        showingDialog.content(fromHtml);
        showingDialog.progress(true, 0);
        @NonNull MaterialDialog dialog = showingDialog.build();

        dialog.show();
        @NonNull pdfviewer pdfviewer13 = this.viewer;
        // Stored on the viewer before the request is queued, so it is set before any response can
        // come back.
        pdfviewer13.secondaryRequest = dialog;
        @NonNull pdfviewer pdfviewer15 = this.viewer;
        @NonNull pdfviewer pdfviewer16 = pdfviewer15;
        @NonNull pdfviewer pdfviewer17 = pdfviewer16;
        @NonNull pdfviewer pdfviewer18 = pdfviewer17;
        // 1 is View.LAYOUT_DIRECTION_RTL, set on both views.
        pdfviewer18.secondaryRequest.getTitleView().setLayoutDirection(1);
        @NonNull pdfviewer pdfviewer19 = this.viewer;
        @NonNull pdfviewer pdfviewer20 = pdfviewer19;
        @NonNull pdfviewer pdfviewer21 = pdfviewer20;
        @NonNull pdfviewer pdfviewer22 = pdfviewer21;
        pdfviewer22.secondaryRequest.getContentView().setLayoutDirection(1);
        Keys keys = Keys.INSTANCE;
        @NonNull String apiKeys = keys.apiUrl();

        @NonNull pdfviewer pdfviewer23 = this.viewer;
        @NonNull pdfviewer pdfviewer24 = pdfviewer23;
        @NonNull pdfviewer pdfviewer25 = pdfviewer24;
        @NonNull pdfviewer pdfviewer26 = pdfviewer25;

        @NonNull pdfviewer pdfviewer27 = this.viewer;
        @NonNull pdfviewer pdfviewer28 = pdfviewer27;
        @NonNull pdfviewer pdfviewer29 = pdfviewer28;
        @NonNull pdfviewer pdfviewer30 = pdfviewer29;
        @NonNull DialogHost listener = new DialogHost(pdfviewer26, pdfviewer30);

        @NonNull pdfviewer pdfviewer35 = this.viewer;
        @NonNull pdfviewer pdfviewer36 = pdfviewer35;
        @NonNull pdfviewer pdfviewer37 = pdfviewer36;
        @NonNull pdfviewer pdfviewer38 = pdfviewer37;

        @NonNull pdfviewer pdfviewer39 = this.viewer;
        @NonNull pdfviewer pdfviewer40 = pdfviewer39;
        @NonNull pdfviewer pdfviewer41 = pdfviewer40;
        @NonNull pdfviewer pdfviewer42 = pdfviewer41;
        @NonNull SourceErrorListener sourceErrorListener = new SourceErrorListener(pdfviewer38, pdfviewer42);
        @NonNull PdfSourceRequest v1request = new PdfSourceRequest(pdfviewer2, apiKeys, listener, sourceErrorListener);
        @NonNull pdfviewer pdfviewer47 = this.viewer;
        @NonNull pdfviewer pdfviewer48 = pdfviewer47;
        @NonNull pdfviewer pdfviewer49 = pdfviewer48;
        @NonNull pdfviewer pdfviewer50 = pdfviewer49;
        @NonNull Context applicationContext = pdfviewer50.getApplicationContext();
        // Queued through the application context, so the queue does not hold this activity.
        RequestQueueHolder.getInstance(applicationContext).addToRequestQueue(v1request);

    }
}

/*
 * Turns the reply to a source lookup into a dialog on the viewer. Two fixed error endings get
 * error dialogs, and any other reply is parsed as a JSON array whose first object's source field
 * becomes the dialog text. Every path that builds a dialog stores it in viewer.primaryRequest and
 * dismisses viewer.secondaryRequest first. A reply that fails to parse is passed to
 * SourceErrorListener.
 */
package app.leitner;

import android.content.Context;
import android.view.View;

import com.example.bist.R;
import com.example.bist.pdfviewer;

import com.android.volley.Response;
import app.config.SubjectCatalog;
import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the source lookup response for the viewer by showing a dialog with a title from
 * resources, which replaces the viewer's primary dialog.
 */
public final class SourceResponseListener implements Response.Listener<String> {
    public final pdfviewer viewer;
    /**
     * Typed as Context but filled from a pdfviewer argument; it builds the dialogs and resolves
     * their string resources.
     */
    public final Context viewerContext;

    public SourceResponseListener(pdfviewer viewer, pdfviewer viewerContext) {
        this.viewer = viewer;
        this.viewerContext = viewerContext;
    }

    @Override
    public final void onResponse(String response) {
        // Server errors are matched by the text the response ends with. The same phrase anywhere
        // else in the response falls through to JSON parsing.
        if (response.endsWith("!منبع فایل مورد نظر یافت نشد")) {
            // A new dialog is built for every reply, and its positive button uses a DismissAction
            // bound to this listener.
            MaterialDialog.Builder sourceDialog = new MaterialDialog.Builder(this.viewerContext);
            sourceDialog.title(this.viewerContext.getText(R.string.titleofsource));
            sourceDialog.content("منبع فایل مورد نظر یافت نشد!");
            sourceDialog.positiveText(this.viewerContext.getText(R.string.closeofsource));
            sourceDialog.onPositive(new DismissAction(this));
            this.viewer.primaryRequest = sourceDialog.build();
            // In each branch the secondary dialog is dismissed before the new primary dialog is
            // shown.
            this.viewer.secondaryRequest.dismiss();
            // Both views of the error dialogs are set right-to-left.
            this.viewer.primaryRequest.getTitleView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            this.viewer.primaryRequest.getContentView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            this.viewer.primaryRequest.show();
        } else if (response.endsWith("درخواست غیر مجاز")) {
            MaterialDialog.Builder sourceDialog2 = new MaterialDialog.Builder(this.viewerContext);
            sourceDialog2.title(this.viewerContext.getText(R.string.titleofsource));
            // Unlike the branch above, this dialog shows the whole response, not a fixed message.
            sourceDialog2.content(response);
            sourceDialog2.positiveText(this.viewerContext.getText(R.string.closeofsource));
            // This branch uses a different click handler class than the first one, also bound to
            // this listener.
            sourceDialog2.onPositive(new DismissHandler(this));
            this.viewer.primaryRequest = sourceDialog2.build();
            this.viewer.secondaryRequest.dismiss();
            this.viewer.primaryRequest.getTitleView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            this.viewer.primaryRequest.getContentView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            this.viewer.primaryRequest.show();
        } else {
            try {
                // Only the first array element is read. An empty array or a missing key throws
                // JSONException, which shows the same error dialog as a failed request in place of
                // the secondary dialog.
                JSONArray jsonArray = new JSONArray(response);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // getString requires id and name even though only source is shown, so a reply
                // without either goes to the error path.
                String sourceid = jsonObject.getString("id");
                String sourcename = jsonObject.getString("name");
                String[] codes = SubjectCatalog.codes;
                String source = jsonObject.getString("source");
                MaterialDialog.Builder sourceDialog3 = new MaterialDialog.Builder(this.viewerContext);
                sourceDialog3.title(this.viewerContext.getText(R.string.titleofsource));
                sourceDialog3.content(source);
                sourceDialog3.positiveText(this.viewerContext.getText(R.string.closeofsource));
                // The success dialog has a third click handler class, again given this listener.
                sourceDialog3.onPositive(new DismissListener(this));
                this.viewer.primaryRequest = sourceDialog3.build();
                this.viewer.secondaryRequest.dismiss();
                this.viewer.primaryRequest.show();
                this.viewer.primaryRequest.getTitleView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                // This runs after show(), and unlike the error dialogs, the second view is set
                // left-to-right.
                this.viewer.primaryRequest.getContentView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } catch (JSONException e) {
                // The trace goes only to the log; the user sees the dialog raised on the next
                // line.
                e.printStackTrace();
                // A null error is passed because a parse failure has no VolleyError, and the
                // listener is called directly rather than through Volley.
                new SourceErrorListener(this.viewer, this.viewer).onErrorResponse(null);
            }
        }
    }
}

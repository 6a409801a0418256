package app.leitner;

import android.content.Context;

import com.example.bist.R;
import com.example.bist.pdfviewer;

import com.android.volley.Response;
import app.config.SubjectCatalog;
import dialog.DialogBuilder;
import dialog.DialogBuilder.ProgressDialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the source lookup response for the viewer by showing a dialog with a title from
 * resources, which replaces the viewer's primary dialog.
 */
public final class DialogHost implements Response.Listener<String> {
    public final pdfviewer viewer;
    public final Context viewerContext;

    public DialogHost(pdfviewer viewer, pdfviewer viewerContext) {
        this.viewer = viewer;
        this.viewerContext = viewerContext;
    }

    @Override
    public final void onResponse(String response) {
        // Server errors are matched by the text the response ends with. The same phrase anywhere
        // else in the response falls through to JSON parsing.
        if (response.endsWith("!منبع فایل مورد نظر یافت نشد")) {
            ProgressDialogBuilder sourceDialog = new ProgressDialogBuilder(this.viewerContext);
            sourceDialog.title = this.viewerContext.getText(R.string.titleofsource);
            sourceDialog.message = "منبع فایل مورد نظر یافت نشد!";
            sourceDialog.closeText = this.viewerContext.getText(R.string.closeofsource);
            sourceDialog.dismissCallback = new DismissAction(this);
            this.viewer.primaryRequest = new DialogBuilder(sourceDialog);
            this.viewer.secondaryRequest.dismiss();
            // Both views of the error dialogs are set right-to-left (direction 1).
            this.viewer.primaryRequest.primaryView.setLayoutDirection(1);
            this.viewer.primaryRequest.secondaryView.setLayoutDirection(1);
            this.viewer.primaryRequest.show();
        } else if (response.endsWith("درخواست غیر مجاز")) {
            ProgressDialogBuilder sourceDialog2 = new ProgressDialogBuilder(this.viewerContext);
            sourceDialog2.title = this.viewerContext.getText(R.string.titleofsource);
            // Unlike the branch above, this dialog shows the whole response, not a fixed message.
            sourceDialog2.message = response;
            sourceDialog2.closeText = this.viewerContext.getText(R.string.closeofsource);
            sourceDialog2.dismissCallback = new DismissHandler(this);
            this.viewer.primaryRequest = new DialogBuilder(sourceDialog2);
            this.viewer.secondaryRequest.dismiss();
            this.viewer.primaryRequest.primaryView.setLayoutDirection(1);
            this.viewer.primaryRequest.secondaryView.setLayoutDirection(1);
            this.viewer.primaryRequest.show();
        } else {
            try {
                // Only the first array element is read. An empty array or a missing key throws
                // JSONException, which is only logged. In that case no dialog appears and the
                // secondary dialog stays open.
                JSONArray jsonArray = new JSONArray(response);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String sourceid = jsonObject.getString("id");
                String sourcename = jsonObject.getString("name");
                String[] codes = SubjectCatalog.codes;
                String source = jsonObject.getString("source");
                ProgressDialogBuilder sourceDialog3 = new ProgressDialogBuilder(this.viewerContext);
                sourceDialog3.title = this.viewerContext.getText(R.string.titleofsource);
                sourceDialog3.message = source;
                sourceDialog3.closeText = this.viewerContext.getText(R.string.closeofsource);
                sourceDialog3.dismissCallback = new DismissListener(this);
                this.viewer.primaryRequest = new DialogBuilder(sourceDialog3);
                this.viewer.secondaryRequest.dismiss();
                this.viewer.primaryRequest.show();
                this.viewer.primaryRequest.primaryView.setLayoutDirection(1);
                // This runs after show(), and unlike the error dialogs, the second view is set
                // left-to-right (0).
                this.viewer.primaryRequest.secondaryView.setLayoutDirection(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

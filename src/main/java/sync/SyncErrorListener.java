/*
 * Handles a failed backup upload by writing the Volley error to the log under the tag "sync". The
 * screen is not told, and nothing is retried here.
 */
package sync;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tabviews.s1_zist12;

/** The backup runs in the background: a failed upload is only logged and tried on the next open. */
public final class SyncErrorListener implements Response.ErrorListener {
    public final s1_zist12 activity;

    public SyncErrorListener(s1_zist12 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("sync", String.valueOf(error));
    }
}

/*
 * Stores the backend's reply to a backup under the key "syncdate" in the prefs file of the same
 * name, unless the reply ends with the backend's fixed refusal text.
 */
package sync;

import android.content.Context;

import com.android.volley.Response;

import tabviews.s1_zist12;

/**
 * The backend answers a stored backup with its date, kept as prefs "syncdate" for the "more" tab;
 * an unauthorised reply is not a date and is not kept.
 */
public final class SyncSuccessListener implements Response.Listener<String> {
    public final s1_zist12 activity;

    public SyncSuccessListener(s1_zist12 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (!response.endsWith("درخواست غیر مجاز")) {
            // apply writes asynchronously, and any reply that passes the check is stored exactly
            // as received.
            activity.getApplicationContext().getSharedPreferences("syncdate", Context.MODE_PRIVATE).edit().putString("syncdate", response).apply();
        }
    }
}

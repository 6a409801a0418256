/*
 * Sends the backup as a Volley form POST: the JSON data and the phone given to the constructor,
 * together with the account's action word and the device name.
 */
package sync;

import android.os.Build;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.leitner.GradeTabsFragment;
import tabviews.s1_zist12;

/**
 * Posts the backup (chain dates, both card tables and the chain counters, as JSON) to the backend
 * under the account's "seventhone" word.
 */
public final class SyncRequest extends StringRequest {
    public final s1_zist12 activity;
    public final String data;
    public final String phone;

    public SyncRequest(s1_zist12 activity, String url, SyncSuccessListener listener, SyncErrorListener errorListener, String data, String phone) {
        super(Method.POST, url, listener, errorListener);
        this.activity = activity;
        this.data = data;
        this.phone = phone;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Volley calls getParams when it builds the body, so the stored word is read at that
        // point. Manufacturer and model are joined with no separator, so "A" and "B" give "AB".
        params.put("param", GradeTabsFragment.readEncryptedPref(activity.getApplicationContext(), "seventhone"));
        params.put("phone", phone);
        params.put("data", data);
        params.put("model", Build.MANUFACTURER + Build.MODEL);
        return params;
    }
}

/*
 * Volley error handler for the web-gate activity: any request failure shows a long
 * connection-error toast and then finishes the activity, without reading the error's details.
 */
package app.leitner;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.example.bist.R;
import com.example.bist.activity_web_gate;

public final class GatewayErrorListener implements Response.ErrorListener {
    public final activity_web_gate activity;

    public GatewayErrorListener(activity_web_gate activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(activity.getApplicationContext(), R.string.errorconnecttozarin,
                Toast.LENGTH_LONG).show();
        activity.finish();
    }
}

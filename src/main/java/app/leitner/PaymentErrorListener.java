/*
 * On any Volley error during payment verification, shows the errorinverfiyzarin string as a toast
 * and closes the web gateway screen, so a failed check always ends that screen.
 */
package app.leitner;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.example.bist.R;
import com.example.bist.activity_web_gate;

public final class PaymentErrorListener implements Response.ErrorListener {
    public final activity_web_gate activity;

    public PaymentErrorListener(activity_web_gate activity_web_gate) {
        this.activity = activity_web_gate;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        // The duration 1 equals Toast.LENGTH_LONG.
        Toast.makeText(this.activity.getApplicationContext(), R.string.errorinverfiyzarin, 1).show();
        this.activity.finish();
    }
}

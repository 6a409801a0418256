/*
 * Handles a failed Volley request of the verification screen: it shows the connection-error toast
 * on the application context and closes both progress dialogs held in static fields of verifycode.
 */
package app.leitner;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.example.bist.R;
import com.example.bist.verifycode;

public final class VerifyCodeErrorListener implements Response.ErrorListener {
    public final verifycode activity;

    public VerifyCodeErrorListener(verifycode activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(activity.getApplicationContext(), R.string.erorinconnection, Toast.LENGTH_SHORT).show();
        // Both dialogs are static on verifycode, so they are dismissed through the class without
        // an activity reference.
        verifycode.sendingDialog.dismiss();
        // Both dialogs are dismissed on every error, whichever request failed, so neither stays
        // open.
        verifycode.verifyingDialog.dismiss();
    }
}

/*
 * Handles any failure of the resend request by dismissing the progress dialog it was built with
 * and showing a short connection-error toast. The error itself is never inspected. Successful
 * replies to the same request go to ResendCodeResponseListener instead.
 */
package app.leitner;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.example.bist.R;
import com.example.bist.verifycode;

public final class ResendCodeErrorListener implements Response.ErrorListener {
    public final verifycode activity;
    public final ProgressDialog dialog;

    public ResendCodeErrorListener(verifycode verifycode, ProgressDialog progressDialog) {
        this.activity = verifycode;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        this.dialog.dismiss();
        // The toast uses the application context rather than the activity itself.
        Toast.makeText(this.activity.getApplicationContext(), R.string.erorinconnection, Toast.LENGTH_SHORT).show();
    }
}

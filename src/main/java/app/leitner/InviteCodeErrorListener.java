/*
 * Handles a failed invite-code request. On any Volley error it shows a fixed Snackbar on the
 * invite screen's root layout and dismisses the progress dialog that was shown for the request.
 */
package app.leitner;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.example.bist.invititioncode;
import com.google.android.material.snackbar.Snackbar;

public final class InviteCodeErrorListener implements Response.ErrorListener {
    public final invititioncode activity;
    public final ProgressDialog dialog;

    public InviteCodeErrorListener(invititioncode invititioncode, ProgressDialog progressDialog) {
        this.activity = invititioncode;
        this.dialog = progressDialog;
    }

    @Override
    public final void onErrorResponse(VolleyError apiError) {
        Snackbar.make(this.activity.layoutRoot, "خطا در اتصال به سرور", Snackbar.LENGTH_LONG).show();
        // Dismissed on every error, so the dialog never stays up after a failed request.
        this.dialog.dismiss();
    }
}

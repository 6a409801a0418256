/*
 * Reads the server's plain-text answer to an invite-code request by its ending and shows a
 * matching Snackbar on the invite screen. Success opens MainActivity and closes the invite screen.
 * Every branch ends by dismissing the progress dialog that was shown while the request ran.
 */
package app.leitner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;

import com.example.bist.MainActivity;
import com.example.bist.invititioncode;
import com.google.android.material.snackbar.Snackbar;

public final class InviteCodeResponseListener implements Response.Listener<String> {
    public final invititioncode activity;
    public final ProgressDialog dialog;

    public InviteCodeResponseListener(invititioncode invititioncode, ProgressDialog progressDialog) {
        this.activity = invititioncode;
        this.dialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        // The checks go by suffix, so any text ending in "1" counts as success, e.g. "ok1". The
        // "1" and "0" tests run before the two text suffixes are tried.
        if (response.endsWith("1")) {
            Snackbar.make(this.activity.layoutRoot, "\u06a9\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u200c\u0627\u0639\u0645\u0627\u0644 \u200c\u0634\u062f", Snackbar.LENGTH_LONG).show();
            Intent intent = new Intent(this.activity, MainActivity.class);
            invititioncode invititioncode = this.activity;
            // MainActivity is started first, then this screen is finished, so back navigation does
            // not return to the invite form.
            invititioncode.startActivity(intent);
            this.activity.finish();
        } else if (response.endsWith("0")) {
            Snackbar.make(this.activity.layoutRoot, "\u0686\u0646\u06cc\u0646\u200c\u06a9\u062f\u06cc \u200c\u06cc\u0627\u0641\u062a \u200c\u0646\u0634\u062f!", Snackbar.LENGTH_LONG).show();
        } else if (response.endsWith("you invited someone before")) {
            Snackbar.make(this.activity.layoutRoot, "\u0634\u0645\u0627 \u0642\u0628\u0644\u0627 \u06a9\u062f \u0645\u0639\u0631\u0641 \u062f\u06cc\u06af\u0631\u06cc \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f!", Snackbar.LENGTH_LONG).show();
        } else if (response.endsWith("code is belong to yourself")) {
            Snackbar.make(this.activity.layoutRoot, "کد دعوت متعلق به شماره خودتان است!", Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(this.activity.layoutRoot, "\u062e\u0637\u0627\u06cc\u200c\u0646\u0627\u0634\u0646\u0627\u0633\u200c\u0644\u0637\u0641\u0627\u0628\u0639\u062f\u0627\u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f", Snackbar.LENGTH_LONG).show();
            Log.e("response", response);
        }
        // Runs after every branch, including the success branch where finish was already called.
        this.dialog.dismiss();
    }
}

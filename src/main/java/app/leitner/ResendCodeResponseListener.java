/*
 * Sorts a resend reply by its ending. A reply ending in upgrade stores a flag in preferences and
 * shows a notice that cannot be dismissed. One ending in success confirms the resend and starts
 * the activity's countdown, and anything else shows a service-error toast. The caller's progress
 * dialog is dismissed in every case.
 */
package app.leitner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import com.example.bist.R;
import com.example.bist.verifycode;

public final class ResendCodeResponseListener implements Response.Listener<String> {
    public final verifycode activity;
    public final ProgressDialog dialog;

    public ResendCodeResponseListener(verifycode verifycode, ProgressDialog progressDialog) {
        this.activity = verifycode;
        this.dialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        // Only the suffix is checked, so text before it does not matter, and upgrade is tested
        // before success.
        if (response.endsWith("upgrade")) {
            SharedPreferences.Editor edit = this.activity.getSharedPreferences("upgrade", Context.MODE_PRIVATE).edit();
            edit.putString("upgrade", "upgrade");
            // commit writes the flag synchronously before returning, so it is already stored when
            // the notice appears.
            edit.commit();
            ProgressDialog progressDialog = new ProgressDialog(this.activity);
            progressDialog.setTitle(R.string.upgrade);
            progressDialog.setMessage("لطفا اپ خود را بروزرسانی کنید");
            // Not cancelable and dismissed nowhere in this class, so the notice stays on screen
            // over the activity.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (response.endsWith("success")) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.sendagaintoast, Toast.LENGTH_LONG).show();
            // The countdown starts only for a success reply; upgrade and error replies leave it
            // alone.
            this.activity.startCountdown();
            this.dialog.dismiss();
        } else {
            Toast.makeText(this.activity.getApplicationContext(), R.string.erorinservice, Toast.LENGTH_LONG).show();
        }
        this.dialog.dismiss();
    }
}

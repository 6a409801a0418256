/*
 * Interprets the server's reply to LoginPhoneRequest by its ending. A reply ending in "upgrade"
 * records an upgrade flag and blocks the screen with a dialog, "success" moves on to verifycode
 * with the phone number, and anything else shows a service-error toast. In every case the dot
 * loader is hidden and the label shown again.
 */
package app.leitner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.example.bist.R;
import com.example.bist.login;
import com.example.bist.verifycode;

public final class LoginResponseListener implements Response.Listener<String> {
    public final login loginActivity;
    public final String phone;

    public LoginResponseListener(login loginActivity, String phone) {
        this.loginActivity = loginActivity;
        this.phone = phone;
    }

    @Override
    public final void onResponse(String response) {
        login loginActivity = this.loginActivity;
        Intent intent;
        // Only suffixes are compared, and "upgrade" is tested first; a reply such as "ok:success"
        // counts as success.
        if (response.endsWith("upgrade")) {
            android.content.SharedPreferences sp = loginActivity.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
            android.content.SharedPreferences.Editor edit = sp.edit();
            edit.putString("upgrade", "upgrade");
            // commit writes the flag synchronously before the dialog appears.
            edit.commit();
            ProgressDialog progressDialog = new ProgressDialog(loginActivity.activity);
            progressDialog.setTitle(R.string.upgrade);
            progressDialog.setMessage("لطفا اپ خود را بروزرسانی کنید");
            // The dialog cannot be cancelled, so the login screen stays blocked.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (response.endsWith("success")) {
            intent = new Intent(loginActivity, verifycode.class);
            // verifycode receives the number under the "tel" extra.
            intent.putExtra("tel", phone);
            loginActivity.tetview_dotloader.setVisibility(View.VISIBLE);
            loginActivity.linearDotsLoader.setVisibility(View.GONE);
            loginActivity.startActivity(intent);
            loginActivity.finish();
        } else {
            Toast.makeText(loginActivity.getApplicationContext(), R.string.erorinservice, Toast.LENGTH_LONG).show();
        }
        loginActivity.tetview_dotloader.setVisibility(View.VISIBLE);
        loginActivity.linearDotsLoader.setVisibility(View.GONE);
    }
}

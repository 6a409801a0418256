/*
 * Handles a failed login request. It hides both loaders, shows again the tetview_dotloader label
 * that LoginClickListener hid when it sent the request, and shows a short connection-error toast.
 */
package app.leitner;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.example.bist.R;
import com.example.bist.login;

public final class LoginErrorListener implements Response.ErrorListener {
    public final login loginActivity;

    public LoginErrorListener(login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        login loginActivity = this.loginActivity;
        loginActivity.loaddotloade.setVisibility(View.GONE);
        loginActivity.linearDotsLoader.setVisibility(View.GONE);
        loginActivity.tetview_dotloader.setVisibility(View.VISIBLE);
        // The error itself is not examined, so a timeout and a server error give the same message.
        Toast.makeText(loginActivity.getApplicationContext(), R.string.erorinconnection,
                Toast.LENGTH_SHORT).show();
    }
}

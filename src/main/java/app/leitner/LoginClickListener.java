/*
 * Handles the login button. It checks that the rules box is ticked and that the number is 11
 * characters, then swaps the label for the dot loader and queues a LoginPhoneRequest. That
 * request's answer goes to LoginResponseListener and its failure to LoginErrorListener.
 */
package app.leitner;

import android.view.View;
import android.widget.Toast;

import com.example.bist.R;
import com.example.bist.login;

import app.config.RequestQueueHolder;
import model.Keys;

public final class LoginClickListener implements View.OnClickListener {
    public final login loginActivity;

    public LoginClickListener(login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        login loginActivity = this.loginActivity;

        // The trimmed number is stored on the activity before validation, so it is kept even when
        // a check fails.
        loginActivity.lastPhoneNumber = loginActivity.sendnumber.getText().toString().trim();
        Toast toast;
        if (!loginActivity.agreerules.isChecked()) {
            toast = Toast.makeText(loginActivity.getApplicationContext(), R.string.pleasereadtherules,
                    Toast.LENGTH_LONG);
        } else if (loginActivity.lastPhoneNumber.trim().length() != 11 || loginActivity.lastPhoneNumber.isEmpty()) {
            // The rules check comes first, so an unticked box hides a bad number; only length is
            // tested here, so 10 or 12 characters get this message.
            toast = Toast.makeText(loginActivity.getApplicationContext(), R.string.correctphonenumber,
                    Toast.LENGTH_SHORT);
        } else {

            String phoneNumber = loginActivity.lastPhoneNumber;
            String url = Keys.INSTANCE.apiUrl();
            loginActivity.tetview_dotloader.setVisibility(View.GONE);
            loginActivity.linearDotsLoader.setVisibility(View.VISIBLE);
            LoginResponseListener responseListener = new LoginResponseListener(loginActivity, phoneNumber);
            LoginErrorListener errorListener = new LoginErrorListener(loginActivity);
            LoginPhoneRequest request = new LoginPhoneRequest(url, responseListener, errorListener, phoneNumber);
            RequestQueueHolder.getInstance(loginActivity.getApplicationContext()).addToRequestQueue(request);
            // Returning here skips the toast.show below, which is reached only from the two
            // failure branches that set toast.
            return;
        }
        toast.show();
    }
}

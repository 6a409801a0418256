/*
 * Handles the verify button on the verifycode screen. It checks the six one-character code boxes,
 * joins them into the code, shows two non-cancellable progress dialogs and queues a
 * VerifyCodeRequest. The reply goes to a VerifyCodeResponseHandler, the type through which the
 * sync tasks read the activity's lists and database, and a failure goes to
 * VerifyCodeErrorListener. The dialogs and the application context are kept in the activity's
 * fields.
 */
package app.leitner;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.example.bist.R;
import com.example.bist.VerifyCodeResponseHandler;
import com.example.bist.verifycode;

import app.config.RequestQueueHolder;
import model.Keys;

public final class VerifyClickListener implements View.OnClickListener {
    public final verifycode activity;

    public VerifyClickListener(verifycode activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        verifycode verifycodeActivity = this.activity;

        // Emptiness is checked before length, so one empty box gives the enter-the-code message
        // even when another box holds too many characters.
        if (!(!verifycodeActivity.otpField1.getText().toString().isEmpty() && !verifycodeActivity.otpField2.getText().toString().isEmpty() && !verifycodeActivity.otpField3.getText().toString().isEmpty() && !verifycodeActivity.otpField4.getText().toString().isEmpty() && !verifycodeActivity.otpField5.getText().toString().isEmpty() && !verifycodeActivity.otpField6.getText().toString().isEmpty())) {
            Toast.makeText(verifycodeActivity.getApplicationContext(), R.string.pleaseenterthecode, Toast.LENGTH_SHORT).show();
        } else if (!(verifycodeActivity.otpField1.getText().toString().length() == 1 && verifycodeActivity.otpField2.getText().toString().length() == 1 && verifycodeActivity.otpField3.getText().toString().length() == 1 && verifycodeActivity.otpField4.getText().toString().length() == 1 && verifycodeActivity.otpField5.getText().toString().length() == 1 && verifycodeActivity.otpField6.getText().toString().length() == 1)) {
            // Each box must hold exactly one character; a box with two gets this too-long message.
            Toast.makeText(verifycodeActivity.getApplicationContext(), R.string.thelengtofcodeislong, Toast.LENGTH_SHORT).show();
        } else {
            // Boxes are joined in order 1 to 6. For example "1", "2", "3", "4", "5", "6" gives
            // "123456". A box holding more than one character gets the length message above.
            String code = "" + verifycodeActivity.otpField1.getText().toString() + verifycodeActivity.otpField2.getText().toString() + verifycodeActivity.otpField3.getText().toString() + verifycodeActivity.otpField4.getText().toString() + verifycodeActivity.otpField5.getText().toString() + verifycodeActivity.otpField6.getText().toString();

            String url = Keys.INSTANCE.apiUrl();

            // Both dialogs are created fresh on each valid click and stored on the activity,
            // replacing any earlier ones held in those fields.
            verifycodeActivity.verifyingDialog = new ProgressDialog(verifycodeActivity);
            verifycodeActivity.verifyingDialog.setTitle(verifycodeActivity.getString(R.string.savingleitner));
            verifycodeActivity.appContext = verifycodeActivity.getApplicationContext();
            verifycodeActivity.verifyingDialog.setMessage(verifycodeActivity.getString(R.string.pleaswait));
            verifycodeActivity.verifyingDialog.setCancelable(false);
            verifycodeActivity.verifyingDialog.show();

            // The sending dialog is shown after the saving one, so both are open at once when the
            // request is queued.
            verifycodeActivity.sendingDialog = new ProgressDialog(verifycodeActivity);
            verifycodeActivity.sendingDialog.setTitle(verifycodeActivity.getString(R.string.sendingcode));
            verifycodeActivity.sendingDialog.setMessage("لطفا منتظر بمانید...");
            verifycodeActivity.sendingDialog.setCancelable(false);
            verifycodeActivity.sendingDialog.show();

            VerifyCodeResponseHandler responseHandler = new VerifyCodeResponseHandler(verifycodeActivity);
            VerifyCodeErrorListener errorListener = new VerifyCodeErrorListener(verifycodeActivity);

            VerifyCodeRequest request = new VerifyCodeRequest(verifycodeActivity, url, responseHandler, errorListener, code);
            // The request goes through the shared queue that RequestQueueHolder.getInstance
            // returns, built on the application context rather than the activity.
            RequestQueueHolder.getInstance(verifycodeActivity.getApplicationContext()).addToRequestQueue(request);
        }
    }
}

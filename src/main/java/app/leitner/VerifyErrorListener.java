package app.leitner;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.example.bist.R;
import com.example.bist.verifycode;

public final class VerifyErrorListener implements u1.p_2.a_2 {
    public final verifycode activity;
    public final ProgressDialog dialog;

    public VerifyErrorListener(verifycode verifycode, ProgressDialog progressDialog) {
        this.activity = verifycode;
        this.dialog = progressDialog;
    }

    @Override
    public final void a(u1.s_2 apiError) {
        this.dialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), R.string.erorinconnection, 0).show();
    }
}

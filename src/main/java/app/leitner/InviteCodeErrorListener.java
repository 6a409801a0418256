package app.leitner;

import android.app.ProgressDialog;

import com.example.bist.invititioncode;
import com.google.android.material.snackbar.Snackbar;

public final class InviteCodeErrorListener implements u1.p_2.a_2 {
    public final invititioncode activity;
    public final ProgressDialog dialog;

    public InviteCodeErrorListener(invititioncode invititioncode, ProgressDialog progressDialog) {
        this.activity = invititioncode;
        this.dialog = progressDialog;
    }

    @Override
    public final void a(u1.s_2 apiError) {
        Snackbar.h(this.activity.layoutRoot, "خطا در اتصال به سرور", 0).i();
        this.dialog.dismiss();
    }
}

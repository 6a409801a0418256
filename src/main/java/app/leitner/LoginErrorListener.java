package app.leitner;

import android.view.View;
import android.widget.Toast;

import com.example.bist.R;
import com.example.bist.login;

public final class LoginErrorListener implements u1.p_2.a_2 {
    public final login loginActivity;

    public LoginErrorListener(login loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * Returns the login buttons to their idle state so the user can retry, then reports the
     * connection error.
     */
    @Override
    public final void a(u1.s_2 error) {
        login loginActivity = this.loginActivity;
        loginActivity.dotsLoader.setVisibility(View.GONE);
        loginActivity.loader.setVisibility(View.GONE);
        loginActivity.dotsText.setVisibility(View.VISIBLE);
        Toast.makeText(loginActivity.getApplicationContext(), R.string.erorinconnection,
                Toast.LENGTH_SHORT).show();
    }
}

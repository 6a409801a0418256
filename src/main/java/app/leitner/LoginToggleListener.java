package app.leitner;

import android.view.View;

import com.example.bist.login;

public final class LoginToggleListener implements View.OnClickListener {
    public final login activity;

    public LoginToggleListener(login login) {
        this.activity = login;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.agreeCheckBox.isSelected()) {
            this.activity.agreeCheckBox.setChecked(true);
            this.activity.agreeCheckBox.setSelected(true);
            return;
        }
        this.activity.agreeCheckBox.setChecked(false);
        this.activity.agreeCheckBox.setSelected(false);
    }
}

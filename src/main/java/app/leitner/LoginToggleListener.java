/*
 * Toggles the agreerules control on the login screen. The selected flag, not the checked state,
 * decides the current state, and both are set together so they stay in step.
 */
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
        if (!this.activity.agreerules.isSelected()) {
            this.activity.agreerules.setChecked(true);
            this.activity.agreerules.setSelected(true);
            return;
        }
        this.activity.agreerules.setChecked(false);
        this.activity.agreerules.setSelected(false);
    }
}

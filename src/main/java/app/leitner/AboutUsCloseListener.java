/*
 * Closes the about-us screen on click: onClick calls finish on the activity passed to the
 * constructor and does nothing else.
 */
package app.leitner;

import android.view.View;

import com.example.bist.aboutus;

public final class AboutUsCloseListener implements View.OnClickListener {
    public final aboutus activity;

    public AboutUsCloseListener(aboutus activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}

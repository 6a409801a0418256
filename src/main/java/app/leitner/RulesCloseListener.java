/*
 * Ends the rules screen on click: onClick calls finish on the activity given to the constructor
 * and does nothing else.
 */
package app.leitner;

import android.view.View;

import com.example.bist.rules;

public final class RulesCloseListener implements View.OnClickListener {
    public final rules activity;

    public RulesCloseListener(rules activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}

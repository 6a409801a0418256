/*
 * Click handler that finishes the addnewcard activity it was built with, so any view given it acts
 * as a close button.
 */
package app.leitner;

import android.view.View;

import com.example.bist.addnewcard;

public final class CloseClickListener implements View.OnClickListener {
    public final addnewcard activity;

    public CloseClickListener(addnewcard addcardActivity) {
        this.activity = addcardActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}

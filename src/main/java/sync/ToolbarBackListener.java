/*
 * Finishes the activity it was built with on any click of the view it is set on.
 */
package sync;

import android.view.View;

import tabviews.s1_zist12;

/** The toolbar's back icon: closes the flashcard screen. */
public final class ToolbarBackListener implements View.OnClickListener {
    public final s1_zist12 activity;

    public ToolbarBackListener(s1_zist12 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

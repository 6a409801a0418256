/*
 * Invalidates the animated view's parent on each animation frame, so the parent redraws around a
 * card whose scale is changing; it does nothing while the view is detached.
 */
package app.card;

import android.animation.ValueAnimator;
import android.view.View;

public final class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public InvalidateUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View parent = (View) view.getParent();
        if (parent != null) {
            parent.invalidate();
        }
    }
}

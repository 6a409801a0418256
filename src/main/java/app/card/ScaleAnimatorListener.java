/*
 * Animator listener whose start and end callbacks only pass through to AnimatorListenerAdapter, so
 * it adds nothing of its own to the scale animation.
 */
package app.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}

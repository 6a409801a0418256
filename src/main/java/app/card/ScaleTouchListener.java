/*
 * Turns touch events on a clickable card into press and release animations through
 * CardPressAnimator.animateScale. Touch down shrinks the card to 0.97 in 50 ms. Touch up, cancel,
 * or a drag outside the card's bounds restores the base scale in 125 ms. It returns false for
 * every event, so the view still handles the touch itself and can fire its click listener.
 */
package app.card;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class ScaleTouchListener implements View.OnTouchListener {
    /**
     * Set when a drag leaves the card, so later moves in the same gesture do nothing; ACTION_DOWN
     * clears it.
     */
    public boolean cancelled;
    public Rect hitRect;
    public final CardPressAnimator scaler;

    public ScaleTouchListener(CardPressAnimator scaler) {
        this.scaler = scaler;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!v.isClickable()) return false;
        AccelerateDecelerateInterpolator interpolator;
        float scale;
        long duration;
        float delta;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Moves that come before any ACTION_DOWN, or after the release has already run,
                // are ignored.
                if (hitRect == null || cancelled) return false;
                // Release the press once the finger leaves the bounds captured on ACTION_DOWN
                if (!hitRect.contains(v.getLeft() + (int) event.getX(),
                        v.getTop() + (int) event.getY())) {
                    cancelled = true;
                    delta = 0;
                    scale = scaler.baseScale;
                    duration = 125;
                    interpolator = scaler.releaseInterpolator;
                    CardPressAnimator.animateScale(scaler, v, scale, delta, duration, interpolator);
                    return false;
                }
                return false;
            }
            // There is no break here, so a cancelled gesture falls through to the same release as
            // ACTION_UP.
            case MotionEvent.ACTION_CANCEL: {
            }
            case MotionEvent.ACTION_UP: {
                delta = 0;
                scale = scaler.baseScale;
                duration = 125;
                interpolator = scaler.releaseInterpolator;
                CardPressAnimator.animateScale(scaler, v, scale, delta, duration, interpolator);
                return false;
            }
            case MotionEvent.ACTION_DOWN: {
                cancelled = false;
                // These are layout bounds in the parent's coordinates, and MOVE adds
                // getLeft/getTop to the view-local touch point so both are in the same space.
                // Example: for a card with left 10 and right 110, a touch at local x 120 gives
                // 130, which is outside.
                hitRect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                scale = 0.97F;
                delta = 2;
                duration = 50;
                interpolator = scaler.interpolator;
                CardPressAnimator.animateScale(scaler, v, scale, delta, duration, interpolator);
                return false;
            }
            default:
                return false;
        }
    }
}

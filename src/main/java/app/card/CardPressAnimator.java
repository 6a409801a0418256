/*
 * Gives a CardView a press effect: attach() holds the card through a weak reference, records its
 * starting scale and installs a ScaleTouchListener. That listener calls animateScale to shrink the
 * card on touch down and to bring it back to the starting scale on release. Each scaler keeps at
 * most one running AnimatorSet. Every new animateScale call cancels it and replaces it, so a
 * release interrupts an unfinished press instead of queueing after it.
 */
package app.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.cardview.widget.CardView;

import java.lang.ref.WeakReference;

public final class CardPressAnimator {
    /**
     * Shared by every instance; both interpolator fields point at this one object.
     */
    public static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    public final float baseScale;
    public AnimatorSet animatorSet;
    public final AccelerateDecelerateInterpolator interpolator = DEFAULT_INTERPOLATOR;
    public final AccelerateDecelerateInterpolator releaseInterpolator = interpolator;
    public final WeakReference<View> viewRef;

    public CardPressAnimator(CardView view) {
        viewRef = new WeakReference<>(view);
        viewRef.get().setClickable(true);
        // Read once here; release animations return to this value, so a card already scaled before
        // attach() keeps that scale as its rest size.
        baseScale = view.getScaleX();
    }

    // delta is accepted but not applied to the target scale
    public static void animateScale(CardPressAnimator scaler, View view, float
            scale, float delta, long duration,
                                   AccelerateDecelerateInterpolator interpolator) {
        // The new ObjectAnimators get only an end value, so stopping both the view's own property
        // animator and the previous set lets them start from whatever scale the card has right
        // now.
        view.animate().cancel();
        if (scaler.animatorSet != null) {
            scaler.animatorSet.cancel();
        }
        scaler.animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", scale);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", scale);
        objectAnimatorX.setInterpolator(interpolator);
        objectAnimatorX.setDuration(duration);
        objectAnimatorY.setInterpolator(interpolator);
        objectAnimatorY.setDuration(duration);
        scaler.animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        objectAnimatorX.addListener(new ScaleAnimatorListener());
        // One update listener on the X animator is enough, since X and Y run together with the
        // same duration and interpolator.
        objectAnimatorX.addUpdateListener(new InvalidateUpdateListener(view));
        scaler.animatorSet.start();
    }

    public static CardPressAnimator attach(CardView cardView) {
        CardPressAnimator scaler = new CardPressAnimator(cardView);
        if (scaler.viewRef.get() != null) {
            scaler.viewRef.get().setOnTouchListener(new ScaleTouchListener(scaler));
        }
        return scaler;
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        if (viewRef.get() != null) {
            viewRef.get().setOnClickListener(clickListener);
        }
    }
}

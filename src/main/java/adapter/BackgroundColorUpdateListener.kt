/*
 * Sets a view's background to each value an animator yields, which must be an Int color as ofArgb
 * produces.
 */
package adapter

import android.animation.ValueAnimator
import android.view.View

class BackgroundColorUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val color = animation.animatedValue as Int
        view.setBackgroundColor(color)
    }
}

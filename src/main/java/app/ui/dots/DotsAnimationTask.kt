/*
 * Advances a LinearDotsLoader's highlighted dot one step per timer tick. It writes selectedDotPos
 * and isFwdDir on the timer thread, then redraws on the UI thread.
 */
package app.ui.dots

import android.app.Activity
import com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader
import java.util.TimerTask

class DotsAnimationTask(private val linearDotsLoader: LinearDotsLoader) : TimerTask() {
    override fun run() {
        // When isSingleDir is true the position cycles and wraps, e.g. with noOfDots = 3: 1,2,3,1,2.
        // Otherwise it bounces, flipping isFwdDir at each end: 1,2,3,2,1,2.
        if (linearDotsLoader.isSingleDir) {
            linearDotsLoader.selectedDotPos = linearDotsLoader.selectedDotPos + 1
            if (linearDotsLoader.selectedDotPos > linearDotsLoader.noOfDots) {
                linearDotsLoader.selectedDotPos = 1
            }
        } else {
            if (linearDotsLoader.isFwdDir) {
                linearDotsLoader.selectedDotPos = linearDotsLoader.selectedDotPos + 1
                // The direction flips once the end is reached, so the next tick moves back.
                if (linearDotsLoader.selectedDotPos == linearDotsLoader.noOfDots) {
                    linearDotsLoader.isFwdDir = !linearDotsLoader.isFwdDir
                }
            } else {
                linearDotsLoader.selectedDotPos = linearDotsLoader.selectedDotPos - 1
                if (linearDotsLoader.selectedDotPos == 1) {
                    linearDotsLoader.isFwdDir = !linearDotsLoader.isFwdDir
                }
            }
        }
        (linearDotsLoader.context as Activity).runOnUiThread {
            linearDotsLoader.invalidate()
        }
    }
}

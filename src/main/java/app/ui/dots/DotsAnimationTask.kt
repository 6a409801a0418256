package app.ui.dots

import android.app.Activity
import com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader
import java.util.TimerTask

class DotsAnimationTask(private val linearDotsLoader: LinearDotsLoader) : TimerTask() {
    override fun run() {
        // When s is true the position cycles and wraps, e.g. with noOfDots = 3: 1,2,3,1,2.
        // Otherwise it bounces, flipping u at each end: 1,2,3,2,1,2.
        if (linearDotsLoader.s) {
            linearDotsLoader.selectedDotPos = linearDotsLoader.selectedDotPos + 1
            if (linearDotsLoader.selectedDotPos > linearDotsLoader.noOfDots) {
                linearDotsLoader.selectedDotPos = 1
            }
        } else {
            if (linearDotsLoader.u) {
                linearDotsLoader.selectedDotPos = linearDotsLoader.selectedDotPos + 1
                if (linearDotsLoader.selectedDotPos == linearDotsLoader.noOfDots) {
                    linearDotsLoader.u = !linearDotsLoader.u
                }
            } else {
                linearDotsLoader.selectedDotPos = linearDotsLoader.selectedDotPos - 1
                if (linearDotsLoader.selectedDotPos == 1) {
                    linearDotsLoader.u = !linearDotsLoader.u
                }
            }
        }
        (linearDotsLoader.context as Activity).runOnUiThread {
            // TimerTask runs off the UI thread, so the redraw is posted to it. The loader's
            // context must be an Activity for this cast.
            linearDotsLoader.invalidate()
        }
    }
}

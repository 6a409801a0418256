/*
 * One-method callback contract that receives the view whose keyboard was hidden.
 */
package app.ui

import android.view.View

/** Told by HideKeyboardTask, 10 ms after it hid the soft keyboard of the view. */
interface KeyboardHost {
    fun onKeyboardHidden(view: View)
}

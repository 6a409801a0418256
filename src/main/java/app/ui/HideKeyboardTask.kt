/*
 * Hides the soft keyboard for the view's window, then posts a 10 ms delayed callback on that view
 * that hands it to the host's onKeyboardHidden.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class HideKeyboardTask(
    private val host: KeyboardHost,
    private val view: View,
    needShowCards: Boolean
) : Runnable {

    override fun run() {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        // The host is notified through the view's message queue rather than directly, so the
        // callback runs after run() has returned.
        view.postDelayed(object : Runnable {
            override fun run() {
                // short pause then notify host
                host.onKeyboardHidden(view)
            }
        }, 10L)
    }
}

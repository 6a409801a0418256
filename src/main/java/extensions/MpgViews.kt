/*
 * Helpers for the card screen: price text, a fade-in, a cancellable delayed action, and wiring
 * fields to a custom keypad listener.
 */
package extensions

import android.view.View
import android.widget.EditText
import input.InputListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** "label 12,000 currency", e.g. the pay button's text. */
fun formatPrice(amount: Long, currency: String, label: String): String = "$label ${"%,d".format(amount)} $currency"

/** Shows a hidden view by fading it in. */
fun revealView(view: View) {
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate().alpha(1f).setDuration(300)
}

/** Runs action on the main thread after the given seconds, unless the returned job is cancelled first. */
fun startTimer(seconds: Long, action: Runnable): Job = CoroutineScope(Dispatchers.Main).launch {
    // delay is cancellable, so cancelling the job before the time is up means action never runs.
    delay(seconds * 1000)
    action.run()
}

/** The field's taps, focus and selection menu go to listener, and the system keyboard stays shut. */
fun bindInputListener(editText: EditText, listener: InputListener) {
    editText.showSoftInputOnFocus = false
    editText.customSelectionActionModeCallback = listener
    editText.setOnClickListener(listener)
    editText.onFocusChangeListener = listener
}

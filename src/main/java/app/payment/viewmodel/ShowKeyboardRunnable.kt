/*
 * Asks the input method manager to show the soft keyboard for the card-number field of the
 * CardListAction's activity. SHOW_IMPLICIT marks the request as not coming directly from the user.
 */
package app.payment.viewmodel

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.example.bist.R
import com.google.android.material.textfield.TextInputEditText
import payment.CardListAction

class ShowKeyboardRunnable(private val outer: CardListAction) : Runnable {

    override fun run() {
        val inputMethodManager: InputMethodManager = outer.activity
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(
            outer.activity.findViewById<TextInputEditText>(R.id.edt_pan),
            InputMethodManager.SHOW_IMPLICIT
        )
    }
}

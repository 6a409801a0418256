/*
 * Runs CardListAction only when the view gains focus. Losing focus does nothing, and the action's
 * checks still decide whether the sheet opens.
 */
package payment

import android.view.View

/** The card number field taking focus opens the saved-card picker. */
class CardListFocusListener(private val action: CardListAction) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) action.run()
    }
}

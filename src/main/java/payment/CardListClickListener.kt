/*
 * Each tap runs CardListAction, and that action's own checks decide whether the sheet opens.
 */
package payment

import android.view.View

/** A tap on the card number field opens the saved-card picker. */
class CardListClickListener(private val action: CardListAction) : View.OnClickListener {
    override fun onClick(view: View?) = action.run()
}

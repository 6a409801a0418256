/*
 * Shows the saved-card sheet, at most one at a time, and copies the picked card into the form.
 * showCards is a flag shared by reference with whoever built this action. Choosing "nothing"
 * clears it, so later taps and focus on the number field stop opening the sheet, and btn_cards
 * sets it again.
 */
package payment

import android.os.Bundle
import android.view.View
import app.payment.model.Card
import app.payment.viewmodel.ShowKeyboardRunnable
import app.picker.CardIssuerSheet
import com.example.bist.R
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.zalrodor.provider.mpg.MobilePaymentGatewayActivity
import kotlin.jvm.internal.Ref

/**
 * Opens the saved-card picker (from the card number field while showCards holds, or from btn_cards);
 * a picked card fills the number and expiry date, "nothing" lets the payer type the number.
 */
class CardListAction(
    val activity: MobilePaymentGatewayActivity,
    private val showCards: Ref.BooleanRef,
    private val cards: List<Card>,
) : Runnable {

    init {
        activity.findViewById<View>(R.id.btn_cards).setOnClickListener {
            showCards.element = true
            run()
        }
    }

    override fun run() {
        // The tag lookup stops a second sheet while one is already added, for example when a click
        // and a focus change both run this.
        if (!showCards.element || activity.supportFragmentManager.findFragmentByTag(TAG) != null) return
        val sheet = CardIssuerSheet()
        sheet.arguments = Bundle().apply { putString("key_cards", Gson().toJson(cards)) }
        sheet.onCardSelected = { card -> select(card) }
        sheet.show(activity.supportFragmentManager, TAG)
    }

    private fun select(card: Card?) {
        val pan = activity.findViewById<TextInputEditText>(R.id.edt_pan)
        if (card == null) {
            // Cleared before requestFocus, so the focus listener that requestFocus triggers
            // returns at once and does not reopen the sheet.
            showCards.element = false
            pan.requestFocus()
            pan.postDelayed(ShowKeyboardRunnable(this), 200)
            return
        }
        pan.setText(card.pan)
        // Fills the expiry only when both parts are present: month "05" and year "08" give
        // "05/08".
        if (card.month.isNotEmpty() && card.year.isNotEmpty()) {
            activity.findViewById<TextInputEditText>(R.id.edt_date).setText("${card.month}/${card.year}")
        }
    }

    private companion object {
        val TAG: String = CardIssuerSheet::class.java.name
    }
}

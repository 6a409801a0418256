/*
 * Opens one month-and-year picker sheet for the expiry field on a tap or when the field gains
 * focus, and writes the chosen date into edt_date. The action-mode callbacks it has to provide
 * turn down every action mode on the field.
 */
package payment

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.picker.DateSelectorSheet
import com.example.bist.R
import com.google.android.material.textfield.TextInputEditText
import com.zalrodor.provider.mpg.MobilePaymentGatewayActivity
import input.InputListener

/** The expiry-date field opens the month and year wheels and shows the pick as "month/year". */
class DateInputListener(private val activity: MobilePaymentGatewayActivity) : InputListener {
    private var sheet: DateSelectorSheet? = null

    override fun onClick(view: View?) = onInputClick(view)

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) onInputClick(view)
    }

    override fun onInputClick(view: View?) {
        // A sheet that is still added blocks a second one. After that sheet is dismissed, isAdded
        // is false and a fresh sheet is built.
        if (sheet?.isAdded == true) return
        val dateSheet = DateSelectorSheet()
        // The callback passes the year first, but the field shows the month first: year 5 with
        // month 3 becomes "3/5".
        dateSheet.onDateSelected = { year, month ->
            activity.findViewById<TextInputEditText>(R.id.edt_date).setText("$month/$year")
        }
        dateSheet.show(activity.supportFragmentManager, DateSelectorSheet::class.java.name)
        sheet = dateSheet
    }

    /**
     * Returning false here stops any action mode from starting, so no copy or paste bar appears
     * over the field.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {}
}

/*
 * Implementers write only onViewClicked; the default onClick forwards each click to it.
 */
package listener

import android.view.View

/** A click listener whose clicks go to onViewClicked. */
interface ViewClickListener : View.OnClickListener {
    fun onViewClicked(view: View)

    override fun onClick(v: View) = onViewClicked(v)
}

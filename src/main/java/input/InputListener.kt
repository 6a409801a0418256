/*
 * One object takes all three roles, so bindInputListener can register it for clicks, focus and the
 * selection menu.
 */
package input

import android.view.ActionMode
import android.view.View

/** Takes a field's clicks, focus changes and selection menu, in place of the system keyboard. */
interface InputListener : ActionMode.Callback, View.OnClickListener, View.OnFocusChangeListener {
    fun onInputClick(view: View?)
}

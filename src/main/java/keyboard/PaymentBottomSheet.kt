/*
 * Bottom sheet that hosts the secure keypad view and wires it to the current field, input
 * connection, action-key watcher and the secret key from keyboardConfig.
 */
package keyboard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.example.bist.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrodor.safekeyboard.SafeKeyboardView
import model.MpgInfoResponse

/** The secure keypad's sheet: its keys write into targetEditText through inputConnection. */
class PaymentBottomSheet(
    val hostFragmentManager: FragmentManager,
    private val keyboardConfig: MpgInfoResponse.KeyboardConfig,
) : BottomSheetDialogFragment() {
    var isDisplayed = false
    var targetEditText: EditText? = null
    var keyboardWatcher: KeyboardWatcher? = null
    var inputConnection: InputConnection? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_keyboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout's root must be a SafeKeyboardView, or the cast throws.
        val keyboard = view as SafeKeyboardView
        // These fields are read only here, so they must be set before the sheet is shown; later
        // changes do not reach the keypad.
        keyboard.inputConnection = inputConnection
        keyboard.keyboardWatcher = keyboardWatcher
        keyboard.secretKey = keyboardConfig.secretKey
        keyboard.viewFocused = targetEditText
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared on every dismissal so the owner can tell the sheet is closed.
        isDisplayed = false
    }
}

/*
 * Rewrites the card number field after each edit so it holds digits only, keeps the first 16 and
 * groups them by four. Typing "12345" gives "1234-5", and pasting 20 digits keeps the first 16.
 */
package payment

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText

/** Keeps the card number as at most 16 digits in groups of four joined by '-'. */
class PanMaskTextWatcher(private val editText: TextInputEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val masked = s.filter { it.isDigit() }.take(16).chunked(4).joinToString("-")
        // Writes back only a changed text. The watcher is removed during setText so its own change
        // does not call it again, and the cursor is then put at the end.
        if (masked != s.toString()) {
            editText.removeTextChangedListener(this)
            editText.setText(masked)
            editText.setSelection(masked.length)
            editText.addTextChangedListener(this)
        }
    }
}

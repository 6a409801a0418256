/*
 * Keeps per-field emoji settings and a helper that processes the existing text once EmojiCompat
 * reports a finished load.
 */
package emoji

import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/** Whether emoji are on in a text view (editText), and the callback registered for it while EmojiCompat loads. */
class EmojiConfigHolder(@JvmField val editText: EditText) {
    @JvmField var enabled = true
    @JvmField var initCallback: InitCallback? = null

    open class InitCallback : EmojiCompat.InitCallback()

    companion object {
        /** Once EmojiCompat has loaded, marks the emoji already in the text view's text. */
        @JvmStatic
        fun processTextOnEnablingEvent(editText: EditText, loadState: Int) {
            // Any other load state, such as still loading or failed, leaves the text untouched, so
            // callers can invoke this on every state change.
            if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) EmojiCompat.get().process(editText.editableText)
        }
    }
}

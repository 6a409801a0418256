package emoji

import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/** Whether emoji are on in a text view (settings), and the callback registered for it while EmojiCompat loads. */
class EmojiConfigHolder(@JvmField val settings: EditText) {
    @JvmField var enabled = true
    @JvmField var initCallback: InitCallback? = null

    open class InitCallback : EmojiCompat.InitCallback()

    companion object {
        /** Once EmojiCompat has loaded, marks the emoji already in the text view's text. */
        @JvmStatic
        fun applySettings(settings: EditText, loadState: Int) {
            if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) EmojiCompat.get().process(settings.editableText)
        }
    }
}

package emoji

import android.widget.EditText

/** An EditText's emoji state: its loader holds the text view (config) and its settings holder. */
class EmojiState(editText: EditText) {
    @JvmField val loader = EmojiStateLoader(editText)

    class EmojiStateLoader(@JvmField val config: EditText) {
        @JvmField val holder = EmojiConfigHolder(config)
    }
}

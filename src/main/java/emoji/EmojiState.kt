/*
 * Nests a loader and a config holder, both created in the constructor and bound to the same
 * EditText.
 */
package emoji

import android.widget.EditText

/** An EditText's emoji state: its loader holds the text view (editText) and its settings holder. */
class EmojiState(editText: EditText) {
    @JvmField val loader = EmojiStateLoader(editText)

    class EmojiStateLoader(@JvmField val editText: EditText) {
        @JvmField val holder = EmojiConfigHolder(editText)
    }
}

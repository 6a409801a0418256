/*
 * Wraps an editor's input connection so EmojiCompat can fill in the editor info and handle
 * deletions before the wrapped connection does.
 */
package emoji

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.TextView
import androidx.emoji2.text.EmojiCompat

/** Hands on to inputConnection, telling the editor EmojiCompat's metadata and letting it delete whole emoji. */
class EmojiInputConnection(private val textView: TextView, inputConnection: InputConnection, outAttrs: EditorInfo) :
    InputConnectionWrapper(inputConnection, false) {
    init {
        // Runs once per wrapper, when the connection is created for the editor.
        EmojiCompat.get().updateEditorInfo(outAttrs)
    }

    /**
     * When EmojiCompat handles the deletion it returns true and the wrapped connection is skipped;
     * the last argument says whether the lengths count code points rather than chars.
     */
    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int) =
        EmojiCompat.handleDeleteSurroundingText(this, textView.editableText, beforeLength, afterLength, false) ||
            super.deleteSurroundingText(beforeLength, afterLength)

    override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int) =
        EmojiCompat.handleDeleteSurroundingText(this, textView.editableText, beforeLength, afterLength, true) ||
            super.deleteSurroundingTextInCodePoints(beforeLength, afterLength)
}

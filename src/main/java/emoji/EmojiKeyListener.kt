/*
 * Delegates the whole KeyListener interface to the wrapped listener and overrides only key-down.
 */
package emoji

import android.text.Editable
import android.text.method.KeyListener
import android.view.KeyEvent
import android.view.View
import androidx.emoji2.text.EmojiCompat

/** Hands every key on to keyListener, but lets EmojiCompat delete a whole emoji first. */
class EmojiKeyListener(private val keyListener: KeyListener) : KeyListener by keyListener {
    override fun onKeyDown(view: View?, content: Editable, keyCode: Int, event: KeyEvent) =
        EmojiCompat.handleOnKeyDown(content, keyCode, event) || keyListener.onKeyDown(view, content, keyCode, event)
}

/*
 * One-method callback that receives the action id of the key pressed.
 */
package keyboard

/** Told of the secure keypad's action keys (EditorInfo IME action ids: next, done, previous). */
interface KeyboardWatcher {
    fun onImeAction(actionId: Int)
}

/*
 * Values are not stored; with no listener set, setValue discards the value.
 */
package event;

/** Holds a fragment's result; setting one hands it to the listener. */
public final class ResultHolder<T> {
    public ResultDispatcher.Listener<T> listener;

    public void setValue(T value) {
        if (listener != null) {
            listener.onResult(value);
        }
    }
}

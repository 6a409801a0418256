/*
 * Serves only as the namespace of the generic result callback interface.
 */
package event;

public final class ResultDispatcher {
    public interface Listener<T> {
        void onResult(T result);
    }
}

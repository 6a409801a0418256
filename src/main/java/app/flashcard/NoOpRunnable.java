/*
 * Runnable whose run method does nothing; ShareErrorListener posts it with a 200 ms delay.
 */
package app.flashcard;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}

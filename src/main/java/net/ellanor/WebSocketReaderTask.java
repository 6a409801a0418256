/*
 * Stops a Reconnector under its lock: clears running so pending attempts and delays give up,
 * interrupts any waiting delay thread, and closes the current connection.
 */
package net.ellanor;

public final class WebSocketReaderTask implements Runnable {

    public final Reconnector owner;

    public WebSocketReaderTask(Reconnector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            owner.running = false;

            if (owner.thread != null) {
                owner.thread.interrupt();
            }

            owner.connection.close();
        }
    }

}

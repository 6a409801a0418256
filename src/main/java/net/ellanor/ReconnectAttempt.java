/*
 * Runs one connection attempt for a Reconnector on its own thread. If the attempt throws while the
 * owner is still running, it closes the connection under the lock and reports the failure. For an
 * IOException with autoReconnect on, it also starts a ReconnectDelay thread and keeps it in
 * owner.thread, so a stop can interrupt it.
 */
package net.ellanor;

import java.io.IOException;

public final class ReconnectAttempt implements Runnable {
    public final Reconnector owner;

    public ReconnectAttempt(Reconnector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            if (Reconnector.Connection.isOpen(owner.connection))
                Reconnector.Connection.open(owner.connection);
        } catch (Exception e) {
            synchronized (owner.lock) {
                // Once the owner is stopped, it returns without closing or reporting anything.
                if (!owner.running)
                    return;

                owner.connection.close();

                owner.onFailure(e);
                if (e instanceof IOException) {
                    if (owner.autoReconnect) {
                        owner.thread = new Thread(new ReconnectDelay(owner));
                        owner.thread.start();
                    }
                }
            }
        }
    }

}

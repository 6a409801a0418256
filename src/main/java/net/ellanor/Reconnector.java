/*
 * Keeps one OkHttp WebSocket to a fixed URL and passes each text frame to the subclass's
 * onTextReceived. connect makes a Connection and starts a thread, and Connection.open blocks that
 * thread until the socket opens or fails. All shared fields change under lock. When an open socket
 * fails or closes, lost closes that Connection, reports through onFailure and, with automatic
 * reconnection on, starts a new thread to try again. A Connection is used once; a retry needs a
 * new one.
 */
package net.ellanor;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A WebSocket client that connects on its own thread and, with automatic reconnection, connects
 * again after delay ms when the connection fails. The socket itself is OkHttp's.
 */
public abstract class Reconnector {
    public final Object lock = new Object();
    public boolean running;
    public boolean autoReconnect;
    public long delay;
    /** Connect timeout in ms; 0 leaves OkHttp's. */
    public int connectTimeout;
    public Thread thread;
    public Connection connection;
    private final String url;

    protected Reconnector(String url) {
        this.url = url;
    }

    public void enableAutomaticReconnection(long delayMs) {
        synchronized (lock) {
            autoReconnect = true;
            delay = delayMs;
        }
    }

    public void connect() {
        synchronized (lock) {
            if (running) {
                throw new IllegalStateException("WebSocketClient is already running");
            }
            running = true;
            // Set before the thread starts, so lost can tell a callback from the current
            // connection apart from one sent by a connection that has since been replaced.
            connection = new Connection();
            thread = new Thread(new ReconnectAttempt(this));
            thread.start();
        }
    }

    protected abstract void onTextReceived(String message);

    protected void onFailure(Exception e) {
    }

    /** One connection; a closed one is not opened again (a reconnect makes a new one). */
    public final class Connection {
        private WebSocket socket;
        private boolean closed;

        /** Whether this connection may still be opened, i.e. it has not been closed. */
        public static boolean isOpen(Connection connection) {
            synchronized (connection) {
                return !connection.closed;
            }
        }

        /** Opens the socket and waits until it is open; a failure to open is thrown. */
        public static void open(Connection connection) throws IOException, InterruptedException {
            connection.open();
        }

        private void open() throws IOException, InterruptedException {
            CountDownLatch opened = new CountDownLatch(1);
            IOException[] failure = new IOException[1];
            // Builds a new client for each open. The latch and the one-element array carry the
            // outcome from OkHttp's listener thread back to the thread waiting in open.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
            WebSocket ws = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    opened.countDown();
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    onTextReceived(text);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    // A count above zero means the socket never opened, so the failure goes to
                    // open(), which throws it, and is not treated as a lost connection. A failure
                    // that is not an IOException is wrapped so open can declare IOException only.
                    if (opened.getCount() > 0) {
                        failure[0] = t instanceof IOException ? (IOException) t : new IOException(t);
                        opened.countDown();
                    } else {
                        lost(t instanceof Exception ? (Exception) t : new IOException(t));
                    }
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    lost(new IOException("closed " + code + " " + reason));
                }
            });
            // Stored under the connection's own monitor, which close() also takes, so close() sees
            // the socket once it exists.
            synchronized (this) {
                socket = ws;
            }
            // Has no timeout of its own and waits until onOpen or onFailure counts down. The latch
            // also makes the failure written on the listener thread visible here.
            opened.await();
            if (failure[0] != null) {
                throw failure[0];
            }
        }

        /** The open connection was lost: reported, and with reconnection tried again. */
        private void lost(Exception e) {
            synchronized (lock) {
                // Only the first report for the current, still-open connection counts. onFailure
                // and onClosed may both fire, and close() below marks this connection closed, so
                // the second report returns here. A report from a replaced connection returns here
                // too.
                if (!running || connection != this || !isOpen(this)) {
                    return;
                }
                close();
                onFailure(e);
                if (autoReconnect) {
                    thread = new Thread(new ReconnectDelay(Reconnector.this));
                    thread.start();
                }
            }
        }

        /**
         * Synchronized so closed and socket change together. Code 1000 is the WebSocket normal
         * closure. If the socket is not stored yet, the connection is only marked closed.
         */
        public synchronized void close() {
            closed = true;
            if (socket != null) {
                socket.close(1000, null);
            }
        }
    }
}

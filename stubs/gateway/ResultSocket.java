/*
 * Stand-in for the gateway's result socket, which cannot be had: a small WebSocket server on this
 * machine (the setting "bist.gateway.socket" points the SDK at it). A client connects to
 * /ws/<tracing key> of a checkout; the gateway stand-in pushes that payment's receipt to it as one
 * text frame when the payment is verified. Only what the SDK's client uses: the handshake, server
 * text frames, and the client's close.
 */
package gateway;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

final class ResultSocket {
    private final ServerSocket server;
    /** Open connections by tracing key. */
    private final Map<String, List<OutputStream>> clients = new HashMap<>();

    /** onConnect gets the tracing key of each new client (after it is registered). */
    ResultSocket(int port, Consumer<String> onConnect) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket, onConnect)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "result-socket");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() throws IOException {
        server.close();
    }

    /** Sends the text to every client of this tracing key. */
    synchronized void push(String tracingKey, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        for (OutputStream out : clients.getOrDefault(tracingKey, List.of())) {
            try {
                out.write(0x81);
                // Lengths up to 65535 are framed here (7-bit or 16-bit form); the 64-bit length
                // form that RFC 6455 uses for longer payloads is never written.
                if (data.length < 126) {
                    out.write(data.length);
                } else {
                    out.write(126);
                    out.write(data.length >> 8);
                    out.write(data.length & 0xff);
                }
                out.write(data);
                out.flush();
            } catch (IOException e) {
                // a client gone away; its reader drops it
            }
        }
    }

    private void serve(Socket socket, Consumer<String> onConnect) {
        String key = null;
        OutputStream out = null;
        try (socket) {
            InputStream in = socket.getInputStream();
            BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
            String path = lines.readLine().split(" ")[1];
            String wsKey = null;
            for (String line; (line = lines.readLine()) != null && !line.isEmpty(); ) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    wsKey = line.substring(18).trim();
                }
            }
            out = socket.getOutputStream();
            // Only the path and Sec-WebSocket-Key are checked here; the Upgrade, Connection and
            // Sec-WebSocket-Version headers that an RFC 6455 server checks are not required.
            if (!path.startsWith("/ws/") || wsKey == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            key = path.substring(4);
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept(wsKey) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            synchronized (this) {
                clients.computeIfAbsent(key, k -> new ArrayList<>()).add(out);
            }
            onConnect.accept(key);
            // The client sends nothing but its close (masked frames); answer it and end.
            int opcode;
            // Only a close frame gets an answer; a ping is read and dropped without the pong that
            // RFC 6455 requires, and the 64-bit length form (127) is not read.
            while ((opcode = in.read()) != -1) {
                int length = in.read() & 0x7f;
                if (length == 126) {
                    length = (in.read() << 8) | in.read();
                }
                in.readNBytes(4 + length);
                if ((opcode & 0x0f) == 8) {
                    synchronized (this) {
                        out.write(new byte[] {(byte) 0x88, 0});
                    }
                    break;
                }
            }
        } catch (IOException e) {
            // connection lost
        } finally {
            synchronized (this) {
                if (key != null) {
                    clients.get(key).remove(out);
                }
            }
        }
    }

    private static String accept(String key) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(sha);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Parses each incoming text frame into a JSONObject and passes it, with this client, to
 * messageListener. A frame that is not valid JSON goes to the inherited onFailure instead and
 * never reaches the listener.
 */
package app.error;

import net.ellanor.Reconnector;

import org.json.JSONException;
import org.json.JSONObject;

/** The socket on which the gateway pushes a payment's result: each text frame is one JSON object. */
public class WebSocketClient extends Reconnector {
    public MessageListener messageListener;

    public WebSocketClient(String url) {
        super(url);
    }

    @Override
    protected void onTextReceived(String message) {
        try {
            JSONObject json = new JSONObject(message);
            // With no listener set, a frame that parses is dropped silently.
            if (messageListener != null) {
                messageListener.onMessage(this, json);
            }
        } catch (JSONException e) {
            onFailure(e);
        }
    }

    public interface MessageListener {
        void onMessage(WebSocketClient client, JSONObject json);
    }
}

/*
 * Subclasses inherit toJson, which serializes the runtime class's fields through Gson.
 */
package checkout;

import com.google.gson.Gson;

/** Base of the SDK's requests and replies: each can be written as JSON. */
public class CheckoutResult {
    public String toJson() {
        return new Gson().toJson(this);
    }
}

/*
 * getInstance is synchronized, so concurrent first calls still build a single holder, and later
 * calls ignore their context and return that same holder. addToRequestQueue passes each request to
 * the one queue, which sends it.
 */
package app.config;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley queue, made on first use from the application context. */
public final class RequestQueueHolder {
    private static RequestQueueHolder instance;
    private final RequestQueue requestQueue;

    private RequestQueueHolder(Context context) {
        // Taking the application context keeps the static queue from holding on to whichever
        // activity first asked for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestQueueHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHolder(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}

/*
 * Reads the gateway's verify answer. On a success or already-verified code, it sends a follow-up
 * AuthenticatedRequest carrying the stored sku, the gateway's ref_id and the user's phone, with
 * PaymentSuccessListener and ShareErrorListener receiving the result. Any other code shows an
 * invalid-transaction toast and closes the gateway screen.
 */
package app.leitner;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import com.example.bist.R;
import com.example.bist.activity_web_gate;

import app.config.RequestQueueHolder;
import model.Keys;

import org.json.JSONObject;

public final class PaymentVerifyResponseListener implements Response.Listener<String> {
    public final activity_web_gate activity;
    public final SharedPreferences preferences;

    public PaymentVerifyResponseListener(activity_web_gate activity_web_gate, SharedPreferences sharedPreferences) {
        this.activity = activity_web_gate;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onResponse(String o) {
        String str = (String) o;
        JSONObject data;
        int code;
        // A body that is not JSON, or that lacks data.code, is only logged; the screen stays open
        // and nothing else runs.
        try {
            data = new JSONObject(str).getJSONObject("data");
            code = data.getInt("code");
        } catch (Exception exc) {
            exc.printStackTrace();
            return;
        }
        try {
            String sku;
            // Code 100 goes straight on. Code 101 first shows a repeat-transaction toast but still
            // continues, so both codes send the follow-up request.
            if (code == 100) {
                sku = this.preferences.getString("sku", "");
            } else {
                if (data.getInt("code") != 101) {
                    Toast.makeText(this.activity.getApplicationContext(), R.string.nonvalidtransaction, 1).show();
                    this.activity.finish();
                    return;
                }
                Toast.makeText(this.activity.getApplicationContext(), R.string.repitationtransaction, 1).show();
                sku = this.preferences.getString("sku", "");
            }
            // Throws JSONException when ref_id is missing; the outer catch only logs it, so no
            // follow-up request is sent.
            String refId = data.getString("ref_id");
            String name = this.preferences.getString("name", "");
            String apiKey = Keys.INSTANCE.apiUrl();
            PaymentSuccessListener responseListener = new PaymentSuccessListener(this.activity, sku, refId, name);
            ShareErrorListener errorListener = new ShareErrorListener(this.activity);
            // The phone falls back to a fixed label when no number is stored under "tel" in the
            // "phonenumber" preferences.
            String phone = this.activity.getApplicationContext().getSharedPreferences("phonenumber", 0)
                    .getString("tel", "\u0648\u0631\u0648\u062f/\u062b\u0628\u062a \u0646\u0627\u0645");
            AuthenticatedRequest request = new AuthenticatedRequest(this.activity, apiKey, responseListener, errorListener, phone, sku, refId);
            // The request is queued on the RequestQueueHolder instance obtained with the
            // application context rather than the activity.
            RequestQueueHolder.getInstance(this.activity.getApplicationContext()).addToRequestQueue(request);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}

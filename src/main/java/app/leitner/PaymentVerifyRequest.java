/*
 * Posts a payment verification to the gateway's verify endpoint. The constructor fixes the URL and
 * the listeners, and getParams builds the form when Volley sends the request.
 */
package app.leitner;

import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.config.SubjectCatalog;
import model.Keys;

public final class PaymentVerifyRequest extends StringRequest {
    public final SharedPreferences preferences;
    public final String authority;

    public PaymentVerifyRequest(PaymentVerifyResponseListener responseListener, PaymentErrorListener errorListener, SharedPreferences sharedPreferences, String str) {
        // Method 1 is Volley's Request.Method.POST. The URL is the gateway base from Keys followed
        // by the verify path.
        super(1, Keys.INSTANCE.gateway() + "pg/v4/payment/verify.json", responseListener, errorListener);
        this.preferences = sharedPreferences;
        this.authority = str;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("merchant_id", "YOUR_MERCHANT_ID");
        // The amount comes from the "amount" preference, falling back to
        // SubjectCatalog.premiumPriceRial, and is sent as a decimal string, e.g. 500000 becomes
        // "500000".
        params.put("amount", String.valueOf(this.preferences.getLong("amount", SubjectCatalog.premiumPriceRial)));
        params.put("authority", this.authority);
        return params;
    }
}

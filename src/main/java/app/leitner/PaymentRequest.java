/*
 * Volley JSON POST to the payment gateway's request endpoint. The body is built at send time from
 * two SharedPreferences and the purchase activity's launch intent, and Volley passes the reply or
 * error to the listeners given to the constructor.
 */
package app.leitner;

import android.content.SharedPreferences;

import com.android.volley.toolbox.JsonObjectRequest;

import com.example.bist.activity_web_gate;

import java.util.HashMap;

import org.json.JSONObject;

import app.config.SubjectCatalog;
import model.Keys;

public final class PaymentRequest extends JsonObjectRequest {
    /**
     * Read for the "amount" long, which falls back to SubjectCatalog.premiumPriceRial when unset.
     */
    public final SharedPreferences amountPrefs;
    public final activity_web_gate activity;
    public final SharedPreferences userPrefs;

    /**
     * The first preferences argument supplies the amount and the second supplies the phone number;
     * swapping them reads each key from the wrong store.
     */
    public PaymentRequest(activity_web_gate activity_web_gate, JsonResponseListener successListener, GatewayErrorListener errorListener, SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        // Method 1 is POST. The null JSON object is never sent, because getBody below builds the
        // body instead.
        super(1, Keys.INSTANCE.gateway() + "pg/v4/payment/request.json", null, successListener, errorListener);
        this.activity = activity_web_gate;
        this.amountPrefs = sharedPreferences;
        this.userPrefs = sharedPreferences2;
    }

    /**
     * Must match the JSON produced by getBody().
     */
    @Override
    public final String getBodyContentType() {
        String[] strArr = SubjectCatalog.codes;
        return "application/json; charset=utf-8";
    }

    @Override
    public final byte[] getBody() {
        HashMap hashMap = new HashMap();
        String[] strArr = SubjectCatalog.codes;
        hashMap.put("merchant_id", "YOUR_MERCHANT_ID");
        // The amount is sent as a decimal string, not a number; a stored 250000 goes out as
        // "250000".
        hashMap.put("amount", String.valueOf(this.amountPrefs.getLong("amount", SubjectCatalog.premiumPriceRial)));
        hashMap.put("callback_url", Keys.INSTANCE.callback());
        // The description is the "sku" extra of the intent that started the purchase activity.
        hashMap.put("description", this.activity.getIntent().getStringExtra("sku"));
        HashMap hashMap2 = new HashMap();
        // When no "tel" is stored, the Persian placeholder label is sent as the mobile value.
        hashMap2.put("mobile", this.userPrefs.getString("tel", "ورود/ثبت نام"));
        hashMap.put("metadata", hashMap2);
        // The nested map becomes a nested "metadata" object. getBytes() uses the platform default
        // charset, which is UTF-8 on Android and matches getBodyContentType().
        return new JSONObject(hashMap).toString().getBytes();
    }
}

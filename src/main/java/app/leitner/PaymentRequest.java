package app.leitner;

import android.content.SharedPreferences;

import com.example.bist.activity_web_gate;

import java.util.HashMap;

import org.json.JSONObject;

import app.config.SubjectCatalog;

/**
 * Builds the JSON body of the payment request from the stored amount, the purchase sku and the
 * user's phone number.
 */
public final class PaymentRequest extends v1.g_2 {
    public final SharedPreferences amountPrefs;
    public final activity_web_gate activity;
    public final SharedPreferences userPrefs;

    public PaymentRequest(activity_web_gate activity_web_gate, PaymentSuccessListener successListener, PaymentErrorListener errorListener, SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        super(successListener, errorListener);
        this.activity = activity_web_gate;
        this.amountPrefs = sharedPreferences;
        this.userPrefs = sharedPreferences2;
    }

    /**
     * Must match the JSON produced by e().
     */
    public final String f() {
        String[] strArr = SubjectCatalog.codes;
        return "application/json; charset=utf-8";
    }

    public final byte[] e() {
        HashMap hashMap = new HashMap();
        String[] strArr = SubjectCatalog.codes;
        hashMap.put("merchant_id", "YOUR_MERCHANT_ID");
        // Sent as a string. When no "amount" is stored, premiumPriceRial is used.
        hashMap.put("amount", String.valueOf(this.amountPrefs.getLong("amount", SubjectCatalog.premiumPriceRial)));
        hashMap.put("callback_url", "https://app-host.example/v2/zarinredirect.php");
        hashMap.put("description", this.activity.getIntent().getStringExtra("sku"));
        HashMap hashMap2 = new HashMap();
        // When no "tel" is stored, the mobile field carries the login label text instead of a
        // number.
        hashMap2.put("mobile", this.userPrefs.getString("tel", "ورود/ثبت نام"));
        hashMap.put("metadata", hashMap2);
        // The nested map becomes a nested "metadata" object. getBytes() uses the platform default
        // charset, which is UTF-8 on Android and matches f().
        return new JSONObject(hashMap).toString().getBytes();
    }
}

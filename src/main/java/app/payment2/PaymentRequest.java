/*
 * A payment request carrying merchant id, amount, description, callback URL, mobile and email.
 * Gson field names are set on the fields, and toJson builds a separate JSON form by hand.
 */
package app.payment2;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public final class PaymentRequest extends BaseRequest {
    public static final Companion Companion = new Companion();
    private static final String CALLBACK_TO_SDK_DEEPLINK = "zarinak://result";
    /**
     * Gson uses these capitalised names, while toJson writes its own snake_case keys, so the two
     * JSON forms differ.
     */
    @SerializedName("Amount")
    private long amount;
    @SerializedName("Description")
    private String description;
    @SerializedName("Email")
    private String email;
    @SerializedName("MerchantID")
    private String merchantID;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("CallbackURL")
    private String callbackURL;

    public PaymentRequest(String merchantID, long amount, String description, String callbackURL, String mobile, String email) {
        this.merchantID = merchantID;
        this.amount = amount;
        this.description = description;
        this.callbackURL = callbackURL;
        this.mobile = mobile;
        this.email = email;
    }

    @Override
    public final String toJson() {
        // org.json drops a key whose value is null, so a null description, mobile or email is left
        // out rather than written.
        try {
            // callback_url is always the fixed deeplink, with the given callbackURL appended
            // (encoded) as originUrl; mobile and email are nested under metadata.
            return new JSONObject().put("merchant_id", this.merchantID).put("description", this.description).put("amount", this.amount).put("callback_url", CALLBACK_TO_SDK_DEEPLINK + "?originUrl=" + Uri.encode(this.callbackURL)).put("metadata", new JSONObject().put("mobile", this.mobile).put("email", this.email)).toString();
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException; sneakyThrow rethrows it, or
            // anything else caught, unchanged and without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
    }
}

/*
 * Gson model of an authorization response: an endpoint, an authority that callers may replace, and
 * nested credentials. The credential field harim is read from the JSON key "otp"; the other fields
 * use their own names.
 */
package payment.model;

import checkout.CheckoutResult;
import com.google.gson.annotations.SerializedName;

public final class AuthorizationRequest extends CheckoutResult {

    public String endpoint;
    /**
     * Stays null when the JSON carries no params object.
     */
    private OtpCredentials params;
    private String authority;

    public final String getAuthority() {
        return authority;
    }

    public final OtpCredentials getParams() {
        return params;
    }

    public final void setAuthority(String str) {
        authority = str;
    }

    public static final class OtpCredentials extends CheckoutResult {

        @SerializedName("otp")
        private String harim;
        private String params;
        private String token;

        public final String getHarim() {
            return harim;
        }

        public final String getParams() {
            return params;
        }

        public final String getToken() {
            return token;
        }
    }
}

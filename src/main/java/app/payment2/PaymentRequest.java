package app.payment2;

import org.json.JSONObject;

import t6.h_2;

public final class PaymentRequest extends BaseRequest {
    public static final Companion Companion = new Companion();
    private static final String CALLBACK_TO_SDK_DEEPLINK = "zarinak://result";
    @r4.b_2("Amount")
    private long amount;
    @r4.b_2("Description")
    private String description;
    @r4.b_2("Email")
    private String email;
    @r4.b_2("MerchantID")
    private String merchantID;
    @r4.b_2("Mobile")
    private String mobile;
    @r4.b_2("CallbackURL")
    private String callbackURL;

    @Override
    public final String toJson() {
        try {
            // callback_url is always the fixed deeplink, with the given callbackURL appended as
            // originUrl; mobile and email are nested under metadata.
            String json = new JSONObject().put("merchant_id", this.merchantID).put("description", this.description).put("amount", this.amount).put("callback_url", CALLBACK_TO_SDK_DEEPLINK + "?originUrl=" + this.callbackURL).put("metadata", new JSONObject().put("mobile", this.mobile).put("email", this.email)).toString();
            h_2.b("JSONObject()\n           …            }).toString()", json);
            return json;
        } catch (Throwable thrown) {
            // Checked JSON exceptions leave this method unchanged but undeclared.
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

/*
 * Gson model of a payment result, where ref_id and redirect_url map to renamed fields and only
 * some fields have getters.
 */
package payment.model;

import checkout.CheckoutResult;
import com.google.gson.annotations.SerializedName;

public final class PaymentReceipt extends CheckoutResult {


   @SerializedName("ref_id")
    private final String transactionID;
    private final String status;
    private final String message;
    private final String description;
    private final String date;
    private final String provider;
    private final String authority;
    @SerializedName("redirect_url")
    private final String redirectURL;
    /**
     * Nothing sets it in the constructor, so it reads 0 when the JSON has no amount.
     */
    private long amount;

    /**
     * Gson calls this no-argument constructor first, so any field missing from the JSON keeps
     * these defaults: status "NOK" and empty strings rather than null for the rest. Fields present
     * in the JSON are overwritten even though they are final.
     */
    public PaymentReceipt() {
        status = "NOK";
        authority = "";
        transactionID = "";
        provider = "";
        description = "";
        redirectURL = "";
        date = "";
        message = "";
    }

    public final long getAmount() {
        return amount;
    }

    public final String getDate() {
        return date;
    }

    public final String getDescription() {
        return description;
    }

    public final String getStatus() {
        return status;
    }

    public final String getTransactionID() {
        return transactionID;
    }
}

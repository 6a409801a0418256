/* Stand-in for the market billing helper's result (see app.billing.BillingHelper): code 0 is success. */
package app.billing.util;

public class BillingResult {
    public final int code;
    public final String message;

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

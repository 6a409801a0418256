/* Stand-in for the market billing helper's purchase record (see app.billing.BillingHelper): the product id and the purchase token. */
package app.billing.util;

public class BillingPurchase {
    public final String sku;
    public final String token;

    public BillingPurchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }
}

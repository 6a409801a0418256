/* Stand-in for the market billing helper's purchase record (see app.billing.BillingHelper); none is ever made here. */
package app.billing.util;

public class BillingPurchase {
}

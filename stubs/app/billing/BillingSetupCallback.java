/* Stand-in for the market billing helper's setup callback (see BillingHelper). */
package app.billing;

public class BillingSetupCallback {
    public final BillingHelper helper;
    public final BillingHelper.SetupListener listener;

    public BillingSetupCallback(BillingHelper helper, BillingHelper.SetupListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    public void onServiceUnavailable() {
        helper.logger.logDebug("Billing service unavailable on device.");
    }
}

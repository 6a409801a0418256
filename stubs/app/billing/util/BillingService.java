/*
 * Stand-in for the market billing helper's service wrapper (see app.billing.BillingHelper). There
 * is no market billing service here, so every purchase flow answers unpaid (code 3, billing
 * unavailable) and no purchase is made.
 */
package app.billing.util;

import android.app.Activity;
import android.content.Context;

import app.billing.BillingHelper;

public class BillingService {
    public final BillingLogger logger;
    public final String action;
    public final String packageName;
    public BillingServiceConnection connection;

    public BillingService(BillingLogger logger, String action, String packageName, String publicKey) {
        this.logger = logger;
        this.action = action;
        this.packageName = packageName;
    }

    public void flagStartAsync(String operation) {
        logger.logDebug("Starting async operation: " + operation);
    }

    public void launchPurchaseFlow(Context context, Activity activity, String sku, BillingHelper.PurchaseListener listener) {
        logger.logDebug("Launching purchase flow for " + sku);
        listener.onPurchaseFinished(new BillingResult(3, "Billing unavailable: " + sku + " not paid"), null);
    }
}

/*
 * Stand-in for the market billing helper's service wrapper (see app.billing.BillingHelper). There
 * is no market billing service here, so a purchase flow answers unpaid (code 3, billing
 * unavailable) and no purchase is made, unless a test's own call to markPaid has set that product
 * paid: then the flow makes one purchase of it, owned until it is consumed.
 */
package app.billing.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.billing.BillingHelper;

public class BillingService {
    /** Product id to the token of its next purchase, set only by markPaid. */
    private static final Map<String, String> paid = new HashMap<>();
    /** Tokens of purchases made and not yet consumed. */
    private static final Set<String> owned = new HashSet<>();

    public final BillingLogger logger;
    public final String action;
    public final String packageName;
    public BillingServiceConnection connection;

    /**
     * publicKey is not kept, so no purchase signature is checked; IabHelper verifies purchase
     * signatures with this key.
     */
    public BillingService(BillingLogger logger, String action, String packageName, String publicKey) {
        this.logger = logger;
        this.action = action;
        this.packageName = packageName;
    }

    /** A test's own call: the next purchase flow of sku is paid; returns the token that purchase carries. */
    public static synchronized String markPaid(String sku) {
        String token = UUID.randomUUID().toString();
        paid.put(sku, token);
        return token;
    }

    /** Consumes a purchase once: code 0, then code 8 (item not owned). */
    public static synchronized BillingResult consume(BillingPurchase purchase) {
        return owned.remove(purchase.token) ? new BillingResult(0, "Successful consume of sku " + purchase.sku)
                : new BillingResult(8, "Item not owned: " + purchase.sku);
    }

    public void flagStartAsync(String operation) {
        logger.logDebug("Starting async operation: " + operation);
    }

    /**
     * Answers at once on the calling thread, with context and activity unused; a market purchase
     * flow opens the market's purchase screen and answers after it returns.
     */
    public void launchPurchaseFlow(Context context, Activity activity, String sku, BillingHelper.PurchaseListener listener) {
        logger.logDebug("Launching purchase flow for " + sku);
        String token;
        synchronized (BillingService.class) {
            token = paid.remove(sku);
            if (token != null) {
                owned.add(token);
            }
        }
        if (token == null) {
            listener.onPurchaseFinished(new BillingResult(3, "Billing unavailable: " + sku + " not paid"), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(0, "Success"), new BillingPurchase(sku, token));
        }
    }
}

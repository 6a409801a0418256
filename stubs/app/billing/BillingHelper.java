/*
 * Stand-in for the Myket market's in-app billing helper (an IabHelper), which is not on Maven
 * Central. This host has no market billing service: setup finds none and every purchase flow
 * answers unpaid, unless a test's own call (BillingService.markPaid) has set that product paid.
 */
package app.billing;

import android.content.Context;

import app.billing.util.BillingLogger;
import app.billing.util.BillingPurchase;
import app.billing.util.BillingResult;
import app.billing.util.BillingService;

public class BillingHelper {
    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, BillingPurchase purchase);
    }

    /** Answers the consume of each purchase (code 0: consumed). */
    public interface QueryListener {
        void onConsumeFinished(BillingPurchase purchase, BillingResult result);
    }

    public interface SetupListener {
    }

    public final Context context;
    public final BillingLogger logger = new BillingLogger();
    public String publicKey;
    public BillingService service;

    /**
     * Takes no public key, unlike IabHelper's constructor, so publicKey stays null until assigned.
     */
    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getServiceAction() {
        return "ir.mservices.market.InAppBillingService.BIND";
    }

    public String getServicePackage() {
        return "ir.mservices.market";
    }

    public void checkSetupDone(String operation) {
        // Readiness here is only whether service is set; IabHelper checks its setup-done flag
        // instead.
        if (service == null) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }
}

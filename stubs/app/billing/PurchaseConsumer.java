/* Stand-in for the market billing helper's consume task (see BillingHelper): consumes each purchase and answers the listener on the handler's thread. */
package app.billing;

import android.os.Handler;

import java.util.ArrayList;

import app.billing.util.BillingPurchase;
import app.billing.util.BillingResult;
import app.billing.util.BillingService;

public class PurchaseConsumer implements Runnable {
    public final BillingHelper helper;
    public final ArrayList<BillingPurchase> purchases;
    public final BillingHelper.QueryListener listener;
    public final Handler handler;

    public PurchaseConsumer(BillingHelper helper, ArrayList<BillingPurchase> purchases, BillingHelper.QueryListener listener, Handler handler) {
        this.helper = helper;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        for (BillingPurchase purchase : purchases) {
            BillingResult result = BillingService.consume(purchase);
            helper.logger.logDebug(result.message);
            handler.post(() -> listener.onConsumeFinished(purchase, result));
        }
    }
}

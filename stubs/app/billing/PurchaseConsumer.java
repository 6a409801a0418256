/* Stand-in for the market billing helper's consume task (see BillingHelper): no market, nothing to consume. */
package app.billing;

import android.os.Handler;

import java.util.ArrayList;

import app.billing.util.BillingPurchase;

public class PurchaseConsumer implements Runnable {
    public final BillingHelper helper;
    public final ArrayList<BillingPurchase> purchases;

    public PurchaseConsumer(BillingHelper helper, ArrayList<BillingPurchase> purchases, BillingHelper.QueryListener listener, Handler handler) {
        this.helper = helper;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        helper.logger.logDebug("No market billing service: " + purchases.size() + " purchase(s) not consumed.");
    }
}

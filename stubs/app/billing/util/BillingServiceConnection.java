/* Stand-in for the market billing helper's service connection (see app.billing.BillingHelper). */
package app.billing.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.billing.BillingSetupCallback;

public class BillingServiceConnection implements ServiceConnection {
    public final BillingService service;
    public final BillingSetupCallback callback;

    public BillingServiceConnection(BillingService service, BillingSetupCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Only logs: unlike IabHelper's connection, it never takes the billing interface from the
        // binder or finishes setup.
        service.logger.logDebug("Billing service connected, but this stand-in sells nothing.");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service.logger.logDebug("Billing service disconnected.");
    }
}

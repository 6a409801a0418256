/* Stand-in for the market billing helper's logger (see app.billing.BillingHelper). */
package app.billing.util;

import android.util.Log;

public class BillingLogger {
    public boolean enabled;

    public void logDebug(String message) {
        if (enabled) {
            Log.d("IabHelper", message);
        }
    }
}

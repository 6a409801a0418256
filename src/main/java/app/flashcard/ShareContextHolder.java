/*
 * Keeps a ShareAdapter as owner while acting as a BillingHelper.SetupListener; it declares no
 * methods of its own.
 */
package app.flashcard;

import app.billing.BillingHelper;

public final class ShareContextHolder implements BillingHelper.SetupListener {
    public final ShareAdapter owner;

    public ShareContextHolder(ShareAdapter hostActivity) {
        this.owner = hostActivity;
    }
}

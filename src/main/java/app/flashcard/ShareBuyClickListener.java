/*
 * Starts the purchase of one plan. It maps the plan's id and discount suffix to a product id, then
 * checks that the market app named in the manifest meta-data is installed. If it is, the billing
 * purchase flow is launched on the adapter's host activity with the adapter's purchaseListener.
 * Without that market app, the tap only shows a toast.
 */
package app.flashcard;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.billing.BillingHelper;
import app.config.SubjectCatalog;
import app.model.PlanItem;

public final class ShareBuyClickListener implements View.OnClickListener {
    public final ShareAdapter adapter;
    public final PlanItem item;

    public ShareBuyClickListener(ShareAdapter adapter, PlanItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Log.e("Button_buy", Integer.toString(item.id));
        // Plan ids start at 1 while accountNames is zero-based, and id 4 (i 3) has its own product
        // names. For id 2 with suffix "5" the product is accountNames[1] + "5"; with suffix "10"
        // it is accountNames[1] alone.
        int i = item.id - 1;
        String sourceId;
        if (i == 3) {
            if (item.suffix.endsWith("0")) {
                sourceId = "12ensani_package_acount";
            } else {
                sourceId = "12ensani_package_account" + item.suffix;
            }
        } else if (item.suffix.endsWith("0")) {
            sourceId = SubjectCatalog.accountNames[i];
        } else {
            sourceId = SubjectCatalog.accountNames[i] + item.suffix;
        }
        Context context = this.adapter.context;
        // Package name of the market app, read from the manifest meta-data
        String marketPackage;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Meta-data is only read with GET_META_DATA; a missing bundle or an unknown package
            // leaves marketPackage empty.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                marketPackage = applicationInfo.metaData.getString("market_id");
            } else {
                marketPackage = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            marketPackage = "";
        }
        boolean installed = false;
        try {
            // Any exception from this lookup leaves installed false, which sends the tap to the
            // toast.
            if (adapter.context.getPackageManager().getApplicationInfo(marketPackage, 0) != null) {
                installed = true;
            }
        } catch (Exception unused) {
        }
        Activity activity = this.adapter.hostActivity;
        if (installed) {
            BillingHelper helper = this.adapter.billingHelper;
            helper.checkSetupDone("launchPurchaseFlow");
            helper.service.launchPurchaseFlow(helper.context, activity, sourceId, this.adapter.purchaseListener);
            return;
        }
        Toast.makeText(activity, "\u0644\u0637\u0641\u0627\u200c\u0627\u0632\u0646\u0635\u0628\u200c\u0645\u0627\u06cc\u06a9\u062a\u200c\u0627\u0637\u0645\u06cc\u0646\u0627\u0646\u200c\u062d\u0627\u0635\u0644\u200c\u06a9\u0646\u06cc\u062f", 1).show();
    }
}

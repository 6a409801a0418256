/*
 * Lists subscription plans and runs their in-app purchase. The constructor builds two billing
 * callbacks, creates a BillingHelper and binds its BillingService, and BillingSetupCallback
 * reports the setup outcome to a ShareContextHolder. Tapping a plan's button goes to
 * ShareBuyClickListener, which launches the purchase flow with purchaseListener. A successful
 * purchase is consumed on a worker thread, and a successful consume reaches queryListener, which
 * sends a registration request with the user's phone number, the sku and the purchase token.
 */
package app.flashcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bist.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingHelper;
import app.billing.BillingSetupCallback;
import app.billing.PurchaseConsumer;
import app.billing.util.BillingLogger;
import app.billing.util.BillingPurchase;
import app.billing.util.BillingResult;
import app.billing.util.BillingService;
import app.billing.util.BillingServiceConnection;
import app.config.RequestQueueHolder;
import app.leitner.SettingsStore;
import app.leitner.ShareManagementHolder;
import app.leitner.UserSettings;
import model.KeyedRecord;
import app.model.PlanItem;
import model.Keys;

public final class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
    /**
     * purchaseListener checks this for null, so a callback that arrives without a helper is
     * ignored.
     */
    public BillingHelper billingHelper;
    /**
     * context and hostActivity are set to the same Activity; billing setup uses context, and the
     * purchase flow is launched on hostActivity.
     */
    public final Activity context;
    public final KeyedRecord defaultProduct;
    public final Activity hostActivity;
    public final List<PlanItem> items;
    /**
     * queryListener casts this to ShareManagementHolder to reach the share screen's progress
     * dialog.
     */
    public SettingsStore sessionStore;
    public UserSettings userSession;
    public final BillingHelper.PurchaseListener purchaseListener;
    public final BillingHelper.QueryListener queryListener;

    public ShareAdapter(ArrayList<PlanItem> arrayList, Activity activity) {
        this.defaultProduct = new KeyedRecord(56, "name");
        // The listeners are created before context is assigned, which works because they only read
        // context when billing calls them back.
        this.queryListener = new BillingHelper.QueryListener() {
            @Override
            public void onConsumeFinished(BillingPurchase purchase, BillingResult result) {
                // Only a consumed purchase is registered; a failed registration is queued for the
                // share screen's next visit.
                if (result.code != 0) {
                    return;
                }
                ((ShareManagementHolder) sessionStore).shareActivity.progressDialog.show();
                // The phone number comes from the "phonenumber" preferences under "tel", with a
                // fixed placeholder text when none is saved.
                String phone = context.getSharedPreferences("phonenumber", Context.MODE_PRIVATE).getString("tel", "ورود/ثبت نام");
                // The request goes to Keys.INSTANCE.apiUrl() through the shared request queue.
                // ShareResponseListener gets the sku, and ShareErrorListener gets the sku and the
                // token.
                RequestQueueHolder.getInstance(context).addToRequestQueue(new RegistrationRequest(ShareAdapter.this, Keys.INSTANCE.apiUrl(),
                        new ShareResponseListener(ShareAdapter.this, purchase.sku),
                        new ShareErrorListener(ShareAdapter.this, purchase.sku, purchase.token), phone, purchase.sku, purchase.token));
            }
        };
        this.purchaseListener = new BillingHelper.PurchaseListener() {
            @Override
            public void onPurchaseFinished(BillingResult billingResult, BillingPurchase billingPurchase) {
                Log.d("TAG", "Purchase finished: " + billingResult + ", purchase: " + billingPurchase);
                if (ShareAdapter.this.billingHelper == null) {
                    return;
                }
                // A non-zero result code is treated as a failure: it is logged and the purchase is
                // not consumed.
                if (billingResult.code != 0) {
                    Log.e("Error purchasing: ", billingResult.message);
                    return;
                }
                Log.d("TAG", "Purchase successful.");
                BillingHelper helper = ShareAdapter.this.billingHelper;
                helper.checkSetupDone("consume");
                ArrayList<BillingPurchase> purchases = new ArrayList<>();
                purchases.add(billingPurchase);
                // The Handler belongs to the thread running this callback and is handed to
                // PurchaseConsumer together with queryListener.
                Handler handler = new Handler();
                helper.service.flagStartAsync("consume");
                // Consume the purchase off the main thread
                new Thread(new PurchaseConsumer(helper, purchases, ShareAdapter.this.queryListener, handler)).start();
            }
        };
        this.context = activity;
        this.items = arrayList;
        this.hostActivity = activity;
        BillingHelper helper = new BillingHelper(this.context);
        this.billingHelper = helper;
        helper.logger.enabled = true;
        ShareContextHolder setupFinishedListener = new ShareContextHolder(this);
        // A helper whose service is already set throws here instead of being set up a second time.
        if (helper.service != null) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        helper.logger.logDebug("Starting in-app billing setup.");
        BillingService billingService = new BillingService(helper.logger, helper.getServiceAction(), helper.getServicePackage(), helper.publicKey);
        BillingSetupCallback billingSetupCallback = new BillingSetupCallback(helper, setupFinishedListener);
        helper.service = billingService;
        BillingLogger billingLogger = billingService.logger;
        billingLogger.logDebug("Starting in-app billing setup.");
        billingService.connection = new BillingServiceConnection(billingService, billingSetupCallback);
        // setPackage limits the intent to the billing service's own package, so only that
        // package's service can match the action.
        Intent intent = new Intent(billingService.action);
        intent.setPackage(billingService.packageName);
        List<ResolveInfo> queryIntentServices = helper.context.getPackageManager().queryIntentServices(intent, 0);
        // When no service answers the intent, setup reports failure at once and returns without
        // binding.
        if (queryIntentServices == null || queryIntentServices.isEmpty()) {
            billingLogger.logDebug("Billing service can't connect. result = false");
            billingSetupCallback.onServiceUnavailable();
            return;
        }
        try {
            // A false return or an exception from bindService also ends in onServiceUnavailable.
            // On success, the outcome arrives later through the BillingServiceConnection.
            if (!helper.context.bindService(intent, billingService.connection, 1)) {
                billingSetupCallback.onServiceUnavailable();
            }
        } catch (Exception unused) {
            billingLogger.logDebug("Billing service can't connect. result = false");
            billingSetupCallback.onServiceUnavailable();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shares_cast, viewGroup, false);
        return new ShareViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShareViewHolder shareViewHolder, int i) {
        final PlanItem planItem = this.items.get(i);
        String title = planItem.title;
        shareViewHolder.name.setText(title);
        shareViewHolder.options.setText(planItem.subtitle);
        shareViewHolder.price.setText(planItem.price);
        // The suffix marks a discount: a suffix ending in "0" keeps the plain price, and any other
        // shows freePrice beside the struck-through price.
        if (!planItem.suffix.endsWith("0")) {
            // Discounted plan: show the new price and strike through the old one
            shareViewHolder.freePrice.setVisibility(View.VISIBLE);
            shareViewHolder.freePrice.setText(planItem.freePrice);
            shareViewHolder.price.setTextColor(Color.RED);
            shareViewHolder.price.setPaintFlags(shareViewHolder.price.getPaintFlags() | 16);
        }
        // A new ShareBuyClickListener on each bind ties the button to the plan now at this
        // position.
        ShareBuyClickListener shareBuyClickListener = new ShareBuyClickListener(this, planItem);
        shareViewHolder.subscribeButton.setOnClickListener(shareBuyClickListener);
    }

    public final class ShareViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView options;
        public final TextView price;
        public final TextView freePrice;
        public final Button subscribeButton;

        public ShareViewHolder(View view) {
            super(view);
            Typeface typeface = ViewUtils.loadTypeface(view, "fonts/Vazir-Medium-FD-WOL.ttf");
            this.name = view.findViewById(R.id.nameofallshare);
            this.name.setTypeface(typeface);
            this.options = view.findViewById(R.id.options);
            this.options.setTypeface(typeface);
            this.price = view.findViewById(R.id.priceofshare);
            this.price.setTypeface(typeface);
            this.freePrice = view.findViewById(R.id.textPriceShowfree);
            this.subscribeButton = view.findViewById(R.id.button_subscribeButton);
        }
    }
}

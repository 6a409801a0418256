/*
 * Collects the buyer details for a SKU purchase and starts the request for its payment authority.
 * initViews parses the SkuPurchase from the arguments and gets a ConfigModule view model.
 * onViewCreated then configures the name, email, mobile and description fields from the purchase's
 * required-field settings and wires up two click targets. Continue checks the required fields in a
 * fixed order, hides the keyboard, shows the spinner and runs an AuthorityCoroutine on a
 * background scope, and SkuAuthorityObserver handles its LiveData result. The coupon row opens a
 * CouponSheet for the same SKU. Field views come from findCachedView, which onReset clears.
 */
package app.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.example.bist.R;
import com.zalrodor.provider.core.view.ButtonProgress;

import coupon.CouponValidationResult;

import java.util.HashMap;

import payment.model.SkuPurchase;
import app.payment.session.AuthorityCoroutine;
import app.payment.session.ConfigModule;
import sheet.CouponSheet;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import util.AppDispatchers;
import util.ViewAttributes;

public final class SkuDetailsFragment extends PaymentBaseFragment {
    public static final int defaultCode = 0;
    /**
     * Obtained from ViewModelProvider(this), so it is scoped to this fragment and survives
     * configuration changes.
     */
    public ConfigModule viewModel;
    /**
     * Read only when Continue is pressed, not when the form is built.
     */
    public CouponValidationResult coupon;
    /**
     * Parsed from EXTRA_SERIALIZED_OBJECT. It is null when the argument is absent, which leaves
     * the fields unconfigured and sends sku id "0".
     */
    public SkuPurchase skuDetails;
    public HashMap viewCache;

    @Override
    public final void onDestroyView() {
        // onReset runs twice, through super.onDestroyView() and here.
        super.onDestroyView();
        onReset();
    }

    @Override
    public final void initViews(View view) {
        Bundle arguments = getArguments();
        String json;
        SkuPurchase purchase;
        if (arguments != null && (json = arguments.getString("EXTRA_SERIALIZED_OBJECT")) != null) {
            purchase = ViewAttributes.fromJson(SkuPurchase.class, json);
        } else {
            purchase = null;
        }
        this.skuDetails = purchase;
        this.viewModel = new ViewModelProvider(this).get(ConfigModule.class);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // super.onViewCreated calls initViews first, so skuDetails and viewModel are set before
        // the code below uses them.
        super.onViewCreated(view, bundle);
        SkuPurchase purchase = this.skuDetails;
        if (purchase != null) {
            SkuPurchase.RequiredFields fields = purchase.getRequireField();
            AppCompatEditText appCompatEditText;
            // Without field settings no tags are set, so isFieldEmpty never reports these fields
            // as empty and Continue passes validation whatever their text.
            if (fields != null) {
                appCompatEditText = (AppCompatEditText) findCachedView(R.id.edt_name);
                setFieldHint(appCompatEditText, fields.getName());
                appCompatEditText = (AppCompatEditText) findCachedView(R.id.edt_email);
                setFieldHint(appCompatEditText, fields.getEmail());
                appCompatEditText = (AppCompatEditText) findCachedView(R.id.edt_mobile);
                setFieldHint(appCompatEditText, fields.getMobile());
                appCompatEditText = (AppCompatEditText) findCachedView(R.id.edt_description);
                setFieldHint(appCompatEditText, fields.getDescription());
            }
        }
        ((ButtonProgress) findCachedView(R.id.btn_continue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SkuDetailsFragment fragment = SkuDetailsFragment.this;
                Context context;
                int message;
                // Checks run in the order name, mobile, email, description. The first empty
                // required field picks the toast message, and later fields are not checked.
                // Example: with name filled and both mobile and email required and empty, the
                // mobile error is shown.
                AppCompatEditText field = (AppCompatEditText) fragment.findCachedView(R.id.edt_name);
                if (SkuDetailsFragment.isFieldEmpty(field)) {
                    context = fragment.requireContext();
                    message = R.string.zp_sdk_sku_payment_provider_name_require_err;
                } else {
                    field = (AppCompatEditText) fragment.findCachedView(R.id.edt_mobile);
                    if (SkuDetailsFragment.isFieldEmpty(field)) {
                        context = fragment.requireContext();
                        message = R.string.zp_sdk_sku_payment_provider_mobile_require_err;
                    } else {
                        field = (AppCompatEditText) fragment.findCachedView(R.id.edt_email);
                        if (SkuDetailsFragment.isFieldEmpty(field)) {
                            context = fragment.requireContext();
                            message = R.string.zp_sdk_sku_payment_provider_email_require_err;
                        } else {
                            field = (AppCompatEditText) fragment.findCachedView(R.id.edt_description);
                            if (!SkuDetailsFragment.isFieldEmpty(field)) {
                                // All four checks passed, so the spinner replaces the form before
                                // the request starts.
                                fragment.setLoading(true);
                                View root = fragment.getView();
                                if (root != null) {
                                    Context activity = fragment.getActivity();
                                    Object systemService = activity != null ? activity.getSystemService(Context.INPUT_METHOD_SERVICE) : null;
                                    // getSystemService is not reached when there is no activity.
                                    // The instanceof check turns null or any other type into null,
                                    // so the keyboard step is skipped.
                                    if (!(systemService instanceof InputMethodManager)) {
                                        systemService = null;
                                    }
                                    InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                                    if (inputMethodManager != null) {
                                        // Flag 0 hides the keyboard however it was opened; the
                                        // window token comes from the holder view.
                                        inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
                                    }
                                }
                                ConfigModule viewModel = fragment.viewModel;
                                if (viewModel != null) {
                                    SkuPurchase purchase = fragment.skuDetails;
                                    String skuId;
                                    if (purchase == null || (skuId = purchase.getSkuId()) == null) {
                                        // A purchase without a sku id is sent as "0".
                                        skuId = "0";
                                    }
                                    AppCompatEditText appCompatEditText = (AppCompatEditText) fragment.findCachedView(R.id.edt_name);
                                    // The text is read again here instead of being kept from
                                    // validation, so each value is what the field holds at the
                                    // moment of the tap.
                                    String name = String.valueOf(appCompatEditText.getText());
                                    appCompatEditText = (AppCompatEditText) fragment.findCachedView(R.id.edt_mobile);
                                    String mobile = String.valueOf(appCompatEditText.getText());
                                    appCompatEditText = (AppCompatEditText) fragment.findCachedView(R.id.edt_email);
                                    String email = String.valueOf(appCompatEditText.getText());
                                    appCompatEditText = (AppCompatEditText) fragment.findCachedView(R.id.edt_description);
                                    String description = String.valueOf(appCompatEditText.getText());
                                    CouponValidationResult coupon = fragment.coupon;
                                    // Without a coupon the code sent is null (an empty coupon).
                                    String couponCode = coupon != null ? coupon.code : null;
                                    // A new scope and LiveData are made on each accepted tap, so
                                    // every request reports to its own observer.
                                    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(AppDispatchers.background);
                                    MutableLiveData liveData = new MutableLiveData<>();
                                    new AuthorityCoroutine(liveData, viewModel, skuId, name, mobile, email, description, couponCode).launchIn(scope);
                                    // Observing with the view lifecycle owner stops delivery once
                                    // this view is destroyed, so a late result does not reach a
                                    // dead view.
                                    liveData.observe(fragment.getViewLifecycleOwner(), new SkuAuthorityObserver<>(fragment));
                                }
                                // Returning here skips the toast at the end, which is reached only
                                // when a check failed.
                                return;
                            }
                            context = fragment.requireContext();
                            message = R.string.zp_sdk_sku_payment_provider_desc_err;
                        }
                    }
                }
                Toast.makeText(context, fragment.getString(message), Toast.LENGTH_SHORT).show();
            }
        });
        ((LinearLayout) findCachedView(R.id.coupon_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SkuDetailsFragment fragment = SkuDetailsFragment.this;
                Bundle bundle = new Bundle();
                SkuPurchase purchase = fragment.skuDetails;
                // The sku id may be null here, unlike the "0" fallback used on submit.
                bundle.putString("EXTRA_SKU_ID", purchase != null ? purchase.getSkuId() : null);
                CouponSheet sheet = new CouponSheet();
                sheet.setArguments(bundle);
                FragmentManager manager = fragment.getParentFragmentManager();
                sheet.show(manager, CouponSheet.class.getName());
                // The listener is built around this fragment and assigned after show() has been
                // called on the sheet.
                sheet.couponListener = new CouponAppliedListener<>(fragment);
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_sku_details;
    }

    // A field counts as empty only when it is marked as required
    public static boolean isFieldEmpty(AppCompatEditText appCompatEditText) {
        // The tag is the FieldRequirement set by setFieldHint, compared by identity to the
        // required constant. Only the length matters: a required field holding a single space
        // counts as filled, and an empty optional field returns false.
        Object tag = appCompatEditText.getTag();
        SkuPurchase.FieldRequirement required = SkuPurchase.FieldRequirement.required;
        boolean empty = false;
        if (tag == required) {
            CharSequence text = appCompatEditText.getText();
            if (text.length() == 0) {
                empty = true;
            }
        }
        return empty;
    }

    /**
     * Applies one field's configuration; a null config leaves the field as the layout defines it.
     */
    public static void setFieldHint(AppCompatEditText appCompatEditText, SkuPurchase.FormField config) {
        if (config != null) {
            // A hidden field is removed from the layout and gets no tag, so validation never stops
            // on it.
            if (config.getStatus() == SkuPurchase.FieldRequirement.hidden) {
                ViewAttributes.setGone(appCompatEditText, true);
            } else {
                // isFieldEmpty later reads this tag to decide whether the field is required.
                appCompatEditText.setTag(config.getStatus());
                StringBuilder builder = new StringBuilder().append(config.getPlaceholder()).append(" (");
                SkuPurchase.FieldRequirement status = config.getStatus();
                int ordinal = status.ordinal();
                // The hint is the placeholder followed by a label in parentheses, chosen by the
                // status ordinal. Ordinals 0 and 1 each pick one fixed label, and any other
                // ordinal gives an empty pair. Example: placeholder "Email" with ordinal 2 gives
                // "Email ()"; a null placeholder is appended as the text null.
                appCompatEditText.setHint(builder.append(ordinal != 0 ? ordinal != 1 ? "" : "\u0627\u062c\u0628\u0627\u0631\u06cc"
                        : "\u0627\u062e\u062a\u06cc\u0627\u0631\u06cc").append(')').toString());
            }
        }
    }

    @Override
    public final void onReset() {
        // Cached views belong to the destroyed view hierarchy; clearing them makes the next view
        // do its own lookups.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Caches findViewById results by id. Returns null without caching when there is no view. A null
     * result is looked up again on the next call.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}

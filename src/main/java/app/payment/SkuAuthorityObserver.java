/*
 * Handles the result that AuthorityCoroutine posts for a SKU purchase. On success it wraps the
 * returned authority string in a MerchantId and sends it as an ACTION_SKU_AUTHORITY_RETRIEVED
 * intent. On failure it shows the resolved error message in a long toast and ends the loading
 * state so the form can be used again.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.error.ErrorMessageResolver;
import app.payment2.MerchantId;
import app.payment.session.AuthorityCoroutine;

import util.ViewAttributes;

public final class SkuAuthorityObserver<T> implements Observer {
    public final SkuDetailsFragment fragment;

    public SkuAuthorityObserver(SkuDetailsFragment skuDetailsFragment) {
        fragment = skuDetailsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Throwable error = AuthorityCoroutine.failureOf(obj);
        SkuDetailsFragment skuDetailsFragment = this.fragment;
        // On success setLoading is not called, so the spinner stays up while the intent is
        // handled.
        if (error == null) {
            String authority = (String) AuthorityCoroutine.valueOf(obj);
            Intent intent = new Intent("ACTION_SKU_AUTHORITY_RETRIEVED");
            intent.putExtra("EXTRA_PURCHASE_REQUEST", new MerchantId(authority));
            ViewAttributes.sendIntent(skuDetailsFragment, intent);
        } else {
            Context context = skuDetailsFragment.getContext();
            ErrorMessageResolver resolver = new ErrorMessageResolver();
            resolver.resolve(error);
            Toast.makeText(context, resolver.getMessage(), Toast.LENGTH_LONG).show();
            skuDetailsFragment.setLoading(false);
        }
    }
}

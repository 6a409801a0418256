/*
 * Turns a tap on a payment method row into an ACTION_PAYMENT_INVOKE intent that carries the chosen
 * method, and sends it through the owning PaymentMethodsFragment.
 */
package app.payment;

import android.content.Intent;
import android.view.View;

import adapter.OnItemClickListener;
import payment.model.PaymentResult;
import util.ViewAttributes;

public final class PaymentMethodClickListener implements OnItemClickListener<PaymentResult.PaymentMethod> {
    public final PaymentMethodsFragment fragment;

    public PaymentMethodClickListener(PaymentMethodsFragment paymentMethodsFragment) {
        fragment = paymentMethodsFragment;
    }

    @Override
    public final void onItemClick(View view, Object obj) {
        // The cast throws ClassCastException if the adapter passes any other item type.
        PaymentResult.PaymentMethod item = (PaymentResult.PaymentMethod) obj;
        Intent intent = new Intent();
        intent.setAction("ACTION_PAYMENT_INVOKE");
        intent.putExtra("EXTRA_PAYMENT_METHOD", item);
        ViewAttributes.sendIntent(fragment, intent);
    }
}

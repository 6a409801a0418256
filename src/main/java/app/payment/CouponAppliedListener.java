/*
 * Observes the coupon sheet's result and applies it to the product form: the accepted coupon is
 * stored on the fragment, then the coupon text view shows its code and discount.
 */
package app.payment;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.example.bist.R;

import coupon.CouponValidationResult;

/** Puts the coupon the coupon sheet accepted on the product form: its code goes with the authority request. */
public final class CouponAppliedListener<T> implements Observer<CouponValidationResult> {
    public final SkuDetailsFragment fragment;

    public CouponAppliedListener(SkuDetailsFragment skuDetailsFragment) {
        fragment = skuDetailsFragment;
    }

    @Override
    public final void onChanged(CouponValidationResult coupon) {
        fragment.coupon = coupon;
        TextView text = (TextView) fragment.findCachedView(R.id.txt_coupon);
        // The format string receives the code first and the discount amount second, in that order.
        text.setText(fragment.getString(R.string.zp_sdk_coupon_applied, coupon.code, coupon.getDiscountAmount()));
    }
}

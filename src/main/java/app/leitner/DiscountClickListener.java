package app.leitner;

import android.view.View;

import com.example.bist.getdiscount;

/**
 * Click listener that hands the discount button tap to its activity.
 */
public final class DiscountClickListener implements View.OnClickListener {
    public final getdiscount discountActivity;

    public DiscountClickListener(getdiscount getdiscount) {
        this.discountActivity = getdiscount;
    }

    /**
     * Forwards the tap to the discount activity's own handler.
     */
    public final void onClick(View view) {
        int i = getdiscount.ZERO_VALUE;
        this.discountActivity.onGetDiscountClick();
    }
}

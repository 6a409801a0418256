/*
 * Click handler that closes the discount screen by finishing its activity, with nothing saved
 * first.
 */
package app.leitner;

import android.view.View;

import com.example.bist.getdiscount;

public final class DiscountCloseListener implements View.OnClickListener {
    public final getdiscount discountActivity;

    public DiscountCloseListener(getdiscount getdiscount) {
        this.discountActivity = getdiscount;
    }

    public final void onClick(View view) {
        this.discountActivity.finish();
    }
}

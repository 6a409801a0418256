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
     * Shows the progress bar again, hides the retry panel and reloads the invite info.
     */
    public final void onClick(View view) {
        int i = getdiscount.ZERO_VALUE;
        this.discountActivity.progressBar.setVisibility(View.VISIBLE);
        this.discountActivity.notconnect.setVisibility(View.GONE);
        this.discountActivity.loadInviteInfo();
    }
}

/*
 * Volley error callback for the invite-discount request: on any network or server failure it shows
 * a long snackbar on the discount screen, hides its spinner and makes the notconnect panel
 * visible.
 */
package com.example.bist;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

public final class DiscountErrorListener implements Response.ErrorListener {

    private final getdiscount discountActivity;

    public DiscountErrorListener(getdiscount activity) {
        this.discountActivity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Snackbar.make(discountActivity.layoutgetdiscount, "خطا در اتصال به سرور", Snackbar.LENGTH_LONG).show();
        discountActivity.progressBar.setVisibility(View.GONE);
        discountActivity.notconnect.setVisibility(View.VISIBLE);
    }
}

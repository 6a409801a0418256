/*
 * Success callback for the discount request that sorts the text reply into two cases. A rejection
 * shows the notconnect panel. A JSON object fills the discount screen's invite code, invite count
 * and used-status views. The spinner is hidden in every branch.
 */
package com.example.bist;

import android.view.View;

import com.android.volley.Response;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiscountResponseListener implements Response.Listener {

    private final getdiscount discountActivity;

    public DiscountResponseListener(getdiscount activity) {
        this.discountActivity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        // The cast relies on the request being a StringRequest, whose body is delivered as a
        // String.
        String response = (String) obj;
        // Known rejection texts are matched as suffixes, and an empty body counts as a rejection
        // too.
        if (response.endsWith("درخواست غیر مجاز") || response.endsWith("you have not registered") || response.length() == 0) {
            Snackbar.make(discountActivity.layoutgetdiscount, "خطای\u200cناشناس\u200cلطفابعداتلاش کنید", Snackbar.LENGTH_LONG).show();

            discountActivity.progressBar.setVisibility(View.GONE);

            discountActivity.notconnect.setVisibility(View.VISIBLE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                discountActivity.invitecode.setText(jsonObject.getString("invitecode"));
                discountActivity.invitecount.setText(jsonObject.getString("count") + " نفر");
                // Any used value ending in 0, such as "0" or "10", counts as not used; getString
                // throws JSONException for a missing key, which lands in the catch below.
                if (jsonObject.getString("used").endsWith("0")) {
                    discountActivity.discountused.setText("استفاده نشده است");
                } else {
                    discountActivity.discountused.setText("استفاده شده است");
                }
                discountActivity.progressBar.setVisibility(View.GONE);
                discountActivity.notconnect.setVisibility(View.GONE);
            } catch (JSONException e) {
                // any other reply (an error page, ...) shows the retry panel too
                discountActivity.progressBar.setVisibility(View.GONE);
                discountActivity.notconnect.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * POST request that sends the stored phone number and the device model to the discount endpoint;
 * replies and failures go to the two listener classes passed to the constructor.
 */
package com.example.bist;

import android.os.Build;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class DiscountRequest extends StringRequest {

    private final String phone;

    public DiscountRequest(String url, DiscountResponseListener listener, DiscountErrorListener errorRes, String phone) {
        super(Method.POST, url, listener, errorRes);
        this.phone = phone;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("param", "inviteiufjnvinfodsm");
        paramMap.put("phone", phone);
        // Manufacturer and model are concatenated with no separator between them.
        paramMap.put("model", Build.MANUFACTURER + Build.MODEL);
        return paramMap;
    }
}

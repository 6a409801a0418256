/*
 * Sends an invite code to the server as a POST form. Volley calls getParams when the request goes
 * out, and the response and error listeners given to the constructor receive the outcome.
 */
package app.leitner;

import android.os.Build;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.example.bist.invititioncode;

import java.util.HashMap;
import java.util.Map;

public final class InviteCodeRequest extends StringRequest {
    public final invititioncode activity;
    public final String phone;
    public final String inviteCode;

    public InviteCodeRequest(invititioncode invititioncode, String url, InviteCodeResponseListener responseListener, InviteCodeErrorListener errorListener, String phone, String inviteCode) {
        super(Request.Method.POST, url, responseListener, errorListener);
        this.activity = invititioncode;
        this.phone = phone;
        this.inviteCode = inviteCode;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap params = new HashMap<>();
        // The value is read from the encrypted preference under "ninth" when the request is sent,
        // not when it is built.
        params.put("param", GradeTabsFragment.readEncryptedPref(this.activity.getApplicationContext(), "ninth"));
        params.put("phone", this.phone);
        // Manufacturer and model are joined with no separator, e.g. "samsung" and "SM-A505F" give
        // "samsungSM-A505F".
        params.put("model", Build.MANUFACTURER.toString() + Build.MODEL.toString());
        params.put("invitecode", this.inviteCode);
        return params;
    }
}

/*
 * POST request LoginClickListener sends to start login. Its form body carries a "param" value from
 * Keys, the phone number and a fixed client version "10.0". The string reply goes to
 * LoginResponseListener and failures go to LoginErrorListener.
 */
package app.leitner;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import model.Keys;

public final class LoginPhoneRequest extends StringRequest {
    public final String phone;

    public LoginPhoneRequest(String url, LoginResponseListener loginListener, LoginErrorListener errorListener, String phone) {
        super(Request.Method.POST, url, loginListener, errorListener);
        this.phone = phone;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("param", Keys.INSTANCE.login());
        params.put("phone", phone);
        params.put("version", "10.0");
        return params;
    }
}

/*
 * Posts a form to the given URL, sending the reply text to ResendCodeResponseListener and any
 * failure to ResendCodeErrorListener. Volley calls getParams when it builds the POST body, so the
 * phone stored by the constructor is sent form-encoded with the other fields.
 */
package app.leitner;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import model.Keys;

public final class ResendCodeRequest extends StringRequest {
    public final String phone;

    public ResendCodeRequest(String url, ResendCodeResponseListener codeListener, ResendCodeErrorListener errorListener, String phone) {
        super(Request.Method.POST, url, codeListener, errorListener);
        this.phone = phone;
    }

    /**
     * Sends the same three fields as LoginPhoneRequest: the login key, the phone and the fixed
     * version string.
     */
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("param", Keys.INSTANCE.login());
        params.put("phone", phone);
        params.put("version", "10.0");
        return params;
    }
}

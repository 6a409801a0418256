/*
 * A Volley string request that POSTs a login code check. Its form fields are a fixed parameter
 * from Keys, the phone number held by the verifycode screen, the device maker and model joined
 * with no space between them, and the code given to the constructor. The result goes to the
 * listener and error listener passed in.
 */
package app.leitner;

import android.os.Build;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.example.bist.VerifyCodeResponseHandler;
import com.example.bist.verifycode;

import java.util.HashMap;
import java.util.Map;

import model.Keys;

public final class VerifyCodeRequest extends StringRequest {
    public final String loginCode;
    public final verifycode verifier;
    public VerifyCodeRequest(verifycode verifier, String url, VerifyCodeResponseHandler listener, VerifyCodeErrorListener errorListener, String loginCode) {
        super(Request.Method.POST, url, listener, errorListener);
        this.verifier = verifier;
        this.loginCode = loginCode;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("param", Keys.INSTANCE.verifycode());
        map.put("phone", this.verifier.phoneNumber);
        map.put("model", Build.MANUFACTURER.toString() + Build.MODEL.toString());
        map.put("codelogin", this.loginCode);
        return map;
    }


}

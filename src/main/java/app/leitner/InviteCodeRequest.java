package app.leitner;

import android.os.Build;

import com.example.bist.invititioncode;

import java.util.HashMap;
import java.util.Map;

public final class InviteCodeRequest extends v1.k_2 {
    public final invititioncode activity;
    public final String phone;
    public final String inviteCode;

    public InviteCodeRequest(invititioncode invititioncode, String str, InviteCodeResponseListener responseListener, InviteCodeErrorListener errorListener, String str2, String str3) {
        super(1, str, responseListener, errorListener);
        this.activity = invititioncode;
        this.phone = str2;
        this.inviteCode = str3;
    }

    @Override
    public final Map<String, String> h() {
        HashMap params = new HashMap<>();
        params.put("param", AppUtils.getParam(this.activity.getApplicationContext(), "ninth"));
        params.put("phone", this.phone);
        params.put("model", Build.MANUFACTURER.toString() + Build.MODEL.toString());
        params.put("invitecode", this.inviteCode);
        return params;
    }
}
